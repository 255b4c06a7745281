/*
 * Draws eight pairs of dots, 45 degrees apart, around the view's centre, with each inner dot 10
 * degrees behind its outer partner. An animator sets the progress through DOTS_PROGRESS, which
 * stores it and posts a redraw. onDraw derives the radii and dot size from the progress each time
 * and reads the four public colours then, so colour changes show on the next frame.
 */
package com.in.w3d.ui.customviews.sparkbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

/**
 * The dots a SparkButton throws out: two rings of dots in its primary and secondary colours (and
 * their bright variants) that fly out and shrink as the progress goes from 0 to 1. Written from
 * SparkButton's calls.
 */
public class DotsView extends View {
    private static final int DOTS_COUNT = 8;
    private static final int OUTER_DOTS_POSITION_ANGLE = 360 / DOTS_COUNT;

    public static final Property<DotsView, Float> DOTS_PROGRESS =
            new Property<DotsView, Float>(Float.class, "dotsProgress") {
                @Override
                public Float get(DotsView object) {
                    return object.currentProgress;
                }

                @Override
                public void set(DotsView object, Float value) {
                    object.setCurrentProgress(value);
                }
            };

    public int primaryColor;
    public int primaryColorBright;
    public int secondaryColor;
    public int secondaryColorBright;
    private final Paint[] paints = {new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG),
            new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG)};
    private float maxDotSize;
    private float currentProgress;

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stored without a redraw; it takes effect on the next draw, both as the dot size and as the
     * margin kept from the edge.
     */
    public void setMaxDotSize(int size) {
        maxDotSize = size;
    }

    public void setCurrentProgress(float progress) {
        currentProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At progress 0, 1 or beyond, nothing is drawn, so the view is blank outside an animation.
        if (currentProgress <= 0f || currentProgress >= 1f) {
            return;
        }
        paints[0].setColor(primaryColor);
        paints[1].setColor(primaryColorBright);
        paints[2].setColor(secondaryColor);
        paints[3].setColor(secondaryColorBright);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // A margin of two dot sizes keeps the dots inside the view. For a 200x200 view with dot
        // size 10, maxRadius is 80. At progress 0.35 the outer ring sits at 40 and the inner at
        // 44.8; at 0.75 they sit at 80 and 64, with dots of size 5.
        float maxRadius = Math.min(centerX, centerY) - maxDotSize * 2;
        // Outer dots reach the edge, inner dots 80% of it; both shrink over the second half.
        float outerRadius = maxRadius * Math.min(1f, currentProgress / 0.7f);
        float innerRadius = 0.8f * maxRadius * Math.min(1f, currentProgress / 0.5f);
        float size = currentProgress < 0.5f ? maxDotSize : maxDotSize * (1f - (currentProgress - 0.5f) * 2f);
        for (int i = 0; i < DOTS_COUNT; i++) {
            double outerAngle = Math.toRadians(i * OUTER_DOTS_POSITION_ANGLE);
            double innerAngle = Math.toRadians(i * OUTER_DOTS_POSITION_ANGLE - 10);
            canvas.drawCircle((float) (centerX + outerRadius * Math.cos(outerAngle)),
                    (float) (centerY + outerRadius * Math.sin(outerAngle)), size, paints[i % paints.length]);
            // Inner dots use the next paint, so the two dots of each pair have different colours.
            canvas.drawCircle((float) (centerX + innerRadius * Math.cos(innerAngle)),
                    (float) (centerY + innerRadius * Math.sin(innerAngle)), size, paints[(i + 1) % paints.length]);
        }
    }
}
