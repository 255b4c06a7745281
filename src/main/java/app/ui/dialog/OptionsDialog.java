/*
 * Shows a three-panel dialog whose labels, icon and spinner options come from a Builder, and
 * routes clicks and spinner picks back into this class. Views are looked up, wired to this one
 * listener and filled in only in onCreate. A link span in linkView swaps the first panel for the
 * second, and backButton swaps it back. secondButton swaps the first panel for the third, and
 * okButton swaps it back. Accept, decline and cancel report to the Builder's DialogCallback, while
 * spinner picks and two contact texts open a URL through openUrl.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Objects;

import androidx.appcompat.app.AppCompatDialog;

public class OptionsDialog extends AppCompatDialog implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    public TextView appNameView;
    public Button backButton;
    /**
     * Set by the constructor. onCreate and the handlers read all options, labels and the callback
     * from it.
     */
    public Builder builder;
    public Button cancelButton;
    public Context context;
    public TextView detailView;
    public TextView emailView;
    public LinearLayout firstPanel;
    public Button firstButton;
    public TextView footerView;
    public ImageView icon;
    public TextView linkView;
    public Button okButton;
    public Spinner optionSpinner;
    public TextView promptView;
    public LinearLayout secondPanel;
    public Button secondButton;
    public TextView subtitleView;
    public LinearLayout thirdPanel;
    public Button thirdButton;
    public TextView bodyView;

    /**
     * Carries the dialog's content. The constructor loads default strings from resources, while
     * icon, callback, emailSubject and the three show flags are left for the caller to set through
     * the public fields before the dialog is shown.
     */
    public static class Builder {
        public String appName;
        public String backLabel;
        /**
         * Must be set before the accept, decline or cancel button is pressed, because onClick
         * calls it without a null check.
         */
        public DialogCallback callback;
        public String cancelLabel;
        public String closeLabel;
        public Context context;
        public String description;
        public String emailSubject = "";
        public String headline;
        public Drawable icon;
        public String okLabel;
        public ArrayList<PickerOption> options;
        public boolean showFirstButton = false;
        public boolean showSecondButton = false;
        public boolean showThirdButton = false;
        public String thirdLabel;

        public Builder(Context context, ArrayList<PickerOption> options) {
            this.context = context;
            this.options = options;
            this.appName = context.getString(2131886533);
            this.headline = context.getString(2131886808);
            this.description = context.getString(2131886546);
            this.okLabel = context.getString(2131886184);
            this.cancelLabel = context.getString(2131886163);
            this.thirdLabel = context.getString(2131886644);
            this.backLabel = context.getString(2131886685);
            this.closeLabel = context.getString(2131886680);
        }
    }

    /**
     * Only stores its arguments. The view fields stay null until onCreate runs.
     */
    public OptionsDialog(Context context, Builder builder) {
        super(context, 2131951913);
        this.context = context;
        this.builder = builder;
    }

    /**
     * Opens url with an ACTION_VIEW intent, but only when the package manager finds an activity to
     * handle it; otherwise nothing happens. Any exception from parsing or launching is caught and
     * shown as a toast built from a string resource, and the stack trace is printed.
     */
    public final void openUrl(String url) {
        Objects.requireNonNull(this.builder);
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            if (intent.resolveActivity(this.context.getPackageManager()) != null) {
                intent.setFlags(268435456);
                this.context.startActivity(intent);
            }
        } catch (Exception e) {
            Context context = this.context;
            Toast.makeText(context, context.getString(2131886334), 1).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Position 0 opens nothing, so the first option works as a placeholder. A Spinner also
        // reports its initial selection, and without this check that report would open a URL as
        // soon as the dialog is laid out.
        if (i != 0) {
            openUrl(this.builder.options.get(i).url);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onClick(View view) {
        // Every case id matches a view wired in onCreate. Ids that are not listed are ignored.
        switch (view.getId()) {
            // promptView opens builder.emailSubject as a URL, just as emailView does below.
            case 2131361800:
                openUrl(this.builder.emailSubject);
                return;
            // cancelButton only reports a dismiss; closing the dialog is left to the callback.
            case 2131361881:
                this.builder.callback.onDismiss();
                return;
            // okButton returns from the third panel to the first, reversing the secondButton case
            // below.
            case 2131361905: {
                LinearLayout mainPanel = this.firstPanel;
                LinearLayout extraPanel = this.thirdPanel;
                mainPanel.setVisibility(0);
                extraPanel.setVisibility(8);
                return;
            }
            // backButton returns from the second panel, which ExpandableSpan opened, to the first.
            case 2131361906: {
                LinearLayout mainPanel = this.firstPanel;
                LinearLayout detailPanel = this.secondPanel;
                mainPanel.setVisibility(0);
                detailPanel.setVisibility(8);
                return;
            }
            case 2131362360:
                openUrl(this.builder.emailSubject);
                return;
            // secondButton swaps the first panel for the third.
            case 2131362486: {
                LinearLayout mainPanel = this.firstPanel;
                LinearLayout extraPanel = this.thirdPanel;
                mainPanel.setVisibility(8);
                extraPanel.setVisibility(0);
                return;
            }
            // thirdButton reports a decline.
            case 2131362507:
                this.builder.callback.onDecline();
                return;
            // firstButton reports an accept.
            case 2131362519:
                this.builder.callback.onAccept();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A window feature has to be requested before content is added, so this must stay ahead of
        // setContentView.
        requestWindowFeature(1);
        Objects.requireNonNull(getWindow());
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Every findViewById below searches this layout, so the lookups must come after it. A
        // missing id would leave a null field that fails when its listener or text is set.
        setContentView(2131558472);
        this.icon = (ImageView) findViewById(2131361892);
        this.appNameView = (TextView) findViewById(2131361893);
        this.subtitleView = (TextView) findViewById(2131362738);
        this.bodyView = (TextView) findViewById(2131362369);
        this.linkView = (TextView) findViewById(2131362126);
        this.firstPanel = (LinearLayout) findViewById(2131362370);
        this.secondPanel = (LinearLayout) findViewById(2131362540);
        this.thirdPanel = (LinearLayout) findViewById(2131362484);
        this.emailView = (TextView) findViewById(2131362360);
        this.detailView = (TextView) findViewById(2131362483);
        this.promptView = (TextView) findViewById(2131361800);
        this.cancelButton = (Button) findViewById(2131361881);
        this.firstButton = (Button) findViewById(2131362519);
        this.secondButton = (Button) findViewById(2131362486);
        this.thirdButton = (Button) findViewById(2131362507);
        this.backButton = (Button) findViewById(2131361906);
        this.optionSpinner = (Spinner) findViewById(2131362662);
        this.okButton = (Button) findViewById(2131361905);
        this.footerView = (TextView) findViewById(2131362518);
        TextView emailText = this.emailView;
        Objects.requireNonNull(emailText);
        // The dialog itself is the one click handler for all these views, and onClick tells them
        // apart by id.
        emailText.setOnClickListener(this);
        this.promptView.setOnClickListener(this);
        Spinner spinner = this.optionSpinner;
        Objects.requireNonNull(spinner);
        spinner.setOnItemSelectedListener(this);
        this.cancelButton.setOnClickListener(this);
        Button first = this.firstButton;
        Objects.requireNonNull(first);
        first.setOnClickListener(this);
        Button second = this.secondButton;
        Objects.requireNonNull(second);
        second.setOnClickListener(this);
        Button third = this.thirdButton;
        Objects.requireNonNull(third);
        third.setOnClickListener(this);
        Button back = this.backButton;
        Objects.requireNonNull(back);
        back.setOnClickListener(this);
        this.okButton.setOnClickListener(this);
        // linkText is built on its own and appended after the formatted intro and a space, so that
        // it can be found inside message for the span. For example, a 20-character intro puts
        // linkText at index 21.
        String linkText = String.format(this.context.getString(2131886717), new Object[]{this.builder.appName});
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(this.context.getString(2131886376), new Object[]{this.builder.appName}));
        sb.append(" ");
        sb.append(linkText);
        String message = sb.toString();
        Objects.requireNonNull(this.builder);
        // This plain text is replaced by the spannable version further down.
        this.linkView.setText(message);
        this.subtitleView.setText(this.builder.headline);
        this.bodyView.setText(this.builder.description);
        TextView contactText = this.emailView;
        Objects.requireNonNull(this.builder);
        contactText.setText(String.format(this.context.getString(2131886527), new Object[]{this.builder.appName}));
        // The adapter wraps builder.options directly, so a spinner position equals a list index in
        // onItemSelected.
        OptionAdapter optionAdapter = new OptionAdapter(this.context, 17367049, this.builder.options);
        this.optionSpinner.setAdapter(optionAdapter);
        // With no icon on the builder, the layout's own image stays.
        if (this.builder.icon != null) {
            this.icon.setImageDrawable(this.builder.icon);
        }
        this.appNameView.setText(this.builder.appName);
        // Labels do not follow the button names: firstButton gets backLabel, secondButton gets
        // thirdLabel and thirdButton gets closeLabel. backButton and okButton both get okLabel.
        this.firstButton.setText(this.builder.backLabel);
        this.secondButton.setText(this.builder.thirdLabel);
        this.thirdButton.setText(this.builder.closeLabel);
        TextView footerText = this.footerView;
        Objects.requireNonNull(this.builder);
        footerText.setText(String.format(this.context.getString(2131886538), new Object[]{this.builder.appName}));
        TextView detailText = this.detailView;
        Objects.requireNonNull(this.builder);
        detailText.setText(String.format(this.context.getString(2131886643), new Object[]{this.builder.appName}));
        TextView promptText = this.promptView;
        Objects.requireNonNull(this.builder);
        // promptView shows the same formatted text as emailView, and both open emailSubject.
        promptText.setText(String.format(this.context.getString(2131886527), new Object[]{this.builder.appName}));
        this.backButton.setText(this.builder.okLabel);
        this.okButton.setText(this.builder.okLabel);
        this.cancelButton.setText(this.builder.cancelLabel);
        TextView spanText = this.linkView;
        SpannableString spannableString = new SpannableString(message);
        // The span covers [indexOf, indexOf + linkText length). With the 20-character intro above
        // and a linkText of 9 characters, it runs from 21 to 30.
        int indexOf = message.indexOf(linkText);
        int length = linkText.length() + indexOf;
        spannableString.setSpan(new ExpandableSpan(this), indexOf, length, 33);
        spanText.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ExpandableSpan.
        spanText.setMovementMethod(LinkMovementMethod.getInstance());
        // These flags can only reveal buttons, never hide them, so when a flag is false the button
        // keeps the visibility set in the layout.
        if (this.builder.showFirstButton) {
            this.firstButton.setVisibility(View.VISIBLE);
        }
        if (this.builder.showSecondButton) {
            this.secondButton.setVisibility(View.VISIBLE);
        }
        if (this.builder.showThirdButton) {
            this.thirdButton.setVisibility(View.VISIBLE);
        }
    }
}
