/*
 * A PointF that adds a static helper measuring the turn between two vectors.
 */
package app.editor.core.tools;

import android.graphics.PointF;

/** A point or a vector on the view. */
public class Vector2D extends PointF {

    /** The signed angle in degrees, within -180 to 180, that turns the direction of from into that of to. */
    public static float getAngle(Vector2D from, Vector2D to) {
        double angle = Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
        // The raw difference lies between -360 and 360, so one shift of 360 brings it into range.
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return (float) angle;
    }
}
