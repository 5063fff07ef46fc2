/*
 * Test helpers that open EditActivity on a given photo, then click views, tap grid items, send raw
 * touch events and render frames. They reach the editor through its public static fields and
 * StartActivity's, so open resets mode and photoDrawable before building each activity. Background
 * AsyncTasks go to the executor given to open, and main-looper work runs only on idle. click idles
 * after each click, while pick and touch do not.
 */
package ps.suitwear.allphotosuit.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Opens the editor on a photo and acts on it as a user does. */
final class Editor {
    static Bitmap bitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Left half yellow, right half magenta. */
    static Bitmap sticker() {
        Bitmap sticker = bitmap(40, 40, Color.MAGENTA);
        // Columns 0 to 19 are yellow, so the colour on either side of the centre shows whether the
        // sticker is flipped.
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 40; y++) {
                sticker.setPixel(x, y, Color.YELLOW);
            }
        }
        return sticker;
    }

    /** Puts a picture where the editor looks for suits, backgrounds and stickers. */
    static void onDevice(String name, Bitmap bitmap) throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tempJacketMen");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
            // PNG is lossless, so the colours read back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static EditActivity open(Bitmap photo) {
        return open(photo, Runnable::run);
    }

    /** Opens the editor with its background tasks handed to the given executor. */
    static EditActivity open(Bitmap photo, Executor tasks) {
        // Set before the build, so tasks started while the activity is created already use this
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        EditActivity.mode = "";
        StartActivity.photoDrawable = new BitmapDrawable(photo);
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(EditActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the bottom grid's item at that position. */
    static void pick(int position) {
        // getChildAt counts the child views laid out, so the position must be among those on
        // screen.
        EditActivity.bottomRecyclerView.getChildAt(position).performClick();
    }

    /** Draws the canvas as a frame on the screen does. */
    static Bitmap frame() {
        return EditActivity.captureView((EditActivity) EditActivity.activity, EditActivity.canvasLayout);
    }

    /** A touch event with one pointer for each pair of coordinates. */
    static void touch(View view, int action, float... xy) {
        // Coordinates come in x, y pairs; the integer division drops an odd trailing value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are 0. For a pointer down or up, the pointer index must already be packed
        // into action, as MoveEraseTest does.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A finger put down at (x, y), shown for a frame, and lifted. */
    static void stroke(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    static Bitmap saved() {
        return android.graphics.BitmapFactory.decodeFile(StartActivity.savedImagePath);
    }
}
