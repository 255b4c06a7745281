/*
 * Stand-in for androidx.percentlayout.widget.PercentRelativeLayout (androidx.percentlayout is served
 * only from Google's repository): a RelativeLayout whose children may keep an aspect ratio, their
 * height following their measured width (height = width / aspectRatio).
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * This stub's LayoutParams read no percent attributes from XML, so aspectRatio stays 0 unless code
 * sets it, and no child height is changed. The library's PercentRelativeLayout reads
 * layout_aspectRatio and its other percent attributes from the layout.
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean changed = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                float ratio = ((LayoutParams) child.getLayoutParams()).getPercentLayoutInfo().aspectRatio;
                int height = ratio > 0 ? Math.round(child.getMeasuredWidth() / ratio) : -1;
                if (height >= 0 && child.getLayoutParams().height != height) {
                    child.getLayoutParams().height = height;
                    changed = true;
                }
            }
        }
        if (changed) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        private final PercentLayoutInfo percentLayoutInfo = new PercentLayoutInfo();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PercentLayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }
    }

    /** The percent settings of a child; only the aspect ratio is used here. */
    public static class PercentLayoutInfo {
        public float aspectRatio;
    }
}
