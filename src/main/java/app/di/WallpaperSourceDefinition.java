/*
 * Koin definition lambda that builds a new ProfileViewModel around the ProfileRepository resolved
 * from the scope.
 */
package app.di;

import app.main.base.repo.ProfileRepository;
import app.mainui.ProfileViewModel;

public final class WallpaperSourceDefinition extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public static final WallpaperSourceDefinition INSTANCE = new WallpaperSourceDefinition();

    public WallpaperSourceDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object arguments) {
        org.koin.core.scope.Scope scope = (org.koin.core.scope.Scope) receiver;
        org.koin.core.parameter.ParametersHolder params = (org.koin.core.parameter.ParametersHolder) arguments;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scope, "$receiver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "it");
        // The lookup passes no qualifier and no parameters, so it uses the unnamed
        // ProfileRepository binding; if there is none, no view model is created.
        return new ProfileViewModel((ProfileRepository)scope.get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, null));
    }
}
