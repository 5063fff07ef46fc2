package c.f.a.a;

import android.graphics.drawable.Drawable;

/** Stand-in for the sticker library's icon (shortened name): a drawable at one corner of the current sticker. */
public class a_2 {
    public final Drawable drawable;
    /** The corner: 0 left top, 1 right top, 2 left bottom, 3 right bottom. */
    public final int position;
    /** What a touch on the icon does. */
    public StickerIconEvent p;

    public a_2(Drawable drawable, int position) {
        this.drawable = drawable;
        this.position = position;
    }
}
