/*
 * Suspend lambda with no captured state that produces a navigation to the settings screen. invoke
 * builds a fresh instance through create and runs invokeSuspend with Unit. That call rethrows a
 * failed resume value and otherwise returns Navigate(SettingsScreen.INSTANCE).
 */
package app.comments.presentation;

import app.comments2.Navigate;
import app.navigation2.SettingsScreen;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ClearResultCoroutine extends SuspendLambda implements Function1<Object, Object> {

    public ClearResultCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(final Continuation continuation) {
        // Arity is always 1, and with no fields to copy the new instance behaves exactly like this
        // one.
        return new ClearResultCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(final Object p1) {
        return ((ClearResultCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        return new Navigate(SettingsScreen.INSTANCE);
    }
}
