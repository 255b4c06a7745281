/*
 * Holds the module object that AppUtils.createModule builds once, during class initialisation,
 * with NetworkRegistration as its body.
 */
package app.di;

import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;

public final class NetworkModule {

    @NotNull
    public static final t.c.c.j.a module = AppUtils.createModule(
      false, false, NetworkRegistration.INSTANCE, 3);

}
