package c.d.b.b.a;

import android.os.Bundle;

/** Stand-in for the ad library's AdRequest (shortened name): a plain ad stand-in, the request carries nothing. */
public class c_2 {
    public final Bundle a = new Bundle();

    /** The request's builder. */
    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
