// Stand-in for the Audience Network SDK's native ad listener, under its ProGuard name o.
package com.facebook.ads;

public interface o {

    // Media downloaded.
    void a();

    // Error.
    void a(AdError error);

    // Loaded.
    void b();
}
