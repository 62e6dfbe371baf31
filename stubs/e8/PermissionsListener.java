// Stand-in for the map SDK's permission callback (not served by any registry).
package e8;

import java.util.List;

public interface PermissionsListener {

    void onExplanationNeeded(List<String> permissionsToExplain);

    void onPermissionResult(boolean granted);
}
