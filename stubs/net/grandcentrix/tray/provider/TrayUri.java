/*
 * Stand-in for net.grandcentrix.tray.provider.TrayUri of the Tray preferences library (JCenter
 * only, not served by any registry): builds content://<package>.tray/preferences/<module>/<key>
 * uris, as Tray's provider answers them.
 */
package net.grandcentrix.tray.provider;

import android.content.Context;
import android.net.Uri;

public final class TrayUri {

    private final Uri mContentUri;

    public TrayUri(Context context) {
        mContentUri = Uri.parse("content://" + context.getPackageName() + ".tray/preferences");
    }

    public Builder builder() {
        return new Builder(mContentUri);
    }

    public static final class Builder {
        private final Uri mContentUri;
        public String mKey;
        public String mModule;
        public TrayStorageType mType = TrayStorageType.USER;

        Builder(Uri contentUri) {
            mContentUri = contentUri;
        }

        public Uri build() {
            Uri.Builder builder = mContentUri.buildUpon();
            if (mModule != null) {
                builder.appendPath(mModule);
            }
            if (mKey != null) {
                builder.appendPath(mKey);
            }
            if (mType == TrayStorageType.DEVICE) {
                builder.appendQueryParameter("backup", "false");
            }
            return builder.build();
        }
    }

    public enum TrayStorageType {
        USER, DEVICE
    }
}
