package c.d.b.b.a;

/** Stand-in for the ad library's listener: told when an interstitial closes. */
public abstract class AdListener {
    /**
     * Only callback here; the library's listener also reports loading and opening.
     */
    public void onAdClosed() {
    }
}
