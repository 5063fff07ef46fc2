/*
 * Writes the size bar's progress, unscaled, into the draw view's brush radius on every change,
 * whether from the user or from setProgress; tracking start and stop do nothing.
 */
package app.editor.core.tools;

import android.widget.SeekBar;

import ps.suitwear.allphotosuit.photoeditor.EditActivity;

/** The eraser size bar: sets the draw view's brush radius. */
public class EraserSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final EditActivity.DrawView drawView;

    public EraserSizeChangeListener(EditActivity.DrawView drawView, EditActivity activity) {
        this.drawView = drawView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // At 60 the brush erases a pixel 45 px from the dab's centre, which the starting radius
        // leaves whole.
        drawView.brushRadius = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
