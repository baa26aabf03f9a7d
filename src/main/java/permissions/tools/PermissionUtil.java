/*
 * Checks runtime permission grants through ContextCompat, for one permission or a whole list; a
 * list passes only when every entry is granted.
 */
package permissions.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class PermissionUtil {

    //是否所有权限都已授予
    public static boolean hasPermissions(Context context, List<String> permissions) {
        // Stops at the first missing permission, and an empty list returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
