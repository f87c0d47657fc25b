// Stand-in for the v7 support library's AlertDialog (its Builder); hands on to the framework's AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {
    /**
     * Unlike the support library's, this Builder extends the framework's Builder.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
