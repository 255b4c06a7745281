/*
 * Drives a follow button for one user. The constructor sets the button's visibility, wires its
 * click listener and paints its current state. updateFollowState adjusts the shown user's follower
 * count and followed flag and the current user's following count, repaints the button, and sends
 * local broadcasts. sendFollowRequest updates local state and then posts the change to the server.
 * The click listener's second branch runs ShowLoginDialogAction, whose login listener later calls
 * sendFollowRequest(true).
 */
package app.util;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.util.AdUtilsKtKt;
import app.model.FollowUnfollowBody;
import app.network.ApiClient;

import com.in.w3d.AppLWP;
import com.w3d.core.models.UserModel;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class FollowButtonController {
   @Nullable
   public final FragmentManager fragmentManager;
   @NotNull
   public final AppCompatButton followButton;
   @NotNull
   public final UserModel userModel;
   /**
    * Copied into every follow broadcast as the "tag" extra; it may be null.
    */
   @Nullable
   public final String tag;

   public FollowButtonController(@Nullable FragmentManager fragmentManager, @NotNull AppCompatButton mBtnFollow, @NotNull UserModel mUserModel, @Nullable String tag) {
      Intrinsics.checkNotNullParameter(mBtnFollow, "mBtnFollow");
      Intrinsics.checkNotNullParameter(mUserModel, "mUserModel");
      this.fragmentManager = fragmentManager;
      this.followButton = mBtnFollow;
      this.userModel = mUserModel;
      this.tag = tag;
      UserManagerImpl userManager = UserManagerImpl.INSTANCE;
      // Visibility is decided once here from the current user at construction time and is not
      // rechecked later. A user can't follow themselves, so their own row hides the button.
      if (Intrinsics.areEqual(UserManagerImpl.currentUser, mUserModel)) {
         AppUtils.INSTANCE.hideView((View)mBtnFollow);
      } else {
         AppUtils.INSTANCE.showView((View)mBtnFollow);
      }

      mBtnFollow.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            if (UserManagerImpl.INSTANCE.isSignedIn()) {
               FollowButtonController.this.updateFollowState(2);
            } else {
               AdUtilsKtKt.safeTryCatchCall(new ShowLoginDialogAction(FollowButtonController.this), null);
            }
         }
      });
      // Painted right away so the button matches the model's followed flag before any click.
      this.refreshButtonAppearance();
   }

   /**
    * Updates local state first, passing 1 for a follow and 3 for an unfollow to updateFollowState,
    * then posts the request with the target user's ID and direction.
    */
   public final void sendFollowRequest(boolean follow) {
      if (follow) {
         this.updateFollowState(1);
      } else {
         this.updateFollowState(3);
      }

      FollowUnfollowBody body = new FollowUnfollowBody(this.userModel.getUserId(), follow);
      ApiClient.post("user/follow", null, body, (follow ? 1 : 3) - 1, new HashMap());
   }

   public final void updateFollowState(int state) {
      // 0: followed, 1: send the toggle to the server, 2: unfollowed
      int ordinal = state - 1;
      // The branch depends on the mapped ordinal, not on state itself. Ordinals other than 0, 1
      // and 2 change no counts but still send the broadcasts below.
      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal == 2) {
               UserModel user = this.userModel;
               user.setFollowersCount(user.getFollowersCount() - 1);
               this.userModel.setFollowed(false);
               this.refreshButtonAppearance();
               UserManagerImpl userManager = UserManagerImpl.INSTANCE;
               UserModel currentUser = UserManagerImpl.currentUser;
               Intrinsics.checkNotNull(currentUser);
               // Each time a follower count moves by one, the current user's following count moves
               // by one in the same direction, which keeps the two in step.
               currentUser.setFollowingsCount(currentUser.getFollowingsCount() - 1);
            }
         } else {
            // XOR with true negates the flag, so a followed user is sent an unfollow and an
            // unfollowed user a follow.
            this.sendFollowRequest(this.userModel.isFollowed() ^ true);
         }
      } else {
         UserModel user = this.userModel;
         user.setFollowersCount(user.getFollowersCount() + 1);
         this.userModel.setFollowed(true);
         this.refreshButtonAppearance();
         UserManagerImpl userManager = UserManagerImpl.INSTANCE;
         UserModel currentUser = UserManagerImpl.currentUser;
         Intrinsics.checkNotNull(currentUser);
         currentUser.setFollowingsCount(currentUser.getFollowingsCount() + 1);
      }

      // Both broadcasts go out after every call, whichever branch ran. The first carries the
      // updated user and tag; the second has no extras.
      BroadcastSender broadcastSender = BroadcastSender.INSTANCE;
      UserModel user = this.userModel;
      String tag = this.tag;
      Intent followIntent = new Intent("com.in.w3d.USER_FOLLOWED_OR_UNFOLLOWED");
      followIntent.putExtra("user", user);
      followIntent.putExtra("tag", tag);
      LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(followIntent);
      Intent updateIntent = new Intent("com.in.w3d.UPDATE_USER");
      LocalBroadcastManager.getInstance(AppLWP.getInstance()).sendBroadcast(updateIntent);
   }

   public final void refreshButtonAppearance() {
      // Colour and label come from resources. The followed label is read through the application
      // instance, the other through the button's context.
      if (this.userModel.isFollowed()) {
         AppCompatButton button = this.followButton;
         ViewCompat.setBackgroundTintList((View)button, ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), 2131099813)));
         this.followButton.setText((CharSequence)AppLWP.getInstance().getString(2131886826));
      } else {
         AppCompatButton button = this.followButton;
         ViewCompat.setBackgroundTintList((View)button, ColorStateList.valueOf(ContextCompat.getColor(button.getContext(), 2131099919)));
         button = this.followButton;
         button.setText((CharSequence)button.getContext().getString(2131886389));
      }

   }
}
