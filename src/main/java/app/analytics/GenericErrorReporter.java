/*
 * One-argument function that casts its argument to Exception, throwing ClassCastException for any
 * other type, forwards it to AnalyticsEvents.logException and returns Unit.
 */
package app.analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GenericErrorReporter extends Lambda implements Function1 {
    public static final GenericErrorReporter INSTANCE = new GenericErrorReporter();

    public GenericErrorReporter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        Exception exception = (Exception) o;
        AnalyticsEvents.INSTANCE.logException(exception);
        return Unit.INSTANCE;
    }
}
