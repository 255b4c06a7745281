package app.login2;

import android.content.ComponentCallbacks;

import app.util.AppUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;

/**
 * Function that resolves LoginViewModel from the owner's Koin container. The qualifier and
 * parameters passed to the constructor are ignored, and null is always passed instead.
 */
public final class LoginViewModelLazy extends Lambda implements Function0  {
    public final ComponentCallbacks owner;

    @Override
    @NotNull
    public final Object invoke() {
        return AppUtils.Helpers.getKoin(this.owner).a.c().b(Reflection.getOrCreateKotlinClass(LoginViewModel.class), (t.c.c.l.a)null, null);
    }

    public LoginViewModelLazy(ComponentCallbacks owner, t.c.c.l.a qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
    }
}
