/*
 * Callback receiving an ExplainScope, a string list and a boolean flag.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback2 {
    void onResult(com.permissionx.guolindev.request.ExplainScope request, List<String> list, boolean z);
}
