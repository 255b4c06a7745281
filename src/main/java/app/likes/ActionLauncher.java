/*
 * Click callback bound to one user row. Invoking it sends a follow event for that user when kind
 * is 0, and a user-click event for any other kind, to the LikesViewModel.
 */
package app.likes;

import app.user.model.UserModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class ActionLauncher implements Function0<Object> {
    public final int kind;
    public final LikesViewModel sheet;
    public final UserModel content;

    public ActionLauncher(LikesViewModel likesViewModel, UserModel userModel, int kind) {
        this.kind = kind;
        this.sheet = likesViewModel;
        this.content = userModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.sheet.onEvent(new FollowClickEvent(this.content));
                return Unit.INSTANCE;
            default:
                // StateSuspend casts its source to UserClickEvent to build the profile route.
                this.sheet.onEvent(new UserClickEvent(this.content));
                return Unit.INSTANCE;
        }
    }
}
