/*
 * Suspend lambda that captures a path string and yields LaunchPreview(path) when run. invoke
 * re-creates it through create, which copies path, and runs it with Unit.
 */
package app.comments.presentation;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ErrorPathCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public final String path;

    public ErrorPathCoroutine(final String path, final Continuation continuation) {
        // Arity is fixed at 1 here, unlike the stateless coroutines that take it as a parameter.
        super(1, continuation);
        this.path = path;
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        return new ErrorPathCoroutine(path, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((ErrorPathCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        // path is handed to LaunchPreview as given, without checks.
        return new LaunchPreview(path);
    }
}
