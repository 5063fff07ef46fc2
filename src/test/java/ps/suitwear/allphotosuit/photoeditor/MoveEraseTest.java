/*
 * Robolectric tests of dragging, scaling and rotating the photo's draw view, of the eraser with
 * undo, redo and reset, and of Vector2D's angle. Raw touch events from Editor drive the editor,
 * and results are read from the draw view's transforms and from the alpha of its mask bitmap.
 */
package ps.suitwear.allphotosuit.photoeditor;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import app.editor.core.tools.Vector2D;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoveEraseTest {

    private static int alpha(EditActivity activity, int x, int y) {
        return Color.alpha(activity.drawView.maskBitmap.getPixel(x, y));
    }

    @Test
    public void oneFingerDragMovesThePhotoThroughTheLockedStickerView() {
        EditActivity activity = Editor.open(Editor.bitmap(200, 200, Color.RED));
        Editor.click(activity, R.id.move_layout);
        Editor.touch(EditActivity.canvasLayout, ACTION_DOWN, 20, 20);
        Editor.touch(EditActivity.canvasLayout, ACTION_MOVE, 70, 50);
        // Translation is the whole drag from the down point: (80 - 20, 50 - 20) = (60, 30), over
        // two moves.
        Editor.touch(EditActivity.canvasLayout, ACTION_MOVE, 80, 50);

        assertEquals(60, activity.drawView.getTranslationX(), 0.01);
        assertEquals(30, activity.drawView.getTranslationY(), 0.01);
    }

    @Test
    public void twoFingersScaleAndRotateThePhotoWithinTheLimits() {
        EditActivity activity = Editor.open(Editor.bitmap(200, 200, Color.RED));
        View view = activity.drawView;
        Editor.touch(view, ACTION_DOWN, 100, 100);
        // Index 1 shifted into the action makes a pointer-down for the second pointer; the first
        // stays at (100, 100), giving a start span of 100.
        Editor.touch(view, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
        Editor.touch(view, ACTION_MOVE, 100, 100, 300, 100);
        // The span grows from 100 to 200, so the scale doubles.
        assertEquals(2, view.getScaleX(), 0.01);

        // Each move is measured against the gesture's start: a quarter turn, the same span.
        Editor.touch(view, ACTION_MOVE, 100, 100, 100, 200);
        assertEquals(2, view.getScaleY(), 0.01);
        assertEquals(90, view.getRotation(), 0.01);

        // The span reaches 2000, twenty times the start's 100, yet the scale stops at 10.
        Editor.touch(view, ACTION_MOVE, 100, 100, 2100, 100);
        assertEquals(10, view.getScaleX(), 0.01);
    }

    @Test
    public void angleBetweenSpansTurnsTheShortWayAcrossTheBackOfTheCircle() {
        Vector2D from = new Vector2D();
        from.set(-100, 10);
        Vector2D to = new Vector2D();
        to.set(-100, -10);
        // atan2 gives about 174.29 for from and -174.29 for to; their difference, -348.58, plus
        // 360 is 11.42, and the reverse gives -11.42.
        assertEquals(11.42, Vector2D.getAngle(from, to), 0.01);
        assertEquals(-11.42, Vector2D.getAngle(to, from), 0.01);
    }

    @Test
    public void eraseMakesThePixelsUnderTheBrushTransparentAndStoresAnUndoEntry() {
        EditActivity activity = Editor.open(Editor.bitmap(200, 200, Color.RED));
        Editor.click(activity, R.id.eraser_layout);
        assertEquals(View.VISIBLE, activity.undoLayout.getVisibility());
        // A touch at (110, 220) on the draw view erases around (100, 100) in the mask.
        Editor.stroke(activity.drawView, 110, 220);

        // One dab at opacity 100 of 255 keeps about 61% of the alpha, 30 px around (100, 100).
        assertEquals(155, alpha(activity, 100, 100), 2);
        assertEquals(255, alpha(activity, 145, 100));
        // The stroke adds an entry, and entry 1 already holds partly erased pixels at (100, 100).
        assertEquals(2, activity.undoBitmaps.size());
        assertTrue(Color.alpha(activity.undoBitmaps.get(1).getPixel(100, 100)) < 255);

        // A radius of 60 reaches (145, 100), and opacity 255 clears it fully.
        activity.resizeEraserSeekBar.setProgress(60);
        activity.opacitySeekBar.setProgress(255);
        Editor.stroke(activity.drawView, 110, 220);
        assertEquals(0, alpha(activity, 145, 100));
    }

    @Test
    public void undoRedoAndResetBringBackTheirPhotos() {
        EditActivity activity = Editor.open(Editor.bitmap(200, 200, Color.RED));
        Editor.click(activity, R.id.eraser_layout);
        Editor.stroke(activity.drawView, 110, 220);

        // Undo brings back the unerased photo and redo the erased one; reset restores the original
        // and leaves a single undo entry.
        Editor.click(activity, R.id.undo_layout);
        assertEquals(255, alpha(activity, 100, 100));
        Editor.click(activity, R.id.redo_layout);
        assertEquals(155, alpha(activity, 100, 100), 2);
        Editor.click(activity, R.id.reset_layout);
        assertEquals(255, alpha(activity, 100, 100));
        assertEquals(1, activity.undoBitmaps.size());
    }

    @Test
    public void undoAndResetAfterErasingKeepTheSuitOutOfThePhoto() throws Exception {
        Editor.onDevice("suit1", Editor.bitmap(20, 20, Color.BLUE));
        EditActivity activity = Editor.open(Editor.bitmap(200, 200, Color.RED));
        Editor.click(activity, R.id.suit_layout);
        Editor.pick(0);
        Editor.click(activity, R.id.eraser_layout);
        // There are two strokes, so undo still leaves one erased state rather than going back to
        // the first entry.
        Editor.stroke(activity.drawView, 110, 220);
        Editor.stroke(activity.drawView, 110, 220);

        Editor.click(activity, R.id.undo_layout);
        // After undo and again after reset, mask pixel (150, 150) must be the photo's red, not the
        // blue suit.
        assertEquals(Color.RED, activity.drawView.maskBitmap.getPixel(150, 150));
        Editor.click(activity, R.id.reset_layout);
        assertEquals(Color.RED, activity.drawView.maskBitmap.getPixel(150, 150));
    }
}
