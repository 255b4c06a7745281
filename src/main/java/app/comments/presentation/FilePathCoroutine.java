/*
 * Suspend lambda that captures a path and returns LaunchPreview(path), with the same shape as
 * ErrorPathCoroutine. invoke re-creates it through create, copying path, and runs it with Unit.
 */
package app.comments.presentation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class FilePathCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public final String path;

    public FilePathCoroutine(final String path, final Continuation continuation) {
        // Arity fixed at 1 to match Function1.
        super(1, continuation);
        this.path = path;
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new FilePathCoroutine(path, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((FilePathCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // path reaches LaunchPreview as given.
        return new LaunchPreview(path);
    }
}
