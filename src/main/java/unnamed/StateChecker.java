package unnamed;

import com.rn.io.utils.DeveloperOptionsChecker;
import com.telravik.tool.utils.ContextHelper;

/**
 * Whether the device is in a clean state: USB debugging is not allowed.
 */
public class StateChecker {

    public static boolean check() {
        return !DeveloperOptionsChecker.isUsbDebugAllowed(ContextHelper.getContext());
    }
}
