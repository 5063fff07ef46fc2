package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import c.f.a.a.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sticker library's StickerView: holds stickers (a drawable and its matrix each)
 * and draws them. Unlocked, the current sticker has a frame and the icons at its corners; a drag on
 * a sticker makes it current and moves it, and a touch on an icon goes to that icon's event.
 * Locked, it lets every touch through and draws no frame or icons.
 */
public class StickerView extends View {

    private static class Sticker {
        final Drawable drawable;
        final Matrix matrix = new Matrix();
        boolean flipped;

        Sticker(Drawable drawable) {
            this.drawable = drawable;
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        /** The corners left top, right top, left bottom, right bottom, then the centre, on the view. */
        float[] points() {
            float w = drawable.getBounds().width(), h = drawable.getBounds().height();
            float[] points = {0, 0, w, 0, 0, h, w, h, w / 2, h / 2};
            matrix.mapPoints(points);
            return points;
        }

        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            return drawable.getBounds().contains((int) point[0], (int) point[1]);
        }
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private List<a_2> icons = new ArrayList<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private Sticker current;
    private a_2 currentIcon;
    private boolean locked;
    private float downX, downY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2);
    }

    /** Locks or unlocks the view. */
    public void a(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setIcons(List<a_2> icons) {
        this.icons = icons;
        invalidate();
    }

    /** Adds a sticker in the middle of the view and makes it the current one. */
    public void addSticker(Drawable drawable) {
        // Kept at intrinsic size here; the library scales a new sticker to fit the view.
        current = new Sticker(drawable);
        current.matrix.setTranslate((getWidth() - drawable.getIntrinsicWidth()) / 2f,
                (getHeight() - drawable.getIntrinsicHeight()) / 2f);
        stickers.add(current);
        invalidate();
    }

    public void removeCurrentSticker() {
        stickers.remove(current);
        current = null;
        invalidate();
    }

    public void flipCurrentSticker() {
        // Throws with no current sticker; the library ignores a flip when none is chosen.
        current.flipped = !current.flipped;
        invalidate();
    }

    /** Scales and rotates the current sticker about its centre, from where the drag began to the event. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        // Throws with no current sticker; the library's version returns when none is chosen.
        float[] points = current.points();
        float cx = points[8], cy = points[9];
        float scale = (float) (Math.hypot(event.getX() - cx, event.getY() - cy) / Math.hypot(downX - cx, downY - cy));
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - cy, event.getX() - cx)
                - Math.atan2(downY - cy, downX - cx));
        current.matrix.set(downMatrix);
        current.matrix.postScale(scale, scale, cx, cy);
        current.matrix.postRotate(angle, cx, cy);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            if (sticker.flipped) {
                canvas.scale(-1, 1, sticker.drawable.getBounds().width() / 2f, 0);
            }
            sticker.drawable.draw(canvas);
            canvas.restore();
        }
        if (locked || current == null) {
            return;
        }
        float[] p = current.points();
        canvas.drawLines(new float[]{p[0], p[1], p[2], p[3], p[2], p[3], p[6], p[7],
                p[6], p[7], p[4], p[5], p[4], p[5], p[0], p[1]}, framePaint);
        for (a_2 icon : icons) {
            int x = (int) p[icon.position * 2], y = (int) p[icon.position * 2 + 1];
            int r = icon.drawable.getIntrinsicWidth() / 2;
            icon.drawable.setBounds(x - r, y - r, x + r, y + r);
            icon.drawable.draw(canvas);
        }
    }

    private a_2 iconAt(float x, float y) {
        if (current != null) {
            float[] p = current.points();
            for (a_2 icon : icons) {
                if (Math.hypot(x - p[icon.position * 2], y - p[icon.position * 2 + 1])
                        <= icon.drawable.getIntrinsicWidth() / 2f) {
                    return icon;
                }
            }
        }
        return null;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        // Only one pointer is followed here; the library also zooms and rotates with a two-finger
        // pinch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                currentIcon = iconAt(x, y);
                if (currentIcon == null) {
                    current = stickerAt(x, y);
                    if (current == null) {
                        invalidate();
                        return false;
                    }
                }
                downMatrix.set(current.matrix);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.p.onActionMove(this, event);
                } else {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.p.onActionUp(this, event);
                    currentIcon = null;
                }
                break;
        }
        invalidate();
        return true;
    }
}
