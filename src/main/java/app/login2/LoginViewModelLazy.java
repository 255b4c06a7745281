/*
 * Supplies the view model to the dialog's lazy field. Each invoke fetches a LoginViewModel from
 * the root scope of the Koin instance reached through the owner.
 */
package app.login2;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

public final class LoginViewModelLazy extends Lambda implements Function0  {
    public final ComponentCallbacks owner;

    @Override
    @NotNull
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.owner).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(LoginViewModel.class), (Qualifier)null, null);
    }

    public LoginViewModelLazy(ComponentCallbacks owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
    }
}
