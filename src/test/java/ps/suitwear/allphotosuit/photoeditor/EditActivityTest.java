/*
 * Robolectric tests of Save and back in the editor, driven through Editor. Save must write a PNG
 * into Pictures/Photo Editor, pass it to the media scanner and start DoneActivity showing that
 * file. Back must ask in an Exit dialog and finish only on the positive button.
 */
package ps.suitwear.allphotosuit.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    @Test
    public void saveWritesTheCanvasAndOpensDone() {
        EditActivity activity = Editor.open(Editor.bitmap(100, 100, Color.GREEN));
        Editor.click(activity, R.id.save_btn);

        String path = StartActivity.savedImagePath;
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Photo Editor");
        // The file name is photo_ followed by digits; the path is also the failure message.
        assertTrue(path, path.matches(folder + "/photo_\\d+\\.png"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap saved = Editor.saved();
        // The saved width is the canvas layout's, not the 100 px photo's. (150, 150) lies outside
        // the photo with no background chosen, so it stays fully transparent.
        assertEquals(EditActivity.canvasLayout.getWidth(), saved.getWidth());
        assertEquals(Color.GREEN, saved.getPixel(50, 50));
        assertEquals(0, saved.getPixel(150, 150));

        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        // DoneActivity is built from the intent the editor started and reads the path that Save
        // set.
        DoneActivity doneActivity = Robolectric.buildActivity(DoneActivity.class, done).setup().get();
        ImageView image = doneActivity.findViewById(R.id.done_image);
        assertEquals(Color.GREEN, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(50, 50));
    }

    @Test
    public void backAsksBeforeClosing() {
        EditActivity activity = Editor.open(Editor.bitmap(10, 10, Color.GREEN));
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit", shadowOf(dialog).getTitle().toString());
        // The negative button only dismisses the dialog; the editor keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Editor.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handler before the finishing check.
        Editor.idle();
        assertTrue(activity.isFinishing());
    }
}
