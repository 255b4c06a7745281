package app.comments2;

import mvi.Action;

/**
 * Base for actions such as ListScrollEvent and RetryClickEvent. It declares no members.
 */
public abstract class CommentAction implements Action {}
