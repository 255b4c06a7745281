package com.in.w3d.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.in.w3d.R;

/**
 * A dialog with an icon, a title, a message and, when asked for, a progress bar that
 * {@link #setProgress} moves. Built through its {@link Builder}.
 */
public class StatusDialog extends DialogFragment {

    /** What the dialog tells its owner; the share screen needs no answer from it. */
    public interface Callback {
    }

    private int progress;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        View view = inflater.inflate(R.layout.dialog_status, container, false);
        ((ImageView) view.findViewById(R.id.status_icon)).setImageResource(args.getInt("icon"));
        ((TextView) view.findViewById(R.id.status_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.status_message)).setText(args.getString("message"));
        view.findViewById(R.id.status_progress).setVisibility(args.getBoolean("progress") ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setProgress(progress);
    }

    /** Shows percent (0-100) on the progress bar. */
    public void setProgress(int percent) {
        progress = percent;
        View view = getView();
        if (view != null) {
            ((ProgressBar) view.findViewById(R.id.status_progress)).setProgress(percent);
        }
    }

    public static class Builder {
        public int iconRes;
        public String title;
        public String message;
        public boolean showProgress;
        /** The view the dialog belongs to, and whether it is shown attached to it. */
        public int rootId;
        public boolean attachToRoot;
        public int theme;
        public Callback callback;

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public StatusDialog build() {
            StatusDialog dialog = new StatusDialog();
            Bundle args = new Bundle();
            args.putInt("icon", iconRes);
            args.putString("title", title);
            args.putString("message", message);
            args.putBoolean("progress", showProgress);
            dialog.setArguments(args);
            dialog.setStyle(STYLE_NORMAL, theme);
            return dialog;
        }
    }
}
