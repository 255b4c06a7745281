/*
 * Login callback that ignores its argument and sends a follow request through the controller held
 * by the ShowLoginDialogAction that created it.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FollowAfterLoginListener extends Lambda implements Function1 {
   public final ShowLoginDialogAction followController;

   public FollowAfterLoginListener(ShowLoginDialogAction followController) {
      super(1);
      this.followController = followController;
   }

   @Override
   public Object invoke(Object o) {
      this.followController.followController.sendFollowRequest(true);
      return kotlin.Unit.INSTANCE;
   }
}
