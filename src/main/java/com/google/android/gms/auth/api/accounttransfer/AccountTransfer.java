package com.google.android.gms.auth.api.accounttransfer;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzao;

import l7.a_2;

public final class AccountTransfer {
    // The API descriptor and helper instances are created here but not kept.
    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        a_2 clientBuilder = new a_2();
        new Api("AccountTransfer.ACCOUNT_TRANSFER_API", clientBuilder, clientKey);
        new zzao();
        new zzao();
    }

    /**
     * Private constructor; the class exists only for its static initializer and is never
     * instantiated.
     */
    private AccountTransfer() {}
}
