/*
 * Stand-in for com.huawei.agconnect.auth.AGConnectUser of Huawei's AppGallery Connect Auth SDK
 * (not served by any registry): the signed-in user's profile.
 */
package com.huawei.agconnect.auth;

public interface AGConnectUser {
    String getUid();

    String getDisplayName();

    String getPhotoUrl();

    String getEmail();
}
