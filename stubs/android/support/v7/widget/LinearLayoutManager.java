package android.support.v7.widget;

/** Stand-in for the support library's LinearLayoutManager: its orientation. */
public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    public int orientation = VERTICAL;

    /** Sets the orientation; RecyclerView's grid scrolls vertically. */
    public void k(int orientation) {
        // Unchecked here; the library rejects any orientation other than horizontal or vertical.
        this.orientation = orientation;
    }
}
