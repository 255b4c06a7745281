/*
 * A card that serves as one login option. The constructor applies a themed ripple, a dark grey
 * background, elevation and a lift animator, then inflates its content and fills in the icon and
 * label. Child views are found through a cache keyed by view id.
 */
package app.login2;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.R;

import com.norvolix.essentials.customviews.FontTextView;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * There is no (Context, AttributeSet) constructor, so the view cannot be inflated from XML. The
 * lint suppression covers that.
 */
@SuppressLint({"ViewConstructor"})
public final class LoginMethodButton extends CardView {
    public HashMap viewCache;

    // icon is a drawable resource id. buttonText is inserted into the login_with_external_provider
    // format.
    public LoginMethodButton(@NotNull Context context, @NotNull String buttonText, int icon) {
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        // Ripple taken from the theme, set as the foreground so the colour background below does
        // not replace it
        Intrinsics.checkNotNullParameter(this, "$this$addRipple");
        TypedValue outValue = new TypedValue();
        Context viewContext = this.getContext();
        Intrinsics.checkNotNullExpressionValue(viewContext, "context");
        Resources.Theme theme = viewContext.getTheme();
        // With resolveRefs true, resourceId names the drawable itself rather than a theme
        // reference.
        theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        this.setForeground(ContextCompat.getDrawable(context, outValue.resourceId));
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.text_dark_grey));
        // The resting elevation reuses the margin dimension value.
        float elevated = this.getResources().getDimension(R.dimen.login_button_margin_start_end);
        this.setElevation(elevated);
        // The animator changes elevation as the pressed and other view states change.
        StateListAnimator stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.animator_elevation_lift);
        this.setStateListAnimator(stateListAnimator);

        // Inflating with this as the parent attaches the layout's views to this card, and it must
        // run before the lookups below.
        View.inflate(context, R.layout.view_login_button, this);
        ((ImageView) this.findCachedView(R.id.iv_icon)).setImageResource(icon);
        TextView tv_text = (FontTextView) this.findCachedView(R.id.tv_text);
        Intrinsics.checkNotNullExpressionValue(tv_text, "tv_text");
        tv_text.setText((CharSequence) this.getResources().getString(R.string.login_with_external_provider, buttonText));
    }

    // A stored null reads back as a miss and triggers a new search. The cache is never cleared,
    // which suits a child hierarchy built once in the constructor.
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        HashMap cache = this.viewCache;

        Object view = cache.get(viewId);
        if (view == null) {
            View found = this.findViewById(viewId);

            cache.put(viewId, found);
            view = (Object) found;
        }

        return (View) view;
    }
}
