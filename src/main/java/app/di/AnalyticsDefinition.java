/*
 * Koin definition lambda that hands back the DownloadManager.INSTANCE object rather than
 * constructing anything, so every call returns whatever that static field holds at the time of the
 * call.
 */
package app.di;

import app.download.DownloadManager;

public final class AnalyticsDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final AnalyticsDefinition INSTANCE = new AnalyticsDefinition();

    public AnalyticsDefinition() {
        // Arity 2 matches the receiver scope and the parameter holder that invoke takes.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        return DownloadManager.INSTANCE;
    }
}
