// Stand-in for Volley's StringRequest under its ProGuard name; hands on to the real one (a GET whose body
// reaches the listener on the main thread).
package com.a.a.a;

import com.a.a.m;
import com.a.a.s;
import com.android.volley.toolbox.StringRequest;

public class i extends StringRequest {
    public i(String url, final m.b<String> listener, final m.a_2 errorListener, byte b) {
        super(url, listener::a, error -> errorListener.a(new s(error)));
    }
}
