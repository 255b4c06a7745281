/*
 * Adapts the auth service to the core AuthProvider interface, exposing token listeners, tokens and
 * the user id. Each method looks up AGConnectAuth.getInstance(connectInstance) on every call and
 * forwards to it, so the answers follow that instance's current user; the instance is the only
 * state kept.
 */
package com.huawei.agconnect.auth.internal;

import android.content.Context;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.TokenResult;
import com.huawei.agconnect.core.service.auth.AuthProvider;
import com.huawei.agconnect.core.service.auth.OnTokenListener;
import com.huawei.agconnect.core.service.auth.Token;

import f.l.c.a.e;
import f.l.c.a.h;
import f.l.c.a.i;
import f.l.c.a.j_2;

public class AuthProviderImpl implements AuthProvider {

    private final AGConnectInstance connectInstance;

    public AuthProviderImpl(Context context, AGConnectInstance instance) {
        this.connectInstance = instance;
    }

    @Override
    public void addTokenListener(OnTokenListener listener) {
        AGConnectAuth.getInstance(connectInstance).addTokenListener(listener);
    }

    @Override
    public h<Token> getTokens() {
        return this.getTokens(false);
    }

    /**
     * With no signed-in user, the returned object is completed with a null token rather than an
     * error. Otherwise the result of the user's getToken(forceRefresh) is repackaged as a
     * TokenImpl holding the expire period, two zero longs and the token string, and a failed fetch
     * passes its exception through.
     */
    @Override
    public h<Token> getTokens(boolean forceRefresh) {
        final i<Token> taskCompletionSource = new i<>();
        AGConnectAuth auth = AGConnectAuth.getInstance(connectInstance);
        if (auth.getCurrentUser() == null) {
            taskCompletionSource.a.p(null);
            return taskCompletionSource.a;
        }
        auth.getCurrentUser().getToken(forceRefresh).d(j_2.a_4.b, new e<TokenResult>() {
            @Override
            public void onComplete(h<TokenResult> task) {
                if (task.m()) {
                    TokenResult tokenResult = task.j();
                    TokenImpl token = new TokenImpl(tokenResult.getExpirePeriod(), 0L, 0L, tokenResult.getToken());
                    taskCompletionSource.a.p(token);
                } else {
                    taskCompletionSource.a.o(task.i());
                }
            }
        });
        return taskCompletionSource.a;
    }

    @Override
    public String getUid() {
        // Returns null when nobody is signed in.
        AGConnectAuth auth = AGConnectAuth.getInstance(connectInstance);
        return auth.getCurrentUser() != null ? auth.getCurrentUser().getUid() : null;
    }

    @Override
    public void removeTokenListener(OnTokenListener listener) {
        AGConnectAuth.getInstance(connectInstance).removeTokenListener(listener);
    }
}
