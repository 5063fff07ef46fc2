/*
 * Hands a SimpleListener two-pointer measurements in public fields, which the listener reads
 * during its callbacks. onTouchEvent keeps the gesture state in inProgress. measure compares
 * pointers 0 and 1 of each event with those of previousEvent. previousEvent is a copy made by
 * MotionEvent.obtain and is recycled when it is replaced or when the gesture ends.
 */
package app.editor.core.tools;

import android.view.MotionEvent;
import android.view.View;

/**
 * Detects two-finger scale and rotate gestures. A gesture begins when a second pointer goes down
 * and ends when one of its pointers lifts or the events are cancelled. Each move is measured against
 * the previous event, which is replaced only where the listener's onScale returns true.
 */
public class ScaleRotateDetector {

    /**
     * By default begin accepts the gesture and onScale returns false. That keeps previousEvent at
     * the gesture's first event, so every move is measured from the start.
     */
    public static class SimpleListener {
        public boolean onScaleBegin(View view, ScaleRotateDetector detector) {
            return true;
        }

        public boolean onScale(View view, ScaleRotateDetector detector) {
            return false;
        }

        public void onScaleEnd(View view, ScaleRotateDetector detector) {
        }
    }

    private final SimpleListener listener;
    private MotionEvent previousEvent;
    public boolean inProgress;
    /** The middle of the first two pointers. */
    public float focusX, focusY;
    /** From the first pointer to the second. */
    public final Vector2D currentSpanVector = new Vector2D();
    public float currentSpanX, currentSpanY, previousSpanX, previousSpanY;
    /** -1 on each new event until the listener computes them. */
    public float currentSpan, previousSpan, scaleFactor;

    public ScaleRotateDetector(SimpleListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (!inProgress) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                // The copy is taken before measure, so on begin the previous and current spans
                // match: pointers at (100, 100) and (200, 100) give (100, 0) for both.
                previousEvent = MotionEvent.obtain(event);
                measure(event);
                inProgress = listener.onScaleBegin(view, this);
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.onScaleEnd(view, this);
            inProgress = false;
            previousEvent.recycle();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // measure needs two pointers in both events; pointer-up clears inProgress first, so
            // later one-pointer moves never reach it.
            measure(event);
            if (listener.onScale(view, this)) {
                previousEvent.recycle();
                previousEvent = MotionEvent.obtain(event);
            }
        }
        return true;
    }

    private void measure(MotionEvent event) {
        previousSpanX = previousEvent.getX(1) - previousEvent.getX(0);
        previousSpanY = previousEvent.getY(1) - previousEvent.getY(0);
        currentSpanX = event.getX(1) - event.getX(0);
        currentSpanY = event.getY(1) - event.getY(0);
        currentSpanVector.set(currentSpanX, currentSpanY);
        // The focus is the midpoint: pointers at (100, 100) and (300, 100) give (200, 100).
        focusX = event.getX(0) + currentSpanX / 2;
        focusY = event.getY(0) + currentSpanY / 2;
        currentSpan = previousSpan = scaleFactor = -1;
    }
}
