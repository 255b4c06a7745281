/*
 * Three comment states: COMMENT, LOADING and RETRY, in that ordinal order.
 */
package app.comments2;

public enum CommentState {
    COMMENT,
    LOADING,
    RETRY
}
