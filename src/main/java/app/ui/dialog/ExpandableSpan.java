/*
 * Clickable text span that, when tapped, swaps the owning dialog's first panel for its second
 * panel. The dialog's backButton swaps them back.
 */
package app.ui.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ExpandableSpan extends ClickableSpan {
    public final OptionsDialog dialog;

    public ExpandableSpan(OptionsDialog optionsDialog) {
        this.dialog = optionsDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.firstPanel.setVisibility(8);
        this.dialog.secondPanel.setVisibility(0);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Keeps the link styling from the base span but removes the underline.
        textPaint.setUnderlineText(false);
    }
}
