/*
 * Holds two shared ComposableLambdaImpl instances. Each is built once at class load from a fixed
 * key, false as the second argument, and a content lambda from CommentsListItemContentKt or
 * CommentRowContentKt.
 */
package app.comments2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class CommentsComposables {

    public static final ComposableLambdaImpl headerComposable = new ComposableLambdaImpl(1208878850, false, CommentsListItemContentKt.getCommentsListItemContent());
    public static final ComposableLambdaImpl bodyComposable = new ComposableLambdaImpl(206820442, false, CommentRowContentKt.getCommentRowContent());
}
