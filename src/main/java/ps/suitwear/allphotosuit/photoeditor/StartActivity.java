/*
 * Starts a GET_CONTENT pick for any image, decodes the returned stream, narrows it to the screen
 * width if it is wider, and starts EditActivity. The photo and the save path travel between
 * activities in static fields, so each successful pick overwrites what the editor will read.
 */
package ps.suitwear.allphotosuit.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

/** The launcher: picks the photo to edit and opens the editor with it. */
public class StartActivity extends Activity {
    private static final int PICK_PHOTO = 1;

    /**
     * Replaced only after a successful decode; a cancelled or failed pick keeps the previous
     * drawable.
     */
    public static Drawable photoDrawable;
    /** 0: ads are shown. */
    public static int adMode = 0;
    public static String savedImagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.pick_btn).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, cancels and replies without data return with nothing changed.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap photo;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            photo = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        // A photo wider than the screen is scaled down to the screen's width.
        int width = getResources().getDisplayMetrics().widthPixels;
        if (photo.getWidth() > width) {
            // Integer math keeps the aspect ratio by multiplying before dividing: 640x200 on a 320
            // px screen gives 200 * 320 / 640 = 100.
            photo = Bitmap.createScaledBitmap(photo, width, photo.getHeight() * width / photo.getWidth(), true);
        }
        photoDrawable = new BitmapDrawable(getResources(), photo);
        startActivity(new Intent(this, EditActivity.class));
    }
}
