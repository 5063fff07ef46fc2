/*
 * Copies the opacity bar's progress straight into the eraser paint's alpha on every change,
 * whether from the user or from setProgress; tracking start and stop do nothing.
 */
package app.editor.core.tools;

import android.widget.SeekBar;

import ps.suitwear.allphotosuit.photoeditor.EditActivity;

/** The eraser opacity bar: sets the alpha of the draw view's eraser paint. */
public class EraserOpacityChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final EditActivity.DrawView drawView;

    public EraserOpacityChangeListener(EditActivity.DrawView drawView, EditActivity activity) {
        this.drawView = drawView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 255 erases fully under the brush, which PickerTest relies on.
        drawView.eraserPaint.setAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
