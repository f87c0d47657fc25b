// Stand-in for the v7 support library's GridLayoutManager: the span count the RecyclerView stand-in lays its items in.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    /**
     * A span count below 1 is not rejected here, unlike the real class, which throws.
     */
    public GridLayoutManager(Context context, int spanCount) {
        super(spanCount);
    }
}
