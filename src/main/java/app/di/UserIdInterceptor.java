/*
 * Adds USER-ID, taken from the current user, and a fixed VERSION-CODE of 2000 to a new request
 * built from chain.n(), then forwards it with chain.a. HttpClientDefinition attaches this
 * interceptor.
 */
package app.di;

import com.w3d.core.models.UserModel;

import app.util.UserManagerImpl;
import app.shared.lib.core.common.text.StringUtils;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class UserIdInterceptor implements r.y {
    @Override
    @NotNull
    public r.h0 intercept(@NotNull r.y.a chain) throws IOException {
        p.w.c.j_2.f(chain, "chain");
        r.d0 request = chain.n();
        r.d0.a builder = new r.d0.a(request);
        UserManagerImpl userManager = UserManagerImpl.INSTANCE;
        UserModel currentUser = UserManagerImpl.currentUser;
        String userId;
        // With no current user the id stays null, and StringUtils.orEmpty decides the USER-ID
        // value, so the entry is added either way.
        if (currentUser == null) {
            userId = null;
        } else {
            userId = currentUser.getUserId();
        }

        builder.b("USER-ID", StringUtils.orEmpty(userId));
        builder.b("VERSION-CODE", String.valueOf(2000));
        return chain.a(builder.a());
    }
}
