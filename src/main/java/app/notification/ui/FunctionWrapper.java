/*
 * Adapts a Kotlin one-argument function to the androidx Function interface by forwarding apply
 * straight to invoke.
 */
package app.notification.ui;

import androidx.arch.core.util.Function;

import kotlin.jvm.functions.Function1;

public final class FunctionWrapper implements Function {
    public final Function1 function;

    public FunctionWrapper(Function1 function) {
        this.function = function;
    }

    @Override
    public final Object apply(Object obj) {
        return this.function.invoke(obj);
    }
}
