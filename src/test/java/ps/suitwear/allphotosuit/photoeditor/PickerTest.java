/*
 * Robolectric tests of the bottom grid's suits, backgrounds and stickers and of touches on the
 * sticker view. Pictures are put on the device with Editor.onDevice, chosen through the grid, and
 * checked in frames from Editor.frame or in the saved file. Sticker icons are hit with taps at the
 * sticker's corners.
 */
package ps.suitwear.allphotosuit.photoeditor;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private static final int ZOOM_ICON = Color.rgb(30, 170, 60);

    private static void tap(float x, float y) {
        Editor.touch(EditActivity.sv, ACTION_DOWN, x, y);
        Editor.touch(EditActivity.sv, ACTION_UP, x, y);
    }

    private static void drag(float fromX, float fromY, float toX, float toY) {
        Editor.touch(EditActivity.sv, ACTION_DOWN, fromX, fromY);
        Editor.touch(EditActivity.sv, ACTION_MOVE, toX, toY);
        Editor.touch(EditActivity.sv, ACTION_UP, toX, toY);
    }

    /** Opens the editor with two stickers on the device and adds the first; the sticker's centre is the view's. */
    private static EditActivity addSticker() throws Exception {
        // sticker1 is half yellow and half magenta, so a flip shows; sticker2 gives the grid a
        // second item.
        Editor.onDevice("sticker1", Editor.sticker());
        Editor.onDevice("sticker2", Editor.bitmap(40, 40, Color.CYAN));
        EditActivity activity = Editor.open(Editor.bitmap(50, 50, Color.GREEN));
        Editor.click(activity, R.id.sticker_btn);
        Editor.pick(0);
        return activity;
    }

    @Test
    public void suitShowsTheTappedSuitOverThePhotoAndASecondTapHidesTheGrid() throws Exception {
        Editor.onDevice("suit1", Editor.bitmap(20, 20, Color.RED));
        Editor.onDevice("suit2", Editor.bitmap(20, 20, Color.BLUE));
        EditActivity activity = Editor.open(Editor.bitmap(50, 50, Color.GREEN));
        Editor.click(activity, R.id.suit_layout);
        assertEquals(2, EditActivity.bottomRecyclerView.getChildCount());
        Editor.pick(1);
        // The second, blue suit, not the red first one, is drawn at (160, 170) over the green
        // photo.
        assertEquals(Color.BLUE, Editor.frame().getPixel(160, 170));

        Editor.click(activity, R.id.suit_layout);
        assertEquals(View.GONE, EditActivity.bottomRecyclerView.getVisibility());
    }

    @Test
    public void backgroundShowsWhereThePhotoIsErasedInTheSavedPicture() throws Exception {
        Editor.onDevice("background1", Editor.bitmap(20, 20, Color.RED));
        Editor.onDevice("background2", Editor.bitmap(20, 20, Color.BLUE));
        EditActivity activity = Editor.open(Editor.bitmap(100, 100, Color.GREEN));
        Editor.click(activity, R.id.background_layout);
        Editor.pick(1);
        Editor.click(activity, R.id.eraser_layout);
        activity.opacitySeekBar.setProgress(255);
        // With full opacity the stroke clears the photo around (50, 50), where the blue background
        // shows. (95, 95) stays green, and (200, 200), past the photo, is blue.
        Editor.stroke(activity.drawView, 60, 170);
        Editor.click(activity, R.id.save_btn);

        Bitmap saved = Editor.saved();
        assertEquals(Color.BLUE, saved.getPixel(50, 50));
        assertEquals(Color.GREEN, saved.getPixel(95, 95));
        assertEquals(Color.BLUE, saved.getPixel(200, 200));
    }

    @Test
    public void stickerIsAddedMovedAndSavedWithoutFrameOrIcons() throws Exception {
        EditActivity activity = addSticker();
        int cx = EditActivity.sv.getWidth() / 2, cy = EditActivity.sv.getHeight() / 2;
        Bitmap frame = Editor.frame();
        assertEquals(Color.YELLOW, frame.getPixel(cx - 10, cy));
        assertEquals(Color.MAGENTA, frame.getPixel(cx + 10, cy));
        assertEquals(ZOOM_ICON, frame.getPixel(cx + 25, cy + 25));

        drag(cx, cy, cx + 50, cy);
        Editor.click(activity, R.id.save_btn);
        Bitmap saved = Editor.saved();
        // A 50 px drag to the right moves the yellow half to cx + 40. The old spot and the moved
        // icon's spot are empty, so neither the frame nor the icons are saved.
        assertEquals(Color.YELLOW, saved.getPixel(cx + 40, cy));
        assertEquals(0, saved.getPixel(cx - 10, cy));
        assertEquals(0, saved.getPixel(cx + 75, cy + 25));
    }

    @Test
    public void stickerIconsFlipZoomAndRotateThenDelete() throws Exception {
        addSticker();
        float cx = EditActivity.sv.getWidth() / 2f, cy = EditActivity.sv.getHeight() / 2f;
        // (cx + 20, cy - 20) is the top right corner; tapping it flips the sticker, putting
        // magenta on the left.
        tap(cx + 20, cy - 20);
        assertEquals(Color.MAGENTA, Editor.frame().getPixel((int) cx - 10, (int) cy));

        // Right bottom corner dragged to twice its distance from the centre, a quarter turn on.
        drag(cx + 20, cy + 20, cx - 40, cy + 40);
        Bitmap frame = Editor.frame();
        // A +90 degree turn in screen coordinates moves the right half, yellow after the flip,
        // below the centre; at scale 2 it reaches cy + 30.
        assertEquals(Color.YELLOW, frame.getPixel((int) cx, (int) cy + 30));
        assertEquals(Color.MAGENTA, frame.getPixel((int) cx, (int) cy - 30));

        // Tapping (cx + 40, cy - 40), a corner of the enlarged sticker, deletes it, so the frame
        // is empty below the centre.
        tap(cx + 40, cy - 40);
        assertEquals(0, Editor.frame().getPixel((int) cx, (int) cy + 30));
    }
}
