package mlxy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the running app.
 */
public class App {

    /**
     * @return The version name in the manifest, or null when the package cannot be read.
     */
    public static String versionName(Context context) {
        try {
            // Flags 0 asks for no extra package details; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
