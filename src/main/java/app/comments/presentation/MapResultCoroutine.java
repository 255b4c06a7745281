/*
 * Suspend lambda that turns a captured CommentClicked event into a Navigate to CommentsRoute for
 * that wallpaper's key. invoke re-creates it via create, passing the same source, and runs it with
 * Unit.
 */
package app.comments.presentation;

import app.comments2.Navigate;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class MapResultCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public final UiEvent source;

    public MapResultCoroutine(final UiEvent source, final Continuation continuation) {
        super(1, continuation);
        this.source = source;
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new MapResultCoroutine(source, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((MapResultCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // source is typed UiEvent but cast to CommentClicked, so any other event throws
        // ClassCastException here.
        return new Navigate(new CommentsRoute(((CommentClicked) source).getWallpaper().getKey()));
    }
}
