package c.f.a.a;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/** Stand-in for the sticker library's icon event: what a touch on a sticker icon does. */
public interface StickerIconEvent {
    /**
     * No onActionDown here; the library's methods are abstract.
     */
    default void onActionMove(StickerView view, MotionEvent event) {
    }

    default void onActionUp(StickerView view, MotionEvent event) {
    }
}
