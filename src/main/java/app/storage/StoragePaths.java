/*
 * Holds the app's external files directory path as a lazily built singleton; init must run with a
 * Context before getPath returns anything but null.
 */
package app.storage;

import android.content.Context;

public class StoragePaths {

    private String path=null;

    private static class StoragePathsHolder {
        private static final StoragePaths instance = new StoragePaths();
    }

    public static StoragePaths getInstance() {
        return StoragePathsHolder.instance;
    }

    private StoragePaths() {
    }

    public void init(Context context) {
        path = context.getExternalFilesDir(null).getAbsolutePath();
        String cacheDir = context.getExternalCacheDir().getAbsolutePath();
    }

    public String getPath() {
        return path;
    }
}
