package app.comments2;

import app.comments.model.CommentModel;

public final class LoadCallback implements ud.a_2 {

    public final int kind;
    public final CommentsViewModel viewModel;
    public final CommentModel result;

    public LoadCallback(CommentsViewModel commentsViewModel, CommentModel commentModel, int kind) {
        this.kind = kind;
        this.viewModel = commentsViewModel;
        this.result = commentModel;
    }

    /**
     * result must be non-null by the time this runs, because every branch reads it.
     */
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 passes only the comment's user. The other kinds pass the whole model.
                viewModel.onEvent(new UserClick(result.user));
            return fd.C_2.a;
            case 1:
                viewModel.onEvent(new LongClick(result));
            return fd.C_2.a;
            default:
                // Reached for every kind other than 0 and 1.
                viewModel.onEvent(new LikeClick(result));
            return fd.C_2.a;
        }
    }
}
