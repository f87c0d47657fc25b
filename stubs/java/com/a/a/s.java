// Stand-in for Volley's VolleyError under its ProGuard name; carries the real error.
package com.a.a;

import com.android.volley.VolleyError;

public class s extends VolleyError {
    public s(VolleyError error) {
        super(error);
    }
}
