/*
 * Stand-in for com.huawei.agconnect.auth.SignInResult of Huawei's AppGallery Connect Auth SDK
 * (not served by any registry): what a successful sign-in hands back.
 */
package com.huawei.agconnect.auth;

public interface SignInResult {
    AGConnectUser getUser();
}
