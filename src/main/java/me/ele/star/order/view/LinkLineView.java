/*
 * Draws a faint straight line between two points, a curved arc through them that bulges through a
 * shifted anchor, and a shorter segment that loops along that arc. setPoints stores the points and
 * calls computeArc, which moves the anchor, finds the circle through all three points and sets the
 * arc's bounds and its start and end angles. The animator's update listener writes
 * progressStartAngle and progressSweep, and onDraw reads them. setVisibility(VISIBLE) creates the
 * animator once points exist; it and the window attach and detach callbacks start or cancel it.
 */
package me.ele.star.order.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class LinkLineView extends View {
    /**
     * computeArc gives special handling only to UP and LEFT; any other value, RIGHT included,
     * takes the default branches.
     */
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;

    public Paint paint;
    public Point startPoint;
    public Point endPoint;
    public Point anchorPoint = new Point();
    public Point arcCenter = new Point();
    public float startAngle;
    public float endAngle;
    public int trackColor = 0x80666666;
    public int progressColor = 0xFF333333;
    public int lineColor = 0x05000000;
    public RectF arcBounds;
    /**
     * Both are in degrees and are written only by the update listener; they stay 0 until the
     * animator runs, so only the track arc shows before then.
     */
    public float progressStartAngle;
    public float progressSweep;
    public ValueAnimator animator;

    public LinkLineView(Context context) {
        this(context, null);
    }

    public LinkLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(progressColor);
        paint.setStrokeWidth(10);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * start and end are kept by reference, while the anchor is copied into anchorPoint and then
     * shifted. The returned Point is the view's own field, so changing it moves the dot that
     * onDraw draws.
     */
    public Point setPoints(Point start, int anchorX, int anchorY, Point end, int dir) {
        this.startPoint = start;
        anchorPoint.set(anchorX, anchorY);
        this.endPoint = end;
        computeArc(startPoint, anchorPoint, endPoint, dir);
        if (animator == null) {
            invalidate();
        } else {
            // Sets the animated range to the new arc's signed sweep; a running animator keeps its
            // current pass.
            animator.setFloatValues(0, endAngle - startAngle);
            if (!animator.isRunning()) {
                animator.start();
            }
        }
        return anchorPoint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // startPoint is null until setPoints has been called; the same call also sets endPoint and
        // arcBounds.
        if (startPoint != null) {
            paint.setColor(lineColor);
            canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(trackColor);
            // The track arc is drawn before the progress arc so the moving segment sits on top;
            // the style goes back to FILL for the solid anchor dot.
            canvas.drawArc(arcBounds, startAngle, endAngle - startAngle, false, paint);
            paint.setColor(progressColor);
            canvas.drawArc(arcBounds, progressStartAngle, progressSweep, false, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(anchorPoint.x, anchorPoint.y, 20, paint);
        }
    }

    public ValueAnimator createAnimator() {
        ValueAnimator animator = new ValueAnimator();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setFloatValues(0, endAngle - startAngle);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: start 90, end 180, fraction 0.8 gives progressStartAngle 162 and a
                // sweep of 72, which the check below cuts to 18.
                progressStartAngle = startAngle + (endAngle - startAngle) * animation.getAnimatedFraction();
                progressSweep = (float) animation.getAnimatedValue();
                // keep the moving segment from running past the end of the arc
                if (Math.abs(progressSweep) > Math.abs(endAngle - progressStartAngle)) {
                    progressSweep = endAngle - progressStartAngle;
                }
                // Redraws only the arc's bounding box; postInvalidate can be called from any
                // thread.
                postInvalidate((int) arcBounds.left, (int) arcBounds.top, (int) arcBounds.right, (int) arcBounds.bottom);
            }
        });
        // Loops forever, each pass lasting 2 s and restarting at 0.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(2000);
        return animator;
    }

    private void computeArc(Point startPoint, Point anchorPoint, Point endPoint, int dir) {
        // d is the chord length, truncated to whole pixels; the offset is 13.4% of it with a floor
        // of 5, so a 300 px chord gives 40.
        int d = (int) Math.sqrt((int) (Math.pow(startPoint.x - endPoint.x, 2) + Math.pow(startPoint.y - endPoint.y, 2)));
        // push the anchor away from the chord so the three points define a bulging arc
        int offset = (int) Math.max(5, d * 0.134);
        // The default branch sits between the cases, so only UP moves the anchor vertically.
        switch (dir) {
            case DIRECTION_LEFT:
                anchorPoint.x = anchorPoint.x - offset;
                break;
            default:
                anchorPoint.x = anchorPoint.x + offset;
                break;
            case DIRECTION_UP:
                anchorPoint.y = anchorPoint.y - offset;
                break;
        }
        computeArcCenter(startPoint, anchorPoint, endPoint);
        float arcRadius = (float) Math.sqrt((float) (Math.pow(startPoint.x - arcCenter.x, 2) + Math.pow(startPoint.y - arcCenter.y, 2)));
        startAngle = calcAngle(startPoint, arcCenter);
        endAngle = calcAngle(endPoint, arcCenter);
        if (arcBounds == null) {
            arcBounds = new RectF(arcCenter.x - arcRadius, arcCenter.y - arcRadius, arcCenter.x + arcRadius, arcCenter.y + arcRadius);
        } else {
            arcBounds.set(arcCenter.x - arcRadius, arcCenter.y - arcRadius, arcCenter.x + arcRadius, arcCenter.y + arcRadius);
        }
        // unwrap the angles so the sweep goes the intended way around the circle
        switch (dir) {
            case DIRECTION_LEFT:
                if (startPoint.y > endPoint.y) {
                    if (endAngle < startAngle) {
                        endAngle = endAngle + 360;
                    }
                } else {
                    if (endAngle > startAngle) {
                        startAngle = startAngle + 360;
                    }
                }
                break;
            default:
                if (startPoint.y > endPoint.y) {
                    if (endAngle > startAngle) {
                        startAngle = startAngle + 360;
                    }
                } else {
                    if (endAngle < startAngle) {
                        endAngle = endAngle + 360;
                    }
                }
                break;
            case DIRECTION_UP:
                if (startPoint.x < endPoint.x) {
                    if (endAngle < startAngle) {
                        endAngle = endAngle + 360;
                    }
                } else {
                    if (endAngle > startAngle) {
                        startAngle = startAngle + 360;
                    }
                }
                break;
        }
    }

    private float calcAngle(Point point, Point arcCenter) {
        // atan2 takes screen coordinates (y down), which match Canvas angles measured clockwise
        // from +x; adding 360 and taking the remainder maps the result to [0, 360).
        return ((float) Math.toDegrees(Math.atan2(point.y - arcCenter.y, (float) (point.x - arcCenter.x))) + 360) % 360;
    }

    // centre of the circle through the three points
    public void computeArcCenter(Point startPoint, Point anchorPoint, Point endPoint) {
        double x1 = startPoint.x;
        double x2 = anchorPoint.x;
        double x3 = endPoint.x;
        double y1 = startPoint.y;
        double y2 = anchorPoint.y;
        double y3 = endPoint.y;

        double dx2 = x1 - x2;
        double dy2 = y1 - y2;
        double dx3 = x1 - x3;
        double dy3 = y1 - y3;

        // Requiring equal distances from the centre to start and anchor gives dx2*x + dy2*y = l2,
        // and likewise for start and end with l3.
        double l2 = (x1 * x1 - x2 * x2 + y1 * y1 - y2 * y2) / 2;
        double l3 = (x1 * x1 - x3 * x3 + y1 * y1 - y3 * y3) / 2;
        // Solves those two linear equations by Cramer's rule; the denominator is zero when the
        // three points are collinear.
        double denominator = dy2 * dx3 - dx2 * dy3;

        int xo = (int) (Math.round(-(dy3 * l2 - dy2 * l3) / denominator) + 0.5f);
        int yo = (int) Math.round(-(dx2 * l3 - dx3 * l2) / denominator);
        arcCenter.set(xo, yo);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels on detach so the infinite animator stops posting redraws for a view that is off
        // screen.
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only an animator that already exists; it is never created here.
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Any visibility other than VISIBLE, or VISIBLE before setPoints, cancels the animator if
        // there is one.
        super.setVisibility(visibility);
        if (visibility == VISIBLE && startPoint != null) {
            if (animator == null) {
                animator = createAnimator();
                animator.start();
            } else {
                if (!animator.isRunning()) {
                    animator.start();
                }
            }
        } else {
            if (animator != null) {
                animator.cancel();
            }
        }
    }
}
