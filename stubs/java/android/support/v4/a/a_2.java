// Stand-in for the support library's ContextCompat / ActivityCompat permission calls under their ProGuard name;
// hands on to the framework's own calls.
package android.support.v4.a;

import android.app.Activity;
import android.content.Context;

public class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
