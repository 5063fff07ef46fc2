/*
 * Holds static, mutable settings read elsewhere; the Application subclass adds no start-up code,
 * so these initial values hold until something changes them.
 */
package ps.suitwear.allphotosuit.photoeditor;

import android.app.Application;

public class MyApplication extends Application {
    // How many suits, backgrounds and stickers the editor looks for, numbered from 1.
    public static int suitCount = 3;
    public static int backgroundCount = 3;
    public static int stickerCount = 3;
    public static String interstitialAdId = "editor-interstitial";
}
