/*
 * Opens a login dialog for a follow button and, through FollowAfterLoginListener, sends a follow
 * once login reports back.
 */
package app.util;

import androidx.fragment.app.FragmentManager;

import app.login2.LoginDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowLoginDialogAction extends Lambda implements Function0 {
   public final FollowButtonController followController;

   public ShowLoginDialogAction(FollowButtonController followController) {
      super(0);
      this.followController = followController;
   }

   public final kotlin.Unit invoke() {
      LoginDialog loginDialog = new LoginDialog();
      loginDialog.onLoginListener = new FollowAfterLoginListener(this);
      FragmentManager fragmentManager = this.followController.fragmentManager;
      // Without a FragmentManager the dialog is built but never shown, so no follow is sent.
      if (fragmentManager != null) {
         AppUtilsKt.showDialog(loginDialog, fragmentManager, "FollowButtonLoginDialog");
      }

      return kotlin.Unit.INSTANCE;
   }
}
