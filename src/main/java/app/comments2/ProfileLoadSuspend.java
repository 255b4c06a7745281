/*
 * A one-step suspend function that opens a user's profile. invokeSuspend rethrows a failed result,
 * casts the stored event to UserClick, and returns a Navigate to a Profile built from that user's
 * id.
 */
package app.comments2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import app.navigation2.Profile;

public final class ProfileLoadSuspend extends SuspendLambda implements Function1<Object, Object> {

    /**
     * Must be a UserClick at run time, or the cast in invokeSuspend throws; create copies it to
     * the new instance.
     */
    public final CommentEvent source;

    public ProfileLoadSuspend(CommentEvent commentAction, Continuation continuation) {
        super(1, continuation);
        this.source = commentAction;
    }

    public final Object invoke(Object obj) {
        return ((ProfileLoadSuspend) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Continuation continuation) {
        return new ProfileLoadSuspend(this.source, continuation);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return new Navigate(new Profile(((UserClick) this.source).getUser().getUserId()));
    }
}
