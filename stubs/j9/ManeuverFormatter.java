// Stand-in for the map SDK's maneuver text formatter (not served by any registry): "<type> <modifier> onto <name>".
package j9;

import com.weldazo.services.api.directions.models.LegStep;

public class ManeuverFormatter {

    private static final ManeuverFormatter instance = new ManeuverFormatter();

    public static ManeuverFormatter getInstance() {
        return instance;
    }

    public String format(LegStep step) {
        StringBuilder text = new StringBuilder();
        if (step.maneuver() != null) {
            text.append(step.maneuver().type() == null ? "" : step.maneuver().type());
            if (step.maneuver().modifier() != null) {
                text.append(' ').append(step.maneuver().modifier());
            }
        }
        if (step.name() != null && !step.name().isEmpty()) {
            text.append(" onto ").append(step.name());
        }
        return text.toString().trim();
    }
}
