/*
 * Holds the module object that AppUtils.createModule builds once, during class initialisation,
 * with RepositoryRegistration as its body.
 */
package app.di;

import app.util.AppUtils;

import org.jetbrains.annotations.NotNull;

public final class RepositoryModule {

    @NotNull
    public static final t.c.c.j.a module = AppUtils.createModule(
      false, false, RepositoryRegistration.INSTANCE, 3);

}
