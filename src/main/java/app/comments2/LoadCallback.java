package app.comments2;

import app.comments.model.CommentModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Turns one comment into one view-model event when invoked. Kind 0 sends UserClick with the
 * comment's user, kind 1 sends LongClick with the comment, and any other kind sends LikeClick.
 * Each path returns Unit.
 */
public final class LoadCallback implements Function0<Object> {

    public final int kind;
    public final CommentsViewModel viewModel;
    public final CommentModel result;

    public LoadCallback(CommentsViewModel commentsViewModel, CommentModel commentModel, int kind) {
        this.kind = kind;
        this.viewModel = commentsViewModel;
        this.result = commentModel;
    }

    public final Object invoke() {
        switch (kind) {
            case 0:
                // Only this kind reads from result before sending, through getUser.
                viewModel.onEvent(new UserClick(result.getUser()));
            return Unit.INSTANCE;
            case 1:
                viewModel.onEvent(new LongClick(result));
            return Unit.INSTANCE;
            default:
                viewModel.onEvent(new LikeClick(result));
            return Unit.INSTANCE;
        }
    }
}
