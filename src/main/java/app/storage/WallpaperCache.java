/*
 * Resolves the app's wallpaper backup storage and checks whether every layer file of a wallpaper
 * is present there. All paths hang off a pictures directory computed once on first use: the
 * external pictures folder, or a private "Pictures" directory when that is unavailable. Backups
 * live under <pictures>/.backup, one folder per wallpaper, with a .temp folder beside them.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;

import app.model.folder.LwpModelHelperKtKt;

import com.w3d.core.models.LWPModel;
import com.w3d.core.models.LayerInfo;

import java.io.File;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class WallpaperCache {
    @NotNull
    public final Context context;
    /**
     * Lazy, so the storage lookup runs when a path is first needed rather than in the constructor.
     */
    public final Lazy picturesDir = LazyKt.lazy(this::getPicturesDir);

    public WallpaperCache(@NotNull Context context) {
        this.context = context;
    }

    private String getPicturesDir() {
        File file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // internal fallback.
        if (file == null) file = context.getDir("Pictures", Context.MODE_PRIVATE);
        return file.getAbsolutePath();
    }

    @NotNull
    public final File getBackupFolder(@NotNull String folderName) {
        return new File(new File((String) picturesDir.getValue(), ".backup"), folderName);
    }

    @NotNull
    public final File getTempFolder() {
        File tempDir = new File(new File((String) picturesDir.getValue(), ".backup"), ".temp");
        if (!tempDir.exists())
            tempDir.mkdirs();
        return tempDir;
    }

    public final boolean isCached(@NotNull LWPModel lwpModel) {
        try {
            File backupDir = getBackupFolder(LwpModelHelperKtKt.getFolder(lwpModel));
            // A wallpaper with no layers, or whose backup folder is missing or cannot be listed,
            // counts as not cached.
            if (!lwpModel.getLayerInfo().isEmpty() && backupDir.list() != null) {
                for (LayerInfo layerInfo : lwpModel.getLayerInfo()) {
                    String name = layerInfo.component1();
                    File layerFile;
                    // Type 1 layers are looked up as an "effect" file inside a backup folder named
                    // after the layer; types 2 and 3 as a file of that name inside the wallpaper's
                    // folder. Any other type throws instead of returning false.
                    switch (layerInfo.component5()) {
                        case 1: {
                            layerFile = new File(getBackupFolder(name), "effect");
                            break;
                        }
                        case 2:
                        case 3: {
                            layerFile = new File(backupDir, name);
                            break;
                        }
                        default:
                            throw new Exception("Unknown LayerInfo Type");
                    }
                    if (!layerFile.exists())
                        return false;
                }
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            // Rethrown unchanged, so the unknown-type Exception reaches the caller although
            // isCached declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
