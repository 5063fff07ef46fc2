/*
 * Gives the drawable for a resource id through the context.
 */
package a.b.h.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for the support library's ContextCompat (shortened name). */
public class a_2 {
    /** The drawable of that resource id. */
    public static Drawable c(Context context, int id) {
        return context.getDrawable(id);
    }
}
