// Stand-in for Volley's request queue (Volley.newRequestQueue, RequestQueue.add) under its ProGuard names;
// hands on to the real one, one queue for the app.
package com.a.a.a;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class j {
    private static j queue;
    private final RequestQueue requestQueue;

    private j(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized j a(Context context) {
        if (queue == null) {
            queue = new j(context);
        }
        return queue;
    }

    public void a(Request<?> request) {
        requestQueue.add(request);
    }
}
