/*
 * Member-less base type marking comment-screen effects as MviEffect implementations.
 */
package app.comments2;

import mvi.MviEffect;

public abstract class CommentAction implements MviEffect {}
