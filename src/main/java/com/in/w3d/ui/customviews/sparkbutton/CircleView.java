/*
 * Draws one ring centred in the view, with its outer and inner radii given as fractions of half
 * the shorter side. Animators drive it through the two Property objects, whose setters store the
 * value and post a redraw. The outer setter also picks the ring's colour, so startColor and
 * endColor must be set before the animation runs.
 */
package com.in.w3d.ui.customviews.sparkbutton;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * The burst circle behind a SparkButton: an outer circle that grows and turns from startColor to
 * endColor, emptied from the middle by the inner radius. Written from SparkButton's calls.
 */
public class CircleView extends View {
    /**
     * Named Float properties let an ObjectAnimator animate the radii; set goes through the
     * setters, so each frame redraws.
     */
    public static final Property<CircleView, Float> INNER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "innerCircleRadiusProgress") {
                @Override
                public Float get(CircleView object) {
                    return object.innerCircleRadiusProgress;
                }

                @Override
                public void set(CircleView object, Float value) {
                    object.setInnerCircleRadiusProgress(value);
                }
            };
    public static final Property<CircleView, Float> OUTER_CIRCLE_RADIUS_PROGRESS =
            new Property<CircleView, Float>(Float.class, "outerCircleRadiusProgress") {
                @Override
                public Float get(CircleView object) {
                    return object.outerCircleRadiusProgress;
                }

                @Override
                public void set(CircleView object, Float value) {
                    object.setOuterCircleRadiusProgress(value);
                }
            };

    public int startColor;
    public int endColor;
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float outerCircleRadiusProgress;
    private float innerCircleRadiusProgress;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.FILL);
        maskPaint.setStyle(Paint.Style.FILL);
    }

    public void setInnerCircleRadiusProgress(float progress) {
        innerCircleRadiusProgress = progress;
        postInvalidate();
    }

    public void setOuterCircleRadiusProgress(float progress) {
        outerCircleRadiusProgress = progress;
        // The colour stays at startColor for the first half of the outer progress, then blends
        // toward endColor: progress 0.75 gives (0.75 - 0.5) * 2 = 0.5, halfway between the two.
        float colorProgress = Math.max(0f, Math.min(1f, (progress - 0.5f) * 2f));
        circlePaint.setColor((Integer) argbEvaluator.evaluate(colorProgress, startColor, endColor));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = Math.min(getWidth(), getHeight()) / 2f;
        float outer = outerCircleRadiusProgress * max;
        float inner = innerCircleRadiusProgress * max;
        // Once the inner radius reaches the outer one, the ring has no width and nothing is drawn.
        if (inner >= outer) {
            return;
        }
        // The ring is drawn as a stroke between the inner and the outer radius.
        circlePaint.setStyle(Paint.Style.STROKE);
        // For a 100x60 view, max is 30; outer progress 0.8 and inner 0.4 give radii 24 and 12, so
        // the stroke is 12 wide and centred on radius 18.
        circlePaint.setStrokeWidth(outer - inner);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (outer + inner) / 2f, circlePaint);
    }
}
