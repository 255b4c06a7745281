/*
 * Extends an AppCompat text view with the same attribute handling as FontButtonView: an asset
 * typeface from index 0 and four wrapped side icons whose bounds use indices 2 and 7, falling back
 * to the view's size. It also reads a tint color at index 5 and, when nonzero, applies it only to
 * the top and bottom icons. Without attrs nothing extra is applied, and the typed array is
 * recycled after every read.
 */
package com.norvolix.essentials.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.norvolix.essentials.R$styleable;

import app.drawable.WrappedDrawable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FontTextView extends AppCompatTextView {
    public FontTextView(@NotNull Context context, @Nullable AttributeSet attrs) {
        // Passes 0, so no default style attribute is looked up.
        this(context, attrs, 0);
    }

    public FontTextView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray att = context.obtainStyledAttributes(attrs, R$styleable.attributes);
            // Index 0 is an asset path; when it is unset the inherited typeface is kept.
            String customTypeface = att.getString(0);
            if (customTypeface != null) {
                Context context1 = this.getContext();
                Typeface tf = Typeface.createFromAsset(context1.getAssets(), customTypeface);
                setTypeface(tf);
            }

            int iconWidth = (int) att.getDimension(7, 0f);
            int iconHeight = (int) att.getDimension(2, 0f);
            // A result of 0 counts as no tint, so a fully transparent color can't be requested
            // this way.
            int iconTintColor = att.getColor(5, 0);
            Drawable left = att.getDrawable(3);
            Drawable right = att.getDrawable(4);
            Drawable bottom = att.getDrawable(1);
            Drawable top = att.getDrawable(6);

            WrappedDrawable wdLeft = new WrappedDrawable(left);
            // Example: iconWidth 32 and iconHeight 0 give bounds (0, 0, 32, the icon's own height);
            // the view has no size yet in the constructor.
            wdLeft.setBounds(0, 0, iconWidth > 0 ? iconWidth : left == null ? 0 : left.getIntrinsicWidth(), iconHeight > 0 ? iconHeight : left == null ? 0 : left.getIntrinsicHeight());
            WrappedDrawable wdTop = new WrappedDrawable(top);
            wdTop.setBounds(0, 0, iconWidth > 0 ? iconWidth : top == null ? 0 : top.getIntrinsicWidth(), iconHeight > 0 ? iconHeight : top == null ? 0 : top.getIntrinsicHeight());
            // SRC_ATOP keeps each icon's alpha and paints the tint over its visible pixels.
            if(iconTintColor != 0)
                wdTop.setColorFilter(iconTintColor, PorterDuff.Mode.SRC_ATOP);
            WrappedDrawable wdRight = new WrappedDrawable(right);
            wdRight.setBounds(0, 0, iconWidth > 0 ? iconWidth : right == null ? 0 : right.getIntrinsicWidth(), iconHeight > 0 ? iconHeight : right == null ? 0 : right.getIntrinsicHeight());
            WrappedDrawable wdBottom = new WrappedDrawable(bottom);
            wdBottom.setBounds(0, 0, iconWidth > 0 ? iconWidth : bottom == null ? 0 : bottom.getIntrinsicWidth(), iconHeight > 0 ? iconHeight : bottom == null ? 0 : bottom.getIntrinsicHeight());
            if(iconTintColor != 0)
                wdBottom.setColorFilter(iconTintColor, PorterDuff.Mode.SRC_ATOP);
            // Left and right stay untinted even when a tint is set.
            setCompoundDrawablesWithIntrinsicBounds(wdLeft, wdTop, wdRight, wdBottom);

            // Must come after every read, because att cannot be used once recycled.
            att.recycle();
        }
    }
}
