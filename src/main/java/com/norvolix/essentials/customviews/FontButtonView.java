/*
 * Extends an AppCompat button that, when inflated with attributes, loads a typeface from assets
 * and wraps four side icons whose bounds come from attribute dimensions. Touch handling plays a
 * press animation on down and a release animation on up or move. Each animation comes from a
 * delegate built around an AnimationLoader with this view as its target. The static block records
 * the names and getter signatures of those two delegated properties.
 */
package com.norvolix.essentials.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatButton;

import com.norvolix.essentials.R$styleable;
import com.onesignal.R;

import app.drawable.WrappedDrawable;
import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p.w.c.n_2;
import p.w.c.t_2;
import p.z.f_2;

public final class FontButtonView extends AppCompatButton {
    public FontButtonView(@NotNull Context context, @Nullable AttributeSet attrs) {
        // Passes R.attr.buttonStyle as the default style attribute to the three-argument
        // constructor.
        this(context, attrs, R.attr.buttonStyle);
    }

    public FontButtonView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, as when built in code, no typeface or icons are applied.
        if (attrs != null) {
            TypedArray att = context.obtainStyledAttributes(attrs, R$styleable.attributes);
            // Index 0 is an asset path; when it is unset the inherited typeface is kept.
            String customTypeface = att.getString(0);
            if (customTypeface != null) {
                Context context1 = getContext();
                Typeface tf = Typeface.createFromAsset(context1.getAssets(), customTypeface);
                setTypeface(tf);
            }

            // Both dimensions default to 0, which makes each bound below fall back to the icon's own
            // size; the view has none yet in the constructor.
            int iconWidth = (int) att.getDimension(7, 0f);
            int iconHeight = (int) att.getDimension(2, 0f);
            // Side indices are 3 left, 4 right, 1 bottom and 6 top; an unset entry yields a null
            // drawable.
            Drawable left = att.getDrawable(3);
            Drawable right = att.getDrawable(4);
            Drawable bottom = att.getDrawable(1);
            Drawable top = att.getDrawable(6);

            WrappedDrawable wdLeft = new WrappedDrawable(left);
            // Example: iconWidth 24 and iconHeight 0 give bounds (0, 0, 24, the icon's own height);
            // the same rule repeats for every side.
            wdLeft.setBounds(0, 0, iconWidth > 0 ? iconWidth : left == null ? 0 : left.getIntrinsicWidth(), iconHeight > 0 ? iconHeight : left == null ? 0 : left.getIntrinsicHeight());
            WrappedDrawable wdTop = new WrappedDrawable(top);
            wdTop.setBounds(0, 0, iconWidth > 0 ? iconWidth : top == null ? 0 : top.getIntrinsicWidth(), iconHeight > 0 ? iconHeight : top == null ? 0 : top.getIntrinsicHeight());
            WrappedDrawable wdRight = new WrappedDrawable(right);
            wdRight.setBounds(0, 0, iconWidth > 0 ? iconWidth : right == null ? 0 : right.getIntrinsicWidth(), iconHeight > 0 ? iconHeight : right == null ? 0 : right.getIntrinsicHeight());
            WrappedDrawable wdBottom = new WrappedDrawable(bottom);
            wdBottom.setBounds(0, 0, iconWidth > 0 ? iconWidth : bottom == null ? 0 : bottom.getIntrinsicWidth(), iconHeight > 0 ? iconHeight : bottom == null ? 0 : bottom.getIntrinsicHeight());
            // Argument order is left, top, right, bottom, matching the wrappers built above.
            setCompoundDrawablesWithIntrinsicBounds(wdLeft, wdTop, wdRight, wdBottom);

            // Must come after every read, because att cannot be used once recycled.
            att.recycle();
        }
    }

    // Plays the press animation on ACTION_DOWN and the release animation on ACTION_UP / ACTION_MOVE.
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@NotNull MotionEvent event) {
        // Raw action codes: 0 is down, 1 is up, 2 is move.
        switch (event.getAction()) {
            case 0:
                // Restarts only when the press animation has not begun or has ended, so repeated
                // down events don't cut it short.
                if (!this.getDownAnimation().hasStarted() || this.getDownAnimation().hasEnded()) {
                    this.clearAnimation();
                    this.startAnimation(this.getDownAnimation());
                }
                // The superclass still runs, so pressed state and clicks are handled, while
                // returning true keeps this view receiving the gesture.
                super.onTouchEvent(event);
                return true;
            case 1:
            case 2:
                // Release plays only while the view is pressed and no release animation is
                // running, so each move event does not restart it.
                if (this.isPressed() && (!this.getUpAnimation().hasStarted() || this.getUpAnimation().hasEnded())) {
                    this.clearAnimation();
                    this.startAnimation(this.getUpAnimation());
                }
                super.onTouchEvent(event);
                return true;
            default:
                // Any other action, such as cancel, goes straight to the superclass without
                // animation.
                return super.onTouchEvent(event);
        }
    }

    public static final f_2[] delegatedProperties;
    /**
     * Index 0 makes AnimationLoader load the press animation; index 1 at the next field loads the
     * release one.
     */
    public final p.f_2 downAnimationLazy$delegate = AppUtils.holder.lazy(new AnimationLoader(0, this));
    public final p.f_2 upAnimationLazy$delegate = AppUtils.holder.lazy(new AnimationLoader(1, this));

    private final Animation getDownAnimation() {
        // The cast relies on AnimationLoader always returning an Animation for indices 0 and 1.
        return (Animation) this.downAnimationLazy$delegate.getValue();
    }

    private final Animation getUpAnimation() {
        return (Animation) this.upAnimationLazy$delegate.getValue();
    }

    static {
        // Entries follow the same order as the two delegate fields: down first, then up.
        delegatedProperties = new f_2[]{new n_2(t_2.a(FontButtonView.class), "downAnimation", "getDownAnimation()Landroid/view/animation/Animation;"), new n_2(t_2.a(FontButtonView.class), "upAnimation", "getUpAnimation()Landroid/view/animation/Animation;")};
    }
}
