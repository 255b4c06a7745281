/*
 * Error handler that logLogin passes to safeTryCatchCall. invoke casts its argument to Exception,
 * throwing ClassCastException for any other type, forwards it to AnalyticsEvents.logException and
 * returns Unit.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Reports failures that occur while logging a login event.
public final class LoginErrorReporter extends Lambda implements Function1 {
    public static final LoginErrorReporter INSTANCE = new LoginErrorReporter();

    public LoginErrorReporter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Exception exception = (Exception) o;
        AnalyticsEvents.INSTANCE.logException(exception);
        return Unit.INSTANCE;
    }
}
