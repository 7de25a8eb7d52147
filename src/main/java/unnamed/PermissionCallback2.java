package unnamed;

import java.util.List;

public interface PermissionCallback2 {
    void onResult(com.permissionx.guolindev.request.u6b88u748eu9672u8939u5ad2u5dfcu77e4u72aa request, List<String> list, boolean z);
}
