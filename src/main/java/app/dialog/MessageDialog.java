/*
 * Shows a frameless dialog fragment with a message, an optional title and icon, up to two buttons,
 * an optional close view and a progress indicator, drawn over a blurred capture of another view.
 * Builder packs its settings into the arguments Bundle, and onCreate unpacks them into fields.
 * onViewCreated then binds the views from those fields, and onStart plays the grow-in animation.
 * Clicks go through onClick, which shrinks the dialog out via animateDismiss and notifies the
 * ButtonListener for the right button and the close view only.
 */
package app.dialog;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.in.w3d.AppLWP;

import app.ads.util.AdUtilsKtKt;
import app.util.BlurredViewCapture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageDialog extends DialogFragment implements View.OnClickListener {
    public boolean showProgress;
    /**
     * Drawable resource id for the icon; 0 means none, and a nonzero value wins over iconUrl.
     */
    public int iconResource;
    public String iconUrl;
    /**
     * Id of the view whose blurred capture becomes the background, looked up in the parent
     * fragment's view or in the activity.
     */
    public int viewToBlurId;
    /**
     * Container that the open and close animations scale; it stays null until onViewCreated
     * assigns it.
     */
    public View mDialogView;
    public boolean showCancel;
    /**
     * Percentage label that ProgressTextUpdater writes to.
     */
    public TextView progressText;
    public boolean isChildOfDialogFragment;
    /**
     * Set directly by Builder.build rather than read from the arguments, so a fragment the
     * framework recreates from its Bundle starts with a null listener.
     */
    @Nullable
    public MessageDialog.ButtonListener buttonListener;
    public View mProgressBar;
    public Button mBtnLeft;
    public Button mBtnRight;
    public TextView mTvTitle;
    public TextView mTvMessage;
    public SimpleDraweeView ivIcon;
    public String message;
    public String leftButtonText;
    public String rightButtonText;
    public String title;

    @Override
    @NotNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Transparent window background so only the dialog layout is drawn
        window.setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    // Shrinks and fades the dialog view out, then dismisses the dialog
    public void animateDismiss() {
        View dialogView = this.mDialogView;
        // Scales to zero and fades over 200 ms, with AnticipateInterpolator pulling back slightly
        // before shrinking.
        dialogView.animate().scaleX(0.0F).scaleY(0.0F).alpha(0.0F).setInterpolator((new AnticipateInterpolator())).setDuration(200L).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(@NotNull Animator animator) {
            }

            @Override
            public void onAnimationEnd(@NotNull Animator animator) {
                // The fragment may already have been removed while the animation ran, so dismiss
                // is only called while it is still added.
                if (MessageDialog.this.isAdded()) {
                    MessageDialog.this.dismiss();
                }

            }

            @Override
            public void onAnimationRepeat(@NotNull Animator animator) {
            }

            @Override
            public void onAnimationStart(@NotNull Animator animator) {
            }
        }).start();
    }

    @Override
    public void onClick(@NotNull View view) {
        int id = view.getId();
        // Feedback fires for every click, before the id is matched.
        AdUtilsKtKt.performHapticFeedback(view);
        // Right button (bound as mBtnRight in onViewCreated): dismisses, then passes the clicked
        // view to onRightClick.
        if (id == 2131361951) {
            this.animateDismiss();
            if (this.buttonListener != null) {
                MessageDialog.ButtonListener listener = this.buttonListener;
                listener.onRightClick(view);
            }
        } else if (id == 2131361947) {
            this.animateDismiss();
        } else if (id == 2131362047) {
            this.animateDismiss();
            if (this.buttonListener != null) {
                MessageDialog.ButtonListener listener = this.buttonListener;
                listener.onCloseClick();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            int begin = MessageDialog.Constants.BEGIN;
            // Style 2 is DialogFragment.STYLE_NO_FRAME; the theme falls back to the default
            // resource when Builder left theme at 0 or below.
            this.setStyle(2, bundle.getInt("theme", 2131951630));
            this.message = bundle.getString("message");
            this.leftButtonText = bundle.getString("left_button_text");
            this.rightButtonText = bundle.getString("right_button_text");
            this.title = bundle.getString("title");
            this.showProgress = bundle.getBoolean("show_progress");
            this.iconResource = bundle.getInt("icon_resource");
            this.iconUrl = bundle.getString("icon_url");
            this.viewToBlurId = bundle.getInt("view_to_blur_id");
            this.showCancel = bundle.getBoolean("show_cancel");
            this.isChildOfDialogFragment = bundle.getBoolean("is_child_of_dialog_fragment");
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; every view lookup waits for onViewCreated.
        View rootView = inflater.inflate(2131558467, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        View dialogView = this.mDialogView;
        // Relies on onViewCreated having set mDialogView; the view grows to full size over 300 ms,
        // and the OvershootInterpolator briefly pushes it past scale 1 before settling.
        dialogView.animate().scaleX(1.0F).scaleY(1.0F).setInterpolator((new OvershootInterpolator())).setDuration(300L).start();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View blurredTargetView = null;
        View parentView;
        Fragment parentFragment;
        // Blur source: the parent fragment's view when nested in a dialog fragment, otherwise the
        // activity; with no parent or activity, the target stays null.
        if (this.isChildOfDialogFragment) {
            if (this.getParentFragment() != null) {
                parentFragment = this.getParentFragment();
                parentView = parentFragment.getView();
                blurredTargetView = parentView.findViewById(this.viewToBlurId);
            }
        } else if (this.getActivity() != null) {
            Activity activity = this.getActivity();
            blurredTargetView = activity.findViewById(this.viewToBlurId);
        }

        Bitmap blurredBitmap;
        if (blurredTargetView != null) {
            // A null bitmap, from a missing target or an id of 0 that matches nothing, clears the
            // background image below.
            blurredBitmap = BlurredViewCapture.captureBlurredView(blurredTargetView);
        } else {
            blurredBitmap = null;
        }

        View found = view.findViewById(2131362048);
        this.mTvMessage = (TextView) found;
        found = view.findViewById(2131362049);
        this.mTvTitle = (TextView) found;
        found = view.findViewById(2131361951);
        this.mBtnRight = (Button) found;
        found = view.findViewById(2131361947);
        this.mBtnLeft = (Button) found;
        found = view.findViewById(2131362045);
        this.ivIcon = (SimpleDraweeView) found;
        found = view.findViewById(2131362536);
        this.mProgressBar = found;
        this.progressText = (TextView) view.findViewById(2131362832);
        found = view.findViewById(2131362578);
        this.mDialogView = found;
        ((ImageView) view.findViewById(2131362046)).setImageBitmap(blurredBitmap);
        // An empty or null title hides the title view (8 is View.GONE).
        boolean titleEmpty = TextUtils.isEmpty(this.title);
        int progressVisibility = 8;
        TextView textView;
        if (titleEmpty) {
            textView = this.mTvTitle;
            textView.setVisibility(8);
        } else {
            textView = this.mTvTitle;
            textView.setText(this.title);
        }

        found = view.findViewById(2131362047);
        // Without showCancel the close view is GONE and gets no listener, so onClick never sees
        // its id.
        if (this.showCancel) {
            found.setVisibility(0);
            found.setOnClickListener(this);
        } else {
            found.setVisibility(8);
        }

        Button button = this.mBtnLeft;
        button.setOnClickListener(this);
        button = this.mBtnRight;
        button.setOnClickListener(this);
        // The message is mandatory; a null or empty one fails here, after the click listeners are
        // set but before any text is bound.
        if (TextUtils.isEmpty(this.message)) {
            throw new AssertionError("message can not be empty...");
        } else {
            textView = this.mTvMessage;
            textView.setText(this.message);
            // Only null hides a button; an empty string keeps it visible with a blank label.
            if (this.leftButtonText != null) {
                button = this.mBtnLeft;
                button.setText(this.leftButtonText);
            } else {
                button = this.mBtnLeft;
                button.setVisibility(8);
            }

            if (this.rightButtonText != null) {
                button = this.mBtnRight;
                button.setText(this.rightButtonText);
            } else {
                button = this.mBtnRight;
                button.setVisibility(8);
            }

            // Icon choice in order: resource id, then URL, otherwise the icon view is hidden.
            if (this.iconResource != 0) {
                SimpleDraweeView icon = this.ivIcon;
                Context context = this.getContext();
                icon.setImageDrawable(AppCompatResources.getDrawable(context, this.iconResource));
            } else if (this.iconUrl != null) {
                // The URL image is decoded at a square size taken from a dimension resource,
                // rendered progressively, and animated images play automatically.
                int iconSize = this.getResources().getDimensionPixelSize(2131165363);
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(this.iconUrl));
                requestBuilder.setProgressiveRenderingEnabled(true);
                requestBuilder.setResizeOptions(new ResizeOptions(iconSize, iconSize));
                ImageRequest request = requestBuilder.build();
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
                controllerBuilder.setImageRequest(request);
                controllerBuilder.setAutoPlayAnimations(true);
                SimpleDraweeView icon = this.ivIcon;
                // Passing the current controller lets Fresco reuse it instead of allocating a new
                // one.
                controllerBuilder.setOldController(icon.getController());
                AbstractDraweeController controller = controllerBuilder.build();
                icon = this.ivIcon;
                icon.setController(controller);
            } else {
                ImageView icon = this.ivIcon;
                icon.setVisibility(8);
            }

            View progressBar = this.mProgressBar;
            // progressVisibility starts as GONE (8) and becomes VISIBLE (0) only when showProgress
            // is set.
            if (this.showProgress) {
                progressVisibility = 0;
            }

            progressBar.setVisibility(progressVisibility);
        }
    }

    /**
     * BEGIN is 0, computed by initBegin when the interface is first initialised.
     */
    public interface Constants {
        int BEGIN = initBegin();

        static int initBegin() {
            return 0;
        }
    }

    public static final class Builder {
        public String message;
        public String leftButtonText;
        public String rightButtonText;
        public String title;
        public boolean showProgress;
        /**
         * The close view is shown unless the caller clears this flag.
         */
        public boolean showCancel = true;
        public int iconResource;
        public int viewToBlurId;
        public int theme;
        public MessageDialog.ButtonListener buttonListener;
        public boolean isChildViewOfDialogFragment;

        @NotNull
        public final MessageDialog build() {
            // Every setting except the listener travels through the arguments Bundle, under the
            // same keys that onCreate reads.
            MessageDialog dialog = new MessageDialog();
            Bundle bundle = new Bundle();
            int begin = MessageDialog.Constants.BEGIN;
            bundle.putString("message", this.message);
            bundle.putString("left_button_text", this.leftButtonText);
            bundle.putString("right_button_text", this.rightButtonText);
            bundle.putString("title", this.title);
            bundle.putInt("icon_resource", this.iconResource);
            // The URL key is always written as null, so dialogs from build() take their icon from
            // iconResource or hide it.
            bundle.putString("icon_url", null);
            bundle.putBoolean("show_progress", this.showProgress);
            bundle.putBoolean("show_cancel", this.showCancel);
            bundle.putInt("view_to_blur_id", this.viewToBlurId);
            bundle.putBoolean("is_child_of_dialog_fragment", this.isChildViewOfDialogFragment);
            int theme = this.theme;
            // A theme of 0 or below is left out, so onCreate uses its default theme resource.
            if (theme > 0) {
                bundle.putInt("theme", theme);
            }

            dialog.setArguments(bundle);
            dialog.buttonListener = this.buttonListener;
            return dialog;
        }

        @NotNull
        public final Builder setButtonListener(@NotNull MessageDialog.ButtonListener buttonListener) {
            this.buttonListener = buttonListener;
            return this;
        }

        @NotNull
        public final Builder setLeftButtonText(int resId) {
            // Strings are resolved at call time through the AppLWP instance; an unknown id throws
            // Resources.NotFoundException.
            String text = AppLWP.getInstance().getString(resId);
            this.leftButtonText = text;
            return this;
        }

        @NotNull
        public final Builder setMessage(int resId) {
            String text = AppLWP.getInstance().getString(resId);
            this.message = text;
            return this;
        }

        @NotNull
        public final Builder setRightButtonText(int resId) {
            String text = AppLWP.getInstance().getString(resId);
            this.rightButtonText = text;
            return this;
        }

        @NotNull
        public final Builder setTitle(int resId) {
            String text = AppLWP.getInstance().getString(resId);
            this.title = text;
            return this;
        }
    }

    /**
     * Both callbacks are no-ops, so a subclass overrides only the ones it needs.
     */
    public static class ButtonListener {
        public void onCloseClick() {
        }

        public void onRightClick(@NotNull View view) {
        }
    }
}
