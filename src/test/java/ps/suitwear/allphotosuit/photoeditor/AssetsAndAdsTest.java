/*
 * Robolectric tests for downloading and caching missing suits from a local asset server, and for
 * the interstitial shown on Save. Editor opens the activity; the first test also holds its
 * background tasks so it can run them after the suit grid is open.
 */
package ps.suitwear.allphotosuit.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;

import assetserver.AssetServer;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AssetsAndAdsTest {

    @Test
    public void editorDownloadsAndCachesTheSuitsThatTheDeviceLacks() throws Exception {
        Editor.onDevice("suit1", Editor.bitmap(20, 20, Color.RED));
        HttpServer server = AssetServer.start(new File("stubs/assetserver/files"));
        try {
            // The suit grid is open before the suits finish loading.
            List<Runnable> loading = new ArrayList<>();
            // Tasks are collected, not run, so the click reaches the grid first and the load runs
            // only when the test calls it.
            EditActivity activity = Editor.open(Editor.bitmap(50, 50, Color.GREEN), loading::add);
            Editor.click(activity, R.id.suit_layout);
            loading.get(0).run();
            Editor.idle();
            assertEquals(2, EditActivity.bottomRecyclerView.getChildCount());
            // Item 0 is the device's red suit; item 1, 160 px wide, is the downloaded one.
            assertEquals(Color.RED, activity.suitBitmaps.get(0).getPixel(0, 0));
            assertEquals(160, activity.suitBitmaps.get(1).getWidth());
        } finally {
            server.stop(0);
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tempJacketMen");
        assertTrue(new File(folder, "suit2.png").isFile());
        // The download is cached beside suit1 as suit2.png, and the folder holds just those two
        // files.
        assertEquals(2, folder.list().length);
    }

    @Test
    public void saveShowsALoadedAdAndOpensDoneWhenItCloses() {
        EditActivity activity = Editor.open(Editor.bitmap(50, 50, Color.GREEN));
        // Marks the ad as loaded, so Save shows it rather than opening the done screen at once.
        activity.interstitialAd.a_5.loaded = true;
        Editor.click(activity, R.id.save_btn);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertEquals("Ad", shadowOf(ad).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Closing the ad dialog lets EditAdListener start DoneActivity.
        ad.dismiss();
        Editor.idle();
        assertEquals(DoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
