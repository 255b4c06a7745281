/*
 * Wraps a Context so views built from these attributes get a theme overlay. wrapContext reads the
 * overlay id from the style attributes; when one is set and the context does not already carry it,
 * it builds a new l.a_2 wrapper holding that id and applies the theme named by android:theme, or
 * else by the second THEME_ATTRS entry.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class ThemeOverlay {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, 2130969745};
    public static final int[] OVERLAY_ATTRS = {2130969371};

    public static Context wrapContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        // The default 0 means the attribute is unset, which leaves the context unwrapped.
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        boolean isThemeWrapper = context instanceof l.a_2;
        // Skip wrapping when there is no overlay or the context already carries it
        if ((!isThemeWrapper || ((l.a_2) context).a != resourceId) && resourceId != 0) {
            l.a_2 contextThemeWrapper = new l.a_2(context);
            contextThemeWrapper.a = resourceId;
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
            int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
            int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
            obtainStyledAttributes2.recycle();
            // android:theme wins: if both attributes are set, say to X and Y, X is applied and Y
            // is ignored.
            if (resourceId2 != 0) {
                resourceId3 = resourceId2;
            }
            if (resourceId3 != 0) {
                // force=true lets this style override values the wrapped theme already defines.
                contextThemeWrapper.getTheme().applyStyle(resourceId3, true);
            }
            return contextThemeWrapper;
        }
        return context;
    }
}
