/*
 * Fallback when the short-link request fails: the share still goes ahead with the text held in
 * textRef.
 */
package app.util;

import android.content.Context;

import kotlin.jvm.internal.Ref;

public final class ShareFailureListener implements com.huawei.hmf.tasks.OnFailureListener {

    public final String packageName;
    public final String fileUri;
    public final Context context;
    public final Ref.ObjectRef textRef;

    public ShareFailureListener(String packageName, String fileUri, Context context, Ref.ObjectRef textRef) {
        this.packageName = packageName;
        this.fileUri = fileUri;
        this.context = context;
        this.textRef = textRef;
    }

    @Override
    public final void onFailure(Exception it) {
        // The success listener never ran, so textRef still holds the original body, and that is
        // shared unchanged.
        ShareHelper.startShare(ShareHelper.instance, packageName, fileUri, context, (String) textRef.element);
    }
}
