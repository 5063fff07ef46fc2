/*
 * Keeps the dialog params in a_5 until b turns them into a shown dialog.
 */
package a.b.i.a.l;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.app.AlertController;

/** Stand-in for the support library's alert dialog builder (shortened name): builds a framework AlertDialog. */
public class a_2 {
    public final AlertController.a_2 a_5 = new AlertController.a_2();
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** Builds the dialog from the params and shows it. */
    public AlertDialog b() {
        return new AlertDialog.Builder(context)
                .setIcon(a_5.c)
                .setTitle(a_5.f)
                .setMessage(a_5.h)
                .setPositiveButton(a_5.i, a_5.k)
                .setNegativeButton(a_5.l, a_5.n)
                .show();
    }
}
