/*
 * Stand-in for com.huawei.agconnect.applinking.AppLinking of Huawei's AppGallery Connect App Linking
 * SDK (not served by any registry). Short links are made by Huawei's App Linking service, which this
 * build has no access to, so buildShortAppLinking returns a task that has failed; callers then
 * share the long link, as they do when the service is unreachable.
 */
package com.huawei.agconnect.applinking;

import android.net.Uri;

import com.huawei.hmf.tasks.Task;

public final class AppLinking {

    public static Builder newBuilder() {
        return new Builder();
    }

    public enum LinkingPreviewType {
        AppInfo
    }

    public static final class Builder {
        private Uri deepLink;
        private String uriPrefix;
        private SocialCardInfo socialCardInfo;
        private LinkingPreviewType previewType;

        public Builder setDeepLink(Uri deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public Builder setUriPrefix(String uriPrefix) {
            this.uriPrefix = uriPrefix;
            return this;
        }

        public Builder setSocialCardInfo(SocialCardInfo socialCardInfo) {
            this.socialCardInfo = socialCardInfo;
            return this;
        }

        public Builder setPreviewType(LinkingPreviewType previewType) {
            this.previewType = previewType;
            return this;
        }

        public Task<ShortAppLinking> buildShortAppLinking() {
            return Task.forException(new IllegalStateException(
                    "App Linking service not available for " + uriPrefix + " -> " + deepLink));
        }
    }

    public static final class SocialCardInfo {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final SocialCardInfo info = new SocialCardInfo();
            private String title;
            private String description;
            private String imageUrl;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialCardInfo build() {
                return info;
            }
        }
    }
}
