// Stand-in for Volley's Response under its ProGuard name: its Listener (b) and ErrorListener (a_2).
package com.a.a;

public final class m {
    private m() {
    }

    public interface b<T> {
        void a(T response);
    }

    public interface a_2 {
        default void a(s error) {
        }
    }
}
