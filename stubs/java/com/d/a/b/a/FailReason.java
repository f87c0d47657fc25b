// Stand-in for Universal Image Loader's FailReason under its ProGuard name; carries the real one's type and cause.
package com.d.a.b.a;

public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {
    public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        super(reason.getType(), reason.getCause());
    }
}
