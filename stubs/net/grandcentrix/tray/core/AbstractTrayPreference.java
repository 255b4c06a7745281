/*
 * Stand-in for net.grandcentrix.tray.core.AbstractTrayPreference of the Tray preferences library
 * (JCenter only, not served by any registry). Only the members app.util.AppPrefs calls: values are
 * read from and written to the storage (see ContentProviderStorage), getString throwing
 * ItemNotFoundException for a key that holds nothing, as Tray does.
 */
package net.grandcentrix.tray.core;

import net.grandcentrix.tray.provider.ContentProviderStorage;

public abstract class AbstractTrayPreference {

    private final ContentProviderStorage mStorage;

    protected AbstractTrayPreference(ContentProviderStorage storage) {
        mStorage = storage;
    }

    public ContentProviderStorage getStorage() {
        return mStorage;
    }

    public String getString(String key) throws ItemNotFoundException {
        if (!mStorage.contains(key)) {
            throw new ItemNotFoundException("Value for Key <" + key + "> not found");
        }
        return mStorage.get(key);
    }

    /**
     * Tray checks the stored version against the expected one before a write; this storage keeps
     * no versions, so the check always holds.
     */
    public boolean isVersionChangeChecked() {
        return true;
    }

    public boolean putData(String key, Object value) {
        return mStorage.put(key, value);
    }

    @Override
    public String toString() {
        return "AbstractTrayPreference{storage=" + mStorage.getModuleName() + "}";
    }
}
