/*
 * Keeps a label in step with a toggle: each checked-state change flips whether the label accepts
 * clicks and swaps its text color between two color resources.
 */
package app.util;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public final class ClickableToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final TextView textView;
    public final Context context;

    public ClickableToggleListener(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }


    @Override
    public final void onCheckedChanged(CompoundButton button, boolean it) {
        // The label is clickable only while the toggle is off.
        if (it) {
            textView.setClickable(false);
            textView.setTextColor(ContextCompat.getColor(context, 2131099700));
        } else {
            textView.setClickable(true);
            textView.setTextColor(ContextCompat.getColor(context, 2131099727));
        }

    }
}
