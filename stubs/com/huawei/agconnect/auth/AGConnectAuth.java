/*
 * Stand-in for com.huawei.agconnect.auth.AGConnectAuth of Huawei's AppGallery Connect Auth SDK
 * (not served by any registry), as app.login.HuaweiLogin calls it. This machine has no HUAWEI ID
 * account, so a sign-in ends cancelled, as it does when the user closes the HUAWEI ID screen, and
 * nobody is ever signed in.
 */
package com.huawei.agconnect.auth;

import android.app.Activity;

import com.huawei.hmf.tasks.Task;

public final class AGConnectAuth {
    private static final AGConnectAuth INSTANCE = new AGConnectAuth();

    private AGConnectAuth() {
    }

    public static AGConnectAuth getInstance() {
        return INSTANCE;
    }

    /**
     * providerId names the sign-in method (1 is HUAWEI ID).
     */
    public Task<SignInResult> signIn(Activity activity, int providerId) {
        return Task.forCanceled();
    }

    public void signOut() {
    }
}
