// Stand-in for androidx GridLayoutManager: the span count is not kept; the list stand-in
// always lays items out in one column.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
    }
}
