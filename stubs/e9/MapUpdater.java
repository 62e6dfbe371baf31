// Stand-in for the map SDK's map updater (the renderer is not rebuilt): keeps the mode last asked for.
package e9;

public class MapUpdater {

    public enum Mode { NAVIGATION }

    private Mode mode;

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
