package android.support.v7.app;

import android.content.DialogInterface;

/** Stand-in for the support library's AlertController: only its params, which a.b.i.a.l.a_2 turns into a dialog. */
public class AlertController {
    /** The dialog's params: icon, title, message and the positive and negative buttons. */
    public static class a_2 {
        public int c;
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
    }
}
