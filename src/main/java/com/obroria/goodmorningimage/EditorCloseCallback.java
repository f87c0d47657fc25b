/*
 * Handler callback that closes MainActivity when it receives message code 111 and lets other codes
 * pass through.
 */
package com.obroria.goodmorningimage;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class EditorCloseCallback implements Handler.Callback {
    final MainActivity activity;

    EditorCloseCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        if (message.what == 111) {
            Log.e(">>>...logger = ", "CLOSE....get inihaldler");
            this.activity.finish();
        }
        // Returning false lets the Handler's own handleMessage run as well, even after the
        // activity was told to finish.
        return false;
    }
}
