/*
 * Robolectric tests of the start screen: a picked image is decoded, narrowed to the screen width
 * and handed to the editor through StartActivity.photoDrawable, while a cancelled pick changes
 * nothing. pick clicks the button, checks the GET_CONTENT intent and returns it for receiveResult
 * to answer.
 */
package ps.suitwear.allphotosuit.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private Intent pick(StartActivity start) {
        start.findViewById(R.id.pick_btn).performClick();
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        return pick;
    }

    @Test
    public void pickedPhotoOpensTheEditorScaledToTheScreen() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        File file = new File(start.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // On the test's 320 px wide screen, 640x200 must become 320x100.
            Editor.bitmap(640, 200, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(start);
        // The reply carries a file URI, which the content resolver opens as it would a picked
        // item.
        shadow.receiveResult(pick(start), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent edit = shadow.getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        Bitmap photo = ((BitmapDrawable) StartActivity.photoDrawable).getBitmap();
        assertEquals(320, photo.getWidth());
        assertEquals(100, photo.getHeight());

        // The editor is built from the intent StartActivity started, so it shows the scaled photo.
        Robolectric.buildActivity(EditActivity.class, edit).setup();
        assertEquals(Color.BLUE, Editor.frame().getPixel(300, 90));
        // (300, 90) lies inside the 320x100 photo and (300, 110) just below it, so the latter is
        // transparent.
        assertEquals(0, Editor.frame().getPixel(300, 110));
    }

    @Test
    public void cancelledPickStaysOnTheStartScreen() {
        Drawable before = new BitmapDrawable(Editor.bitmap(1, 1, Color.RED));
        // A known drawable is set first so the test can tell it was not replaced.
        StartActivity.photoDrawable = before;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(start).receiveResult(pick(start), Activity.RESULT_CANCELED, null);

        assertNull(shadowOf(start).getNextStartedActivity());
        assertSame(before, StartActivity.photoDrawable);
    }
}
