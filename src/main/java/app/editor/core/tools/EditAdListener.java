/*
 * Starts DoneActivity from the given editor activity each time the ad this listener is attached to
 * reports that it has closed; no other ad callback is overridden.
 */
package app.editor.core.tools;

import android.content.Intent;

import c.d.b.b.a.AdListener;
import ps.suitwear.allphotosuit.photoeditor.DoneActivity;
import ps.suitwear.allphotosuit.photoeditor.EditActivity;

/** Opens the done screen when the interstitial shown on Save closes. */
public class EditAdListener extends AdListener {
    private final EditActivity activity;

    public EditAdListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, DoneActivity.class));
    }
}
