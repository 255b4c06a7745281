/*
 * Shows a long toast with a given message and replaces any toast still tracked in
 * DialogUtils.currentToast. A live previous toast is cancelled first. The new toast is then stored
 * as a weak reference, so the next call can cancel it without keeping it alive. Its text view gets
 * gravity 1 before the toast is shown.
 */
package app.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.in.w3d.AppLWP;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowToastTextAction extends Lambda<Unit> implements Function0<Unit> {
   public final String message;

   public ShowToastTextAction(String message) {
      super(0);
      this.message = message;
   }

   public final Unit invoke() {
      AppLWP app = AppLWP.getInstance();
      String text = this.message;
      // A null or empty message shows nothing and leaves any current toast untouched.
      if (text != null && !TextUtils.isEmpty(text)) {
         WeakReference toastRef = DialogUtils.currentToast;
         if (toastRef != null) {
            Toast previous = (Toast)toastRef.get();
            if (previous != null) {
               previous.cancel();
               DialogUtils.currentToast = null;
            }
         }

         Toast toast = Toast.makeText(app, text, Toast.LENGTH_LONG);
         // Stored before show(), so a later call can cancel this toast even while it is still on
         // screen.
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

         // Only the view itself or its direct children are searched; if getView returned null or
         // no TextView was found, the toast is shown unchanged.
         if (textView != null) {
            textView.setGravity(1);
         }

         toast.show();
      }

      return Unit.INSTANCE;
   }
}
