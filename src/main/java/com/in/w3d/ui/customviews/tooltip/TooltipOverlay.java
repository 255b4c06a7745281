/*
 * Image view that draws a TooltipDrawable built from a style resource and keeps that style's
 * layout margin, which callers read through getLayoutMargins.
 */
package com.in.w3d.ui.customviews.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.in.w3d.R;

import app.core.main.ui.widgets.tooltip.TooltipDrawable;

public class TooltipOverlay extends AppCompatImageView {
    public int layoutMargins;

    public TooltipOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context, R.style.TooltipLayoutDefaultStyle);
    }

    public TooltipOverlay(Context context, AttributeSet attrs, int defStyle, int themeResId) {
        // Passes null attributes to the superclass, so XML attributes are ignored and only
        // themeResId styles this view.
        super(context, null, defStyle);
        applyStyle(context, themeResId);
    }

    public final void applyStyle(Context context, int styleResId) {
        setImageDrawable(new TooltipDrawable(context, styleResId));

        TypedArray ta = context.getTheme().obtainStyledAttributes(styleResId, R.styleable.attrsEighth);
        // The margin comes from index 0 of attrsEighth in pixels, or 0 when the style leaves it
        // out.
        layoutMargins = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
    }

    public int getLayoutMargins() {
        return layoutMargins;
    }

}
