/*
 * Computes a time-based scroll position that the caller polls: a start method records start point,
 * unit direction, speed, deceleration, duration and target, and each computeOffset call derives
 * currX and currY from the elapsed animation time. State 1 is a fling clamped to min/max limits,
 * which continueFling can restart with stronger braking. State 2 is an unclamped spring, and state
 * 0 uses an interpolator or the spline curve. A registered FlingListener is told once when a fling
 * or spring ends.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * 惯性滚动
 */
public class FlingScroller {
    /**
     * Last position computed by computeOffset; abortAnimation and finishing copy the target into
     * it.
     */
    private int currX;
    private int currY;
    private int finalX;
    private int finalY;

    /**
     * Set only by startFlingBounded and applied only in state 1.
     */
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;

    private boolean finished = true;
    private Interpolator interpolator;
    private long startTime;
    private int duration;
    /**
     * 1 for a bounded fling, 2 for a spring; 0 selects the interpolated branch of computeOffset.
     */
    private int state;
    private final float deceleration;
    private float currentDeceleration;
    private float timeScale;

    private int startX;
    private int startY;
    private float unitX = 0.0F;
    private float unitY = 1.0F;

    private float distanceX;
    private float distanceY;

    private float initialVelocity;

    private float splineAmplitude;
    private float splineStretch;

    /**
     * continueFling brakes at base times (1 + flingRatio), eleven times the base; startFling at
     * base times (1 + flingExponent), three times the base.
     */
    private final int flingRatio;
    private final int flingExponent;

    private FlingListener listener;

    public FlingScroller(Context context) {
        this(context, null, 0.0F);
    }

    public FlingScroller(Context context, float friction) {
        this(context, null, friction);
    }

    public FlingScroller(Context context, Interpolator interpolator, float friction) {
        this.interpolator = interpolator;
        // Zero friction falls back to a default; the base deceleration then scales with the
        // screen's dots per inch (density times 160) and the system scroll friction.
        if (friction == 0.0F)
            friction = 9.80665F;
        this.deceleration = (friction * 39.37F * (context.getResources().getDisplayMetrics().density * 160.0F) * ViewConfiguration.getScrollFriction());
        this.currentDeceleration = deceleration;

        this.flingRatio = 10;
        this.flingExponent = 2;
    }

    /**
     * Evaluates a piecewise exponential curve of input times splineStretch, changing branch at 1,
     * and scales the result by splineAmplitude.
     */
    private float splineCurve(float input) {
        float value;
        float stretched = input * this.splineStretch;
        if (stretched < 1.0F) {
            value = stretched - (1.0F - (float) Math.exp(-stretched));
        } else {
            value = 1.0F - (float) Math.exp(1.0F - stretched);
            value = 0.36787945F + 0.63212055F * value;
        }
        return this.splineAmplitude * value;
    }

    /**
     * Jumps to the target and marks the motion finished without notifying the listener.
     */
    public void abortAnimation() {
        this.currX = this.finalX;
        this.currY = this.finalY;
        this.finished = true;
    }

    /**
     * Restarts a running bounded fling from the current position and speed with the stronger
     * deceleration so it stops sooner; the deceleration check turns repeat calls into no-ops.
     * currX/currY must be fresh, so call it between computeOffset calls.
     */
    public void continueFling() {
        if ((this.state == 1) && !this.finished
                && (this.currentDeceleration != this.deceleration + this.flingRatio * this.deceleration)) {
            this.state = 1;
            this.finished = false;
            this.startX = getCurrX();
            this.startY = getCurrY();
            this.initialVelocity = getCurrentVelocity();
            this.currentDeceleration = (this.deceleration + this.flingRatio * this.deceleration);
            // Stop time in ms is speed over deceleration, and distance is speed squared over twice
            // the deceleration, truncated; e.g. speed 1100 at 11000 gives 100 ms and 55 px.
            this.duration = (int) (1000.0F * this.initialVelocity / this.currentDeceleration);
            this.startTime = AnimationUtils.currentAnimationTimeMillis();
            float distance = (int) (this.initialVelocity * this.initialVelocity / (2.0F * this.currentDeceleration));
            this.finalX = (this.startX + Math.round(distance * this.unitX));
            this.finalX = Math.min(this.finalX, this.maxX);
            this.finalX = Math.max(this.finalX, this.minX);

            this.finalY = (this.startY + Math.round(distance * this.unitY));
            this.finalY = Math.min(this.finalY, this.maxY);
            this.finalY = Math.max(this.finalY, this.minY);
        }
    }

    /**
     * Start speed minus deceleration times elapsed ms over 2000; e.g. 1000, 2000 and 500 ms give
     * 500. Nothing stops it going negative.
     */
    public float getCurrentVelocity() {
        return this.initialVelocity - this.currentDeceleration * getTimePassed() / 2000.0F;
    }

    public final int getCurrX() {
        return this.currX;
    }

    public final int getCurrY() {
        return this.currY;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * Returns false once finished, otherwise true, including on the call that finishes, so callers
     * can poll until it returns false.
     */
    public boolean computeOffset() {
        if (this.finished)
            return false;
        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
        float dis;
        // Past the duration the position snaps to the target, which absorbs rounding of the int
        // duration, and the listener is told according to the state.
        if (timePassed >= this.duration) {
            this.currX = this.finalX;
            this.currY = this.finalY;
            this.finished = true;

            if (listener != null) {
                if (this.state == 1) {
                    listener.onFlingEnd();
                } else if (this.state == 2) {
                    listener.onSpringEnd();
                }
            }
            return true;
        }

        switch (this.state) {
            default:
                break;

            case 0: {
                float v = timePassed * this.timeScale;
                if (this.interpolator == null)
                    dis = splineCurve(v);
                else
                    dis = this.interpolator.getInterpolation(v);
                this.currX = startX + Math.round(dis * distanceX);
                this.currY = startY + Math.round(dis * distanceY);

                if (this.currX == this.finalX && this.currY == this.finalY)
                    this.finished = true;
            }
            break;

            case 1: {
                // Travel is v*t - a*t*t/2 with t in seconds, projected on the unit vector and
                // clamped; matching the target in both axes before the duration ends the fling
                // here.
                float t = timePassed / 1000.0F;
                float distance = this.initialVelocity * t - this.currentDeceleration * t * t / 2.0F;
                this.currX = (this.startX + Math.round(distance * this.unitX));
                this.currX = Math.min(this.currX, this.maxX);
                this.currX = Math.max(this.currX, this.minX);

                this.currY = (this.startY + Math.round(distance * this.unitY));
                this.currY = Math.min(this.currY, this.maxY);
                this.currY = Math.max(this.currY, this.minY);

                if (this.currX == this.finalX && this.currY == this.finalY) {
                    this.finished = true;

                    if (listener != null) listener.onFlingEnd();
                }
            }
            break;

            case 2: {
                // Same kinematics with no clamping.
                float t = timePassed / 1000.0F;
                float distance = this.initialVelocity * t - this.currentDeceleration * t * t / 2.0F;
                this.currX = (this.startX + Math.round(distance * this.unitX));
                this.currY = (this.startY + Math.round(distance * this.unitY));

                if (this.currX == this.finalX && this.currY == this.finalY) {
                    this.finished = true;

                    if (listener != null) listener.onSpringEnd();
                }
            }
            break;
        }
        return true;
    }

    public void setListener(FlingListener listener) {
        this.listener = listener;
    }

    public int getTimePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - this.startTime);
    }

    /**
     * Starts a spring that covers the velocity vector's length in pixels at three times base
     * deceleration: duration is sqrt(2d/a) and the start speed is a times that, so v*v/(2a) equals
     * d. E.g. velocities 300 and 400 give d = 500 and a target of start + (300, 400). Zero
     * velocity gives duration 0, so the next computeOffset ends it at once.
     */
    public void startFling(float velocityX, int startX, float velocityY, int startY) {
        this.currentDeceleration = (this.deceleration + this.flingExponent * this.deceleration);
        this.state = 2;
        setFinished(false);

        float velocity = (float) Math.hypot(velocityX, velocityY);
        this.duration = (int) (1000.0F * (float) Math.sqrt(2.0F * velocity / this.currentDeceleration));
        this.initialVelocity = (this.duration * this.currentDeceleration / 1000.0F);
        this.startX = startX;
        this.startY = startY;
        this.unitX = (velocity == 0.0F ? 1.0F : velocityX / velocity);
        this.unitY = (velocity == 0.0F ? 1.0F : velocityY / velocity);
        this.startTime = AnimationUtils.currentAnimationTimeMillis();

        this.finalX = Math.round(startX + this.unitX * velocity);
        this.finalY = Math.round(startY + velocity * this.unitY);
    }

    /**
     * Speed is the hypotenuse of both velocities at base deceleration; the fling stops after
     * speed/deceleration seconds, at speed squared over twice the deceleration along the unit
     * direction, clamped to the limits.
     */
    public void startFlingBounded(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        this.currentDeceleration = this.deceleration;
        this.state = 1;
        this.finished = false;
        this.initialVelocity = (float) Math.hypot(velocityX, velocityY);
        this.duration = (int) (1000.0F * this.initialVelocity / this.currentDeceleration);
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = startX;
        this.startY = startY;

        // Zero speed makes both unit components 1 with zero distance and zero duration, so the
        // target is the clamped start.
        this.unitX = (this.initialVelocity == 0.0F ? 1.0F : velocityX / this.initialVelocity);
        this.unitY = (this.initialVelocity == 0.0F ? 1.0F : velocityY / this.initialVelocity);


        float distance = (int) (this.initialVelocity * this.initialVelocity / (2.0F * this.currentDeceleration));

        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;

        this.finalX = (startX + Math.round(distance * this.unitX));
        this.finalX = Math.min(this.finalX, this.maxX);
        this.finalX = Math.max(this.finalX, this.minX);

        this.finalY = (startY + Math.round(distance * this.unitY));
        this.finalY = Math.min(this.finalY, this.maxY);
        this.finalY = Math.max(this.finalY, this.minY);
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }
}
