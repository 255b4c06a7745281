package app.likes;

import app.user.model.UserModel;

import ud.a_2;

import fd.C_2;

public final class ActionLauncher implements a_2 {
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
        // Kind 0 sends a follow click for the stored user. Any other kind sends a user click for
        // that user.
        switch (this.kind) {
            case 0:
                this.sheet.onAction(new FollowClickEvent(this.content));
                return C_2.a;
            default:
                this.sheet.onAction(new UserClickEvent(this.content));
                return C_2.a;
        }
    }
}
