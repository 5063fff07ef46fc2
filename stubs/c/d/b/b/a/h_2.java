package c.d.b.b.a;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ad library's InterstitialAd (shortened name), a plain ad stand-in: it loads no
 * ad. a() stays false until a test's own call sets a_5.loaded; showing a loaded ad shows a plain
 * dialog, and closing it tells the listener that the ad closed.
 */
public class h_2 {
    public final Ad a_5;

    public h_2(Context context) {
        a_5 = new Ad(context);
    }

    /** Sets the ad unit; this stand-in asks no server for it. */
    public void a(String adUnitId) {
    }

    public void a(AdListener listener) {
        a_5.listener = listener;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return a_5.loaded;
    }

    public static class Ad {
        private final Context context;
        private AdListener listener;
        public boolean loaded;

        Ad(Context context) {
            this.context = context;
        }

        /** Loads an ad for the request: this stand-in loads none. */
        public void a(Bundle request) {
        }

        /** Shows the loaded ad. */
        public void b() {
            loaded = false;
            // A plain dialog here; the library shows the ad full screen in its own activity.
            Dialog dialog = new Dialog(context);
            dialog.setTitle("Ad");
            dialog.setOnDismissListener(d -> listener.onAdClosed());
            dialog.show();
        }
    }
}
