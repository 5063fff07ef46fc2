/*
 * Decodes the file named by StartActivity.savedImagePath and shows it in done_image, so the
 * editor's save must set that path before this activity starts.
 */
package ps.suitwear.allphotosuit.photoeditor;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows the picture that the editor saved. */
public class DoneActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);
        ((ImageView) findViewById(R.id.done_image)).setImageBitmap(BitmapFactory.decodeFile(StartActivity.savedImagePath));
    }
}
