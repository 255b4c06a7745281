/*
 * Shows a long toast for a string resource ID, which is resolved through the AppLWP instance each
 * time invoke runs. It shares DialogUtils.currentToast with the text-based toast action. A
 * still-live previous toast is cancelled, and the new one is tracked through a weak reference. Its
 * text view, found directly or as the first TextView child, gets gravity 1 before the toast is
 * shown.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.in.w3d.AppLWP;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowToastResourceAction extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
   public final int messageResId;

   public ShowToastResourceAction(int messageResId) {
      super(0);
      this.messageResId = messageResId;
   }

   public final kotlin.Unit invoke() {
      AppLWP app = AppLWP.getInstance();
      String text = AppLWP.getInstance().getString(this.messageResId);
      // A resource that resolves to an empty string shows nothing and keeps the current toast.
      if (text != null && !TextUtils.isEmpty(text)) {
         WeakReference toastRef = DialogUtils.currentToast;
         if (toastRef != null) {
            Toast previous = (Toast)toastRef.get();
            // If the weak reference was already cleared, the cancel is skipped and the stale
            // reference is simply replaced below.
            if (previous != null) {
               previous.cancel();
               DialogUtils.currentToast = null;
            }
         }

         Toast toast = Toast.makeText(app, text, Toast.LENGTH_LONG);
         DialogUtils.currentToast = new WeakReference(toast);
         Intrinsics.checkNotNullExpressionValue(toast, "toast");
         TextView textView = null;
         View toastView = toast.getView();
         if (toastView instanceof TextView) {
            textView = (TextView)toastView;
         } else if (toastView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)toastView;
            int i = 0;
            int childCount = group.getChildCount();

            // Finds the first TextView inside the toast layout
            while(true) {
               if (i >= childCount) {
                  break;
               }

               View child = group.getChildAt(i);
               if (child instanceof TextView) {
                  textView = (TextView)child;
                  break;
               }

               ++i;
            }
         }

         if (textView != null) {
            textView.setGravity(1);
         }

         toast.show();
      }

      return kotlin.Unit.INSTANCE;
   }
}
