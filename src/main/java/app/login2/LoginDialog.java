/*
 * Shows the available login methods as buttons, forwards activity results to the provider of the
 * chosen method, and reacts to login states from the view model. Loading hides the dialog behind a
 * progress dialog, Error restores it with a toast, and Success calls the listener, broadcasts,
 * toasts and dismisses. The custom tabs helper, progress dialog and view model are lazy fields
 * created on first use. Child views are found through findCachedView, whose cache lives only as
 * long as the fragment's view.
 */
package app.login2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.R;
import app.ads.util.AdUtilsKtKt;
import app.login.LoginProvider;
import app.login.LoginRepo;
import app.login.LoginStyle;
import app.util.AppUtils;
import app.util.CustomTabsHelper;

import com.norvolix.essentials.customviews.FontTextView;
import com.w3d.core.models.UserModel;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.koin.core.qualifier.Qualifier;
import org.jetbrains.annotations.Nullable;

/**
 * Acts as the click listener for the skip and terms labels, which are wired in onViewCreated.
 */
public final class LoginDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Public and settable from outside; null means no callback. It is read again on each Success
     * state, so setting it after the dialog is shown still takes effect.
     */
    public Function1<? super UserModel, Unit> onLoginListener;
    /**
     * getActivity() is read when the helper is first built, so the helper keeps the activity seen
     * on that first access.
     */
    public final Lazy loginTracker = LazyKt.lazy(new Function0<CustomTabsHelper>() {
        @Override
        public CustomTabsHelper invoke() {
            return new CustomTabsHelper(LoginDialog.this.getActivity());
        }
    });
    /**
     * Maps a view id (boxed Integer) to the found View. It is created by findCachedView and
     * cleared in onDestroyView.
     */
    public HashMap viewCache;

    public static final int DEFAULT_ID = 0;
    /**
     * requireContext() throws when the fragment is detached, so the first access must happen while
     * attached. One instance is then reused for every Loading, Error and Success.
     */
    public final Lazy progressDialog = LazyKt.lazy(new Function0<AlertDialog>() {
        @Override
        public AlertDialog invoke() {
            Context context = LoginDialog.this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            return AdUtilsKtKt.loadingDialog(context);
        }
    });

    /**
     * Resolved once, under a lock, through LoginViewModelLazy from Koin's root scope on the first
     * getViewModel call.
     */
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LoginViewModelLazy(this, (Qualifier) null, (Function0) null));


    public LoginDialog() {
    }

    @Override
    @NotNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The check throws if the superclass returned null, and the same applies to the window
        // check below.
        Intrinsics.checkNotNullExpressionValue(dialog, "super.onCreateDialog(savedInstanceState)");

        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        // Feature 1 is Window.FEATURE_NO_TITLE. Features must be requested before content is set,
        // so it is done here on the freshly created dialog.
        window.requestFeature(1);
        return dialog;
    }

    /**
     * Serves from the cache on a hit, otherwise searches the fragment's root view and stores the
     * result. It returns null without caching while there is no view. A stored null reads back as
     * a miss, so an id absent from the layout is searched again on each call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        HashMap cache = this.viewCache;
        View view = (View) cache.get(viewId);

        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            } else {
                view = rootView.findViewById(viewId);
                cache.put(viewId, view);
            }
        }
        return view;
    }

    public final AlertDialog getProgressDialog() {
        return (AlertDialog) progressDialog.getValue();
    }

    public final LoginViewModel getViewModel() {
        return (LoginViewModel) viewModel.getValue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginViewModel model = getViewModel();
        LoginStyle selectedMethod = model.selectedLoginMethod;
        // Beyond super, nothing happens when no method has been chosen or the repo map holds no
        // provider for it.
        if (selectedMethod != null) {
            // Forward the result to the provider of the chosen login method
            LoginRepo repo = model.loginRepo;
            LoginProvider provider = repo.loginMethodMap.get(selectedMethod);
            if (provider != null) {
                provider.onActivityResult2(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Ids other than the two labels are ignored.
        switch (v.getId()) {
            // dismiss() runs only while the fragment is both added and visible. The progress dialog is
            // dismissed either way.
            case R.id.tv_skip -> {
                getProgressDialog().dismiss();
                if (this.isVisible() && this.isAdded()) {
                    this.dismiss();
                }
            }
            // Takes the same path as skip, then opens the terms page. The page opens even when the
            // guard blocks dismiss().
            case R.id.tv_tnc -> {
                getProgressDialog().dismiss();
                if (this.isVisible() && this.isAdded()) {
                    this.dismiss();
                }

                // Huawei builds show the Huawei terms page
                ((CustomTabsHelper) loginTracker.getValue()).openUrl("http://vendor.example/apps/3dlwp/tnc_huawei.html");
            }

        }
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedStateHandle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToRoot false. The DialogFragment places the returned view into the
        // dialog itself.
        return inflater.inflate(R.layout.dialog_dark_login, container, false);
    }

    /**
     * The helper is unbound first. getValue() creates the helper if it was never used, so unbind
     * may run on a fresh instance.
     */
    @Override
    public void onDestroyView() {
        ((CustomTabsHelper) loginTracker.getValue()).unbind();
        super.onDestroyView();
        // Clearing the cache once the view is gone stops findCachedView from handing back views of
        // the old hierarchy after the view is recreated.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(@NotNull View dialogView, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(dialogView, "dialogView");
        // Both observers are tied to the view lifecycle, so they are removed with the view and
        // registered again when it is recreated.
        super.onViewCreated(dialogView, savedInstanceState);
        ((FontTextView) this.findCachedView(R.id.tv_tnc)).setOnClickListener(this);
        ((FontTextView) this.findCachedView(R.id.tv_skip)).setOnClickListener(this);
        // loginMethods is created with a value, so this fires as soon as the view lifecycle is
        // started.
        this.getViewModel().loginMethods.observe(this.getViewLifecycleOwner(), new LoginOptionsBinder(this) {
            @Override
            public final void onChanged(List<LoginStyle> list) {
                // Buttons are inserted after the "or" label, separated by dividers
                Ref.IntRef indexRef = new Ref.IntRef();
                // Each insertion pre-increments indexRef, so every new child lands right after the
                // previous one. Example: with the label at index 2 and two methods, button one
                // goes to 3, a divider to 4 and button two to 5.
                indexRef.element = ((LinearLayout) LoginDialog.this.findCachedView(R.id.methods)).indexOfChild((FontTextView) LoginDialog.this.findCachedView(R.id.or));
                LayoutInflater inflater = LayoutInflater.from(LoginDialog.this.getContext());
                Intrinsics.checkNotNullExpressionValue(list, "it");
                int index = 0;
                for (Object item : list) {
                    int itemIndex = index++;
                    // index++ only yields a negative number after wrapping past Integer.MAX_VALUE.
                    // throwIndexOverflow throws, so the throw null after it is never reached.
                    if (itemIndex < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    LoginStyle method = (LoginStyle) item;

                    // A divider goes only between buttons, never before the first one.
                    if (itemIndex > 0) {
                        ((LinearLayout) LoginDialog.this.findCachedView(R.id.methods))
                                .addView(inflater.inflate(R.layout.item_divider_dark, ((LinearLayout) LoginDialog.this.findCachedView(R.id.methods)), false), ++indexRef.element);                    }
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);

                    layoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.login_button_margin_start_end));
                    layoutParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.login_button_margin_start_end));
                    // Top and bottom take the same dimension resource, separate from the start and
                    // end margins.
                    layoutParams.topMargin = getResources().getDimensionPixelOffset(2131165777);
                    layoutParams.bottomMargin = getResources().getDimensionPixelOffset(2131165777);

                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // method.name is a string resource id, resolved here into the provider label.
                    String string = getString(method.name);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(item.name)");

                    FrameLayout button = new LoginMethodButton(context, string, method.icon);
                    ((LinearLayout) LoginDialog.this.findCachedView(R.id.methods))
                            .addView(button, ++indexRef.element, layoutParams);

                    // The listener receives the same IntRef object. By the time a click arrives,
                    // it holds the index of the last inserted child, not the one at this
                    // iteration.
                    button.setOnClickListener(new LoginClickListener(method, this, inflater, indexRef));
                }

            }
        });
        // loginState starts without a value, so this observer fires only once a state has been
        // set.
        this.getViewModel().loginState.observe(this.getViewLifecycleOwner(), new Observer<LoginState>() {
            @Override
            public final void onChanged(LoginState loginState) {
                // Dismissing before showing leaves a single visible progress dialog, even if
                // Loading arrives twice. The dialog is hidden here and shown again on Error.
                if (Intrinsics.areEqual(loginState, LoginState.Loading.INSTANCE)) {
                    LoginDialog.this.getProgressDialog().dismiss();
                    Dialog dialog = LoginDialog.this.getDialog();
                    if (dialog != null) dialog.hide();
                    LoginDialog.this.getProgressDialog().show();
                } else if (Intrinsics.areEqual(loginState, LoginState.Error.INSTANCE)) {
                    // The progress dialog is dismissed only if it is showing. The login dialog
                    // hidden on Loading is then shown again.
                    if (LoginDialog.this.getProgressDialog().isShowing()) {
                        LoginDialog.this.getProgressDialog().dismiss();
                    }
                    Dialog dialog = LoginDialog.this.getDialog();
                    if (dialog != null) dialog.show();
                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    String string = getString(R.string.something_went_wrong);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.something_went_wrong)");
                    AdUtilsKtKt.showToast(context, string);
                } else if (loginState instanceof  LoginState.Success) {
                    if (LoginDialog.this.getProgressDialog().isShowing()) {
                        LoginDialog.this.getProgressDialog().dismiss();
                    }
                    UserModel userModel = ((LoginState.Success) loginState).userModel;
                    // The listener is optional. It runs before the broadcast and before dismiss().
                    Function1<? super UserModel, Unit> listener = LoginDialog.this.onLoginListener;
                    if (listener != null) {
                        listener.invoke(userModel);
                    }

                    FragmentActivity activity = LoginDialog.this.getActivity();
                    // Throws if the fragment has no activity at this point.
                    Intrinsics.checkNotNull(activity);

                    // Goes through LocalBroadcastManager, so only receivers registered with it in
                    // this process for this action receive the broadcast.
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.in.w3d.login.success"));
                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // The user's name is inserted into the successfully_logged_in format string.
                    String string = getString(R.string.successfully_logged_in, userModel.getName());
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.succe\u2026ogged_in, userModel.name)");
                    AdUtilsKtKt.showToast(context, string);

                    // Unlike the skip path, dismiss() here has no visibility or added guard.
                    LoginDialog.this.dismiss();
                }
            }
        });
    }
}
