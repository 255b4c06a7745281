/*
 * Sets a custom font and compound drawables on a text view from XML attributes. All the work is in
 * the three-argument constructor, which the shorter constructors reach with null attributes and a
 * zero default style. Without attributes, the view keeps the default typeface and shows no
 * drawables.
 */
package com.in.w3d.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.in.w3d.R$styleable;

import k.b.b.a.a;

public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R$styleable.FontTextView);
            String fontFamily = typedArray.getString(R$styleable.FontTextView_csFont);

            if (fontFamily != null) {
                // The attribute value is used as a path inside the app's assets; a path that does
                // not resolve to a font makes this call throw.
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontFamily);
                setTypeface(typeface);
            }

            Drawable start = null, end = null, bottom = null, top = null;
            // Lollipop and newer resolve drawables straight from the typed array. Older versions
            // read resource ids with -1 as the "unset" marker, and only ids that are set are
            // passed to a.c.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                start = typedArray.getDrawable(R$styleable.FontTextView_drawableLeftCompat);
                end = typedArray.getDrawable(R$styleable.FontTextView_drawableRightCompat);
                bottom = typedArray.getDrawable(R$styleable.FontTextView_drawableBottomCompat);
                top = typedArray.getDrawable(R$styleable.FontTextView_drawableTopCompat);
            } else {
                int startRes = typedArray.getResourceId(R$styleable.FontTextView_drawableLeftCompat, -1);
                int endRes = typedArray.getResourceId(R$styleable.FontTextView_drawableRightCompat, -1);
                int bottomRes = typedArray.getResourceId(R$styleable.FontTextView_drawableBottomCompat, -1);
                int topRes = typedArray.getResourceId(R$styleable.FontTextView_drawableTopCompat, -1);

                if (startRes != -1) {
                    start = a.c(context, startRes);
                }
                if (endRes != -1) {
                    end = a.c(context, endRes);
                }
                if (bottomRes != -1) {
                    bottom = a.c(context, bottomRes);
                }
                if (topRes != -1) {
                    top = a.c(context, topRes);
                }
            }

            // Argument order is left, top, right, bottom, so start and end fill the left and right
            // sides. Any null leaves that side empty.
            setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
            // Recycling must come after the last typed-array read, since the array cannot be used
            // once recycled.
            typedArray.recycle();
        }
    }
}
