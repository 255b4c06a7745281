/*
 * Suspend block that turns a user click into navigation by returning a NavigateEvent to the
 * Profile route for the clicked user's id. The source is typed as SheetAction but must be a
 * UserClickEvent, or invokeSuspend throws ClassCastException. create copies the source into a
 * fresh instance for each run.
 */
package app.likes;

import app.navigation2.Profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class StateSuspend extends SuspendLambda implements Function1<Object, Object> {
    public final SheetAction source;

    public StateSuspend(SheetAction sheetAction, Continuation continuation) {
        super(1, continuation);
        this.source = sheetAction;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Keeps the same source, so every run navigates to the same user.
        return new StateSuspend(this.source, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((StateSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return new NavigateEvent(new Profile(((UserClickEvent) this.source).getUser().getUserId()));
    }
}
