/*
 * Receives the short link from the App Linking request started in ShareHelper.share and launches
 * the share with it.
 */
package app.util;

import android.content.Context;

import com.huawei.agconnect.applinking.ShortAppLinking;

import kotlin.jvm.internal.Ref;

public final class ShareSuccessListener<TResult> implements com.huawei.hmf.tasks.OnSuccessListener {

    public final Ref.ObjectRef textRef;
    public final String packageName;
    public final String fileUri;
    public final Context context;

    public ShareSuccessListener(Ref.ObjectRef textRef, String packageName, String fileUri, Context context) {
        this.textRef = textRef;
        this.packageName = packageName;
        this.fileUri = fileUri;
        this.context = context;
    }

    @Override
    public void onSuccess(Object it) {

        // The task result is cast to ShortAppLinking, so a result of any other type throws
        // ClassCastException.
        ShortAppLinking linking = (ShortAppLinking) it;

        String shortUrl = linking.getShortUrl().toString();
        // The short URL replaces the whole original text rather than being appended, so only the
        // link is shared.
        textRef.element = shortUrl;
        ShareHelper.startShare(ShareHelper.instance, packageName, fileUri, context, (String) textRef.element);
    }

}
