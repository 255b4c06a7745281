/*
 * Animated toggle button that stacks an icon over a circle view and a dots view, all sized from
 * one button size read from XML attributes. Both constructors read attributes first and then
 * inflate the layout, because initViews sizes and colours the children from fields that
 * initAttributes sets. toggle and setChecked swap the icon image and tint between the active and
 * inactive states. playAnimation runs one AnimatorSet that grows the circles, spreads the dots and
 * pops the icon, with every duration divided by animationSpeed.
 */
package com.in.w3d.ui.customviews.sparkbutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.in.w3d.AppLWP;
import com.in.w3d.R;

import app.core.main.ui.widgets.spark.SparkTouchListener;

public class SparkButton extends FrameLayout {
    /**
     * Interpolators hold no state, so every instance shares them; an overshoot tension of 4 makes
     * the icon grow past full size before it settles.
     */
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR
            = new AccelerateDecelerateInterpolator();
    public static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    public int buttonSize;
    public int dotsSize;
    public int circleSize;
    public DotsView dotsView;
    public CircleView circleView;
    public ImageView icon;
    public int primaryColor;
    public int secondaryColor;
    public int activeTintColor;
    public int inactiveTintColor;
    /**
     * -1 marks an image that was not supplied; initViews needs at least one of the two, and toggle
     * only changes state when the inactive image exists.
     */
    public int activeImageRes = -1;
    public int inactiveImageRes = -1;
    public boolean touchEnabled = true;
    public AnimatorSet animatorSet;
    /**
     * Divides every duration and start delay, so 2 halves them; playAnimation reads it when it
     * builds the animators, so a change applies to the next run only.
     */
    public float animationSpeed = 1;
    public boolean checked = false;

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        initViews();
    }

    public void setChecked(boolean checked) {
        // Returns early when the state is unchanged; unlike toggle it never animates or changes
        // the children's visibility.
        if (checked == this.checked) return;

        this.checked = checked;

        icon.setImageResource(checked ? activeImageRes : inactiveImageRes);
        icon.setColorFilter(this.checked ? activeTintColor : inactiveTintColor, PorterDuff.Mode.SRC_ATOP);

    }

    public SparkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initViews();
    }

    public final void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.attrsFifth);
        Resources resources = AppLWP.getInstance().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The default is 50 px scaled by the horizontal dpi over the 160 baseline, so an xdpi of
        // 320 gives 100 px. The NaN check guards the Math.round below, which would otherwise
        // quietly return 0.
        float defaultSize = ((metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT) * 50);
        if (Float.isNaN(defaultSize)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // The integer indexes are positions in the attrsFifth styleable and must follow its
        // declared order: 3 size, 0 and 4 images, 1 and 5 tints, 6 touch, 2 speed, 7 and 8
        // colours.
        buttonSize = a.getDimensionPixelOffset(3, Math.round(defaultSize));
        activeImageRes = a.getResourceId(0, -1);
        inactiveImageRes = a.getResourceId(4, -1);
        secondaryColor = androidx.core.content.ContextCompat.getColor(getContext(), a.getResourceId(7, R.color.particle_right_default));
        primaryColor = androidx.core.content.ContextCompat.getColor(getContext(), a.getResourceId(8, R.color.particle_left_default));
        activeTintColor = androidx.core.content.ContextCompat.getColor(getContext(), a.getResourceId(1, R.color.tint_active_default));
        inactiveTintColor = androidx.core.content.ContextCompat.getColor(getContext(), a.getResourceId(5, R.color.tint_active_default));
        touchEnabled = a.getBoolean(6, false);
        animationSpeed = a.getFloat(2, 1);
        a.recycle();
    }

    public void initViews() {
        // Child sizes scale from buttonSize: for 100 px the circle is 140 px, the dots area is 300
        // px and the largest dot is 8 px.
        circleSize = ((int) (buttonSize * 1.4f));
        dotsSize = ((int) (buttonSize * 3f));

        // attachToRoot is true, so the returned view is this FrameLayout and the lookups below
        // search its children.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_spark_button, this, true);
        circleView = contentView.findViewById(R.id.vCircle);
        circleView.startColor = primaryColor;
        circleView.endColor = secondaryColor;
        circleView.getLayoutParams().height = circleSize;
        circleView.getLayoutParams().width = circleSize;

        dotsView = contentView.findViewById(R.id.vDotsView);
        dotsView.getLayoutParams().width = dotsSize;
        dotsView.getLayoutParams().height = dotsSize;
        // Each dot colour also gets a slightly brighter variant.
        dotsView.primaryColor = primaryColor;
        float[] primaryHsv = new float[3];
        Color.colorToHSV(primaryColor, primaryHsv);
        // Raising the HSV value by 10% gives the bright variant, so a value of 0.5 becomes 0.55.
        primaryHsv[2] *= 1.1f;
        dotsView.primaryColorBright = Color.HSVToColor(primaryHsv);
        dotsView.secondaryColor = secondaryColor;
        float[] secondaryHsv = new float[3];
        Color.colorToHSV(secondaryColor, secondaryHsv);
        secondaryHsv[2] *= 1.1f;
        dotsView.secondaryColorBright = Color.HSVToColor(secondaryHsv);
        dotsView.setMaxDotSize((int) (buttonSize * .08f));
        icon = contentView.findViewById(R.id.ivSparkButton);

        icon.getLayoutParams().height = buttonSize;
        icon.getLayoutParams().width = buttonSize;

        // The inactive image wins when both images are set; with neither, construction fails.
        if (inactiveImageRes != -1) {
            icon.setImageResource(inactiveImageRes);
            icon.setColorFilter(inactiveTintColor, PorterDuff.Mode.SRC_ATOP);
        } else if (activeImageRes != -1) {
            icon.setImageResource(activeImageRes);
            icon.setColorFilter(activeTintColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            throw new IllegalArgumentException("One of Inactive/Active Image Resources are required!!");
        }

        if (touchEnabled) {
            setOnTouchListener(new SparkTouchListener(this));
        } else {
            setOnTouchListener(null);
        }
    }

    public void playAnimation() {
        // Cancelling the previous set fires its cancel listener, which sets the icon scale back to
        // 1. The zero scale below must come after that call, or the icon would start fully
        // visible.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        icon.animate().cancel();
        icon.setScaleX(0);
        icon.setScaleY(0);
        circleView.setInnerCircleRadiusProgress(0);
        circleView.setOuterCircleRadiusProgress(0);
        dotsView.setCurrentProgress(0);
        animatorSet = new AnimatorSet();
        // Timeline at speed 1: outer circle from 0 to 250 ms, inner circle from 200 to 400 ms,
        // icon from 250 to 600 ms, dots from 50 to 950 ms. Each division is done in float and
        // truncated by the cast, so at speed 3 the 250 becomes 83.
        ObjectAnimator outerCircleAnimator = ObjectAnimator.ofFloat(circleView, CircleView.OUTER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
        outerCircleAnimator.setDuration((long) (250 / animationSpeed));
        outerCircleAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        ObjectAnimator innerCircleAnimator = ObjectAnimator.ofFloat(circleView, CircleView.INNER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
        innerCircleAnimator.setDuration((long) (200 / animationSpeed));
        innerCircleAnimator.setStartDelay((long) (200 / animationSpeed));
        innerCircleAnimator.setInterpolator(DECELERATE_INTERPOLATOR);
        ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(icon, ImageView.SCALE_Y, 0.2f, 1f);
        starScaleYAnimator.setDuration((long) (350 / animationSpeed));
        starScaleYAnimator.setStartDelay((long) (250 / animationSpeed));
        starScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(icon, ImageView.SCALE_X, 0.2f, 1f);
        starScaleXAnimator.setDuration((long) (350 / animationSpeed));
        starScaleXAnimator.setStartDelay((long) (250 / animationSpeed));
        starScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);
        ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(dotsView, DotsView.DOTS_PROGRESS, 0, 1f);
        dotsAnimator.setDuration((long) (900 / animationSpeed));
        dotsAnimator.setStartDelay((long) (50 / animationSpeed));
        dotsAnimator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);
        animatorSet.playTogether(outerCircleAnimator, innerCircleAnimator, starScaleYAnimator, starScaleXAnimator, dotsAnimator);
        // Only cancellation is handled: it clears both circles and the dots and restores the icon
        // to full size, so an interrupted run never leaves the icon hidden.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                circleView.setInnerCircleRadiusProgress(0);
                circleView.setOuterCircleRadiusProgress(0);
                dotsView.setCurrentProgress(0);
                icon.setScaleX(1);
                icon.setScaleY(1);
            }
        });
        animatorSet.start();
    }

    public void toggle() {
        // Without an inactive image there is no state to switch to, so a tap only replays the
        // animation and checked stays unchanged.
        if (inactiveImageRes != -1) {
            checked = !checked;
            icon.setImageResource(checked ? activeImageRes : inactiveImageRes);
            icon.setColorFilter(checked ? activeTintColor : inactiveTintColor, PorterDuff.Mode.SRC_ATOP);
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            // Unchecking hides the effects without animating; the dots become INVISIBLE and keep
            // their space, while the circle becomes GONE.
            if (checked) {
                circleView.setVisibility(VISIBLE);
                dotsView.setVisibility(VISIBLE);
                playAnimation();
            } else {
                dotsView.setVisibility(INVISIBLE);
                circleView.setVisibility(GONE);
            }
        } else {
            playAnimation();
        }
    }

    public void setAnimationSpeed(float speed) {
        animationSpeed = speed;
    }

}
