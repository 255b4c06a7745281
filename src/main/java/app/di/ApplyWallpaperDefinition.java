/*
 * Koin definition lambda that creates a new LoginViewModel from two scope lookups, LoginRepo first
 * and UserRepository second, matching the constructor's parameter order.
 */
package app.di;

import app.api.repo.UserRepository;
import app.login.LoginRepo;
import app.login2.LoginViewModel;

public final class ApplyWallpaperDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final ApplyWallpaperDefinition INSTANCE = new ApplyWallpaperDefinition();

    public ApplyWallpaperDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // Java evaluates these arguments left to right, so LoginRepo (registered by
        // RepositoryRegistration) is resolved before UserRepository; if either type has no
        // binding, the view model is never built.
        return new LoginViewModel((LoginRepo)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LoginRepo.class), null, null), (UserRepository)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserRepository.class), null, null));
    }
}
