/*
 * Builds and launches send intents for text, optionally with a file attached through a
 * FileProvider URI. share is the entry point. Text starting with http is first turned into a short
 * App Linking URL and shared from the success or failure listener, and other text is shared at
 * once. Both paths end in startShare, which sends to one package or shows a chooser and turns
 * launch failures into a toast.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.ads.util.AdUtilsKtKt;
import app.analytics.ShareEventAction;

import com.huawei.agconnect.applinking.AppLinking;
import com.in.w3d.R;

import java.io.File;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * share utils
 */
public final class ShareHelper {

    /**
     * Single instance the listeners pass to startShare.
     */
    @NotNull
    public static final ShareHelper instance = new ShareHelper();

    /**
     * Starts the share intent, through a chooser when no target package is given.
     */
    public static final void startShare(ShareHelper helper, String packageName, String fileUri, Context context, String text) {
        try {
            // A package name sends straight to that app; null opens the system chooser, titled by
            // a string resource.
            if (packageName != null) {
                context.startActivity(helper.createShareIntent(context, packageName, text, fileUri));
            } else {
                context.startActivity(Intent.createChooser(helper.createShareIntent(context, packageName, text, fileUri), context.getString(2131886781)));
            }
        } catch (Exception e) {
            // Any launch failure, including no matching app, becomes a toast instead of an
            // exception.
            String message = context.getString(2131886171);
            AdUtilsKtKt.safeTryCatchCall(new ShowToastTextAction(message), null);
        }
    }

    public final Intent createShareIntent(final Context context, final String packageName, String text, final String imageUriToShare) {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        // Stays plain text unless a file is attached below.
        intent.setType("text/plain");

        if (packageName != null) intent.setPackage(packageName);

        // Null or empty text is sent as an empty string.
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? "" : text);

        if (imageUriToShare != null) {
            try {
                Context appContext = context.getApplicationContext();
                // The authority is the package name plus ".provider", so it must match a
                // FileProvider declared under that name.
                String authorities = appContext.getPackageName() + ".provider";

                // Only the URI's path is used, so a file URI and a bare path both end up as the
                // same file.
                File file = new File(Uri.parse(imageUriToShare).getPath());

                // getUriForFile throws when the file lies outside the provider's configured paths,
                // and the catch below then leaves a text-only share.
                Uri uri = FileProvider.getUriForFile(context,
                        authorities,
                        file);

                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/*");
            } catch (Exception e) {
            }
        }

        return intent;
    }

    public final void share(@Nullable String title, @NotNull String event, @NotNull Context context,
                            @NotNull String textBody, @Nullable String fileUriToShare,
                            @Nullable String imageUrl, @Nullable final String packageName) {

        // Holder shared with both listeners; the success listener overwrites it with the short
        // URL.
        final Ref.ObjectRef<String> textRef = new Ref.ObjectRef<>();
        textRef.element = textBody;

        // For web links the share is launched from these listeners. On failure the original text is shared.
        if (kotlin.text.StringsKt.startsWith(textBody, "https", false) || kotlin.text.StringsKt.startsWith(textBody, "http", false)) {
            AppLinking.newBuilder().setDeepLink(Uri.parse(textBody))
                    .setUriPrefix("https://share.dra.agconnect.link")
                    .setSocialCardInfo(AppLinking.SocialCardInfo.newBuilder()
                            .setTitle(title != null ? title : context.getString(R.string.app_name))
                            .setDescription(context.getString(R.string.app_name))
                            .setImageUrl(imageUrl)
                            .build())
                    .setPreviewType(AppLinking.LinkingPreviewType.AppInfo)
                    .buildShortAppLinking()
                    .addOnSuccessListener(new ShareSuccessListener<>(textRef, packageName, fileUriToShare, context))
                    .addOnFailureListener(new ShareFailureListener(packageName, fileUriToShare, context, textRef));
        } else {
            // Non-link text is shared at once, with no short link.
            startShare(this, packageName, fileUriToShare, context, textBody);
        }

        // Logged as soon as the share is started or, for links, requested, so on the link path it
        // comes before the actual launch.
        AdUtilsKtKt.safeTryCatchCall(
                new ShareEventAction(event, textBody),
                null
        );
    }
}
