/*
 * Member-less base for comment-screen events such as ListScrollEvent and RetryClickEvent.
 */
package app.comments2;

import mvi.UiEvent;

public abstract class CommentEvent implements UiEvent {}
