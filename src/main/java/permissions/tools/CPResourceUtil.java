/*
 * Turns a resource name and type into its integer id with Resources.getIdentifier, searching the
 * context's own package; the four public helpers differ only in the type string they pass.
 */
package permissions.tools;

import android.content.Context;

/**
 * Finds the app's resources by name, in the app's package; 0 when there is none.
 */
public class CPResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, name, "style");
    }

    private static int getResourceId(Context context, String name, String type) {
        // A 0 result flows on unchecked, since TipsDialog passes these ids straight to
        // setContentView and findViewById.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
