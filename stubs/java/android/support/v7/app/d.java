// Stand-in for the support library's AppCompatActivity under its ProGuard name.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class d extends FragmentActivity {
}
