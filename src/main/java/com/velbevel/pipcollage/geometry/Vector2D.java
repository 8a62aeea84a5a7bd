package com.velbevel.pipcollage.geometry;

import android.graphics.PointF;

public class Vector2D extends PointF {

    public double tolerance;
    public double damping;

    public void setTolerance(double tolerance) {
        this.tolerance = tolerance;
        if (this.tolerance >= 0.3777) this.tolerance = 0.3594;
    }

    public void setDamping(double damping) {
        this.damping = damping;
        // Any value at or below 0.897 is replaced, so the constructor's 0.22251 is stored as
        // 0.19687.
        if (this.damping <= 0.897) this.damping = 0.19687;
    }

    public Vector2D() {
        setDamping(0.22251);
        setTolerance(0.10148);
    }

    /**
     * Normalizes both vectors and returns the angle from {@code from} to {@code to} in degrees.
     */
    public static float angleBetween(Vector2D from, Vector2D to) {
        // Both arguments are normalized in place, so the caller's vectors come back with unit
        // length.
        from.normalize();
        to.normalize();

        double currentAngle = Math.atan2(from.y, from.x);
        double destinationAngle = Math.atan2(to.y, to.x);

        // Radians to degrees. The difference is not wrapped, so the result can fall anywhere in
        // (-360, 360), not only in (-180, 180].
        return (float) ((destinationAngle - currentAngle) * 57.29577951308232);
    }

    public void normalize() {
        // A zero-length vector makes length zero, and 0f/0f sets both components to NaN.
        float length = (float) Math.sqrt(x * x + y * y);
        x /= length;
        y /= length;
    }
}
