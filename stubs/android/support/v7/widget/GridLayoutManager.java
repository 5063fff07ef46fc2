package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's GridLayoutManager: the number of columns that RecyclerView shows. */
public class GridLayoutManager extends LinearLayoutManager {
    /**
     * Final here; the library's setSpanCount can change it.
     */
    public final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
