/*
 * Migrates stored wallpapers into the model stores while a progress dialog that cannot be canceled
 * is on screen. MigrationWorker first copies each given file into the backup root and publishes
 * one progress step per file. It then reads every name in its target directory as a preference key
 * holding wallpaper JSON, reshapes that JSON into LWPModel form and saves it. Back on the main
 * thread it closes the dialog no sooner than two seconds after the migrator was created, clears
 * the migrate_app preference, broadcasts a reload and deletes the migrator's source and target
 * directories.
 */
package app.util;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.MessageDialog;
import app.dialog.ProgressTextUpdater;
import app.ads.util.AdUtilsKt;
import app.list.ListHelper;
import app.network.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.w3d.AppLWP;
import com.w3d.core.models.LWPModel;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public class WallpaperMigrator {
    public File sourceDir;
    public File targetDir;

    public MessageDialog progressDialog;

    /**
     * These are floats so that progress uses float division. totalFiles must be nonzero before
     * progress arrives, or the division gives Infinity or NaN.
     */
    public float totalFiles;
    public float copiedFiles;
    public long startTime;

    public WeakReference<AppCompatActivity> migratorActivity;

    public WallpaperMigrator() {
    }

    public WallpaperMigrator(AppCompatActivity activity) {
        migratorActivity = new WeakReference<>(activity);
        // onPostExecute compares this start time against the clock to keep the dialog up for at
        // least two seconds.
        startTime = System.currentTimeMillis();

        String title = AppLWP.getInstance().getString(2131886574);
        String message = AppLWP.getInstance().getString(2131886573);
        MessageDialog dialog = new MessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("left_button_text", null);
        bundle.putString("right_button_text", null);
        bundle.putString("title", title);
        bundle.putInt("icon_resource", 2131231057);
        bundle.putString("icon_url", null);
        // show_progress enables the progress text that onProgressUpdate updates. With no buttons,
        // no cancel option and setCancelable(false), the user cannot close the dialog until
        // onMigrationFinished does.
        bundle.putBoolean("show_progress", true);
        bundle.putBoolean("show_cancel", false);
        bundle.putInt("view_to_blur_id", 2131362571);
        bundle.putBoolean("is_child_of_dialog_fragment", false);
        bundle.putInt("theme", 2131951625);
        dialog.setArguments(bundle);
        dialog.listener = null;
        progressDialog = dialog;
        dialog.setCancelable(false);
    }

    /**
     * The worker's parameters are the files to back up. The migrator is held weakly, so the task
     * does not keep it alive.
     */
    public static class MigrationWorker extends AsyncTask<File, Float, Void> {
        public WeakReference<WallpaperMigrator> migratorRef;

        public File targetDirectory;

        /**
         * Chooses the import mode in doInBackground. false imports default wallpapers with no
         * owner, and true imports non-default wallpapers owned by the current user.
         */
        public boolean useExisting = false;

        public MigrationWorker(boolean useExisting, WallpaperMigrator migrator, File targetDir) {
            migratorRef = new WeakReference<>(migrator);
            this.useExisting = useExisting;
            targetDirectory = targetDir;
        }

        // Saving Model first Value will be JSON
        // Second Parameter will be name of the Layer
        public void saveWallpaperEntry(boolean autoAdd, String fileName, JsonElement user, boolean isDefaultWallpaper) {
            // fileName also serves as the preference key whose value is the wallpaper JSON; a
            // missing key skips the entry.
            String value = AppUtils.getString(fileName, null);
            if (value == null) return;

            JsonElement model = new Gson().fromJson(value, JsonElement.class);
            if (model == null
                    || model.getAsJsonObject().get("wallpaper_type") == null
                    || model.getAsJsonObject().get("images") == null) {
                // Exit if invalid Value
                return;
            }

            String type = model.getAsJsonObject().get("wallpaper_type").getAsString();

            byte typeInt;
            // Unrecognized types fall back to 0, the same as FREE.
            switch (type) {
                case "FREE":
                    typeInt = 0;
                    break;
                case "PAID":
                    typeInt = 1;
                    break;
                case "ONLY_FOR_DEAL":
                    typeInt = 2;
                    break;
                case "USER":
                    typeInt = 3;
                    break;
                case "DEAL":
                    typeInt = 4;
                    break;
                case "MY_CREATION":
                    typeInt = -5;
                    break;
                case "INTERNAL":
                    typeInt = -6;
                    break;
                default:
                    typeInt = 0;
                    break;
            }

            model.getAsJsonObject().add("wallpaper_type_int", new JsonPrimitive(typeInt));

            if (typeInt == -5) {
                // Get Thumbnail file for MY_CREATION Wallpaper
                String thumbFileName = model.getAsJsonObject().get("thumb").getAsString();
                // Get File name from URI
                thumbFileName = thumbFileName.substring(thumbFileName.lastIndexOf("/") + 1);
                String newAvatar = ListHelper.appendAndBuild(
                        ListHelper.newBuilder("file:///").append(FileUtils.getFolderFor(fileName)),
                        File.separator, thumbFileName);

                model.getAsJsonObject().add("thumb", new JsonPrimitive(newAvatar));
            }

            JsonArray layers = model.getAsJsonObject().getAsJsonArray("images");
            JsonArray info = new JsonArray();
            if (layers != null) {
                // Convert String to LayerInfo List
                for (int index = 0; index < layers.size(); index++) {
                    JsonObject layer = new JsonObject();
                    layer.addProperty("name", layers.get(index).getAsString());
                    // Every migrated layer gets type 2, so LayerDownloader never treats one as a
                    // type 1 zip layer to extract.
                    layer.addProperty("type", Integer.valueOf(2));
                    info.add(layer);
                }
                model.getAsJsonObject().add("layer_info", info);

                // Remove Unnecessary layers array as it not needed now.
                model.getAsJsonObject().remove("images");

                if (isDefaultWallpaper) {
                    // Status 4 is the same value LayerDownloader gives owned models once their
                    // download completes.
                    model.getAsJsonObject().add("uploadStatus", new JsonPrimitive((byte) 4));
                }

                if (user != null) {
                    // the Wallpaper will be owned by the user
                    model.getAsJsonObject().add("user", user);
                }

                // Gson maps the reshaped JSON onto LWPModel. autoAdd decides whether
                // AppUtils.saveModel also stores it, while AppPrefs.saveModel always runs.
                LWPModel lwpModel = new Gson().fromJson(model, LWPModel.class);
                if (autoAdd) {
                    AppUtils.saveModel(lwpModel);
                }

                AppPrefs.saveModel(lwpModel);
            }
        }


        /**
         * addUser attaches the current user's JSON to each model. If serialization returns null,
         * the models are saved without a user.
         */
        public final void processDirectory(boolean isSingleWallpaper, File location, boolean isDefault, boolean addUser) {
            JsonElement user = null;
            if (addUser) {
                UserManagerImpl userManager = UserManagerImpl.INSTANCE;
                String userJson = ApiClient.toJsonString(UserManagerImpl.currentUser);
                if (userJson != null) {
                    user = new JsonParser().parse(userJson);
                }
            }

            if (isSingleWallpaper) {
                // A single wallpaper skips AppUtils.saveModel because autoAdd is false, but it
                // becomes the selected wallpaper.
                saveWallpaperEntry(false, location.getName(), user, isDefault);
                // Save as a selected Wallpaper
                AppPrefs.putString("lwp_selected_wallpaper", location.getName());
            } else {
                // Process all wallpapers to the Database
                String[] files = location.list();
                // list returns null when the location is not a readable directory, and then
                // nothing is imported. The bare names, not full paths, are used as keys.
                if (files != null) {
                    for (String file : files)
                        saveWallpaperEntry(true, file, user, isDefault);
                }
            }
        }

        @Override
        public Void doInBackground(File... files) {
            File backupRoot = FileUtils.getBackupRoot();
            if (!backupRoot.exists()) backupRoot.mkdirs();
            // Copy for Backup
            if (files != null) {
                for (File file : files) {
                    try {
                        // A failed copy is logged and skipped, but the progress step below is
                        // still published, so progress counts attempts rather than successful
                        // copies.
                        FileUtils.copyRecursively(file, new File(backupRoot, file.getName()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // publishProgress with no arguments delivers an empty, non-null array, so
                    // onProgressUpdate gets past its null check.
                    publishProgress();
                }
            }

            // Both modes import every entry with autoAdd true and differ only in the default flag
            // and user ownership.
            if (!useExisting)
                processDirectory(false, targetDirectory, true, false);
            else
                processDirectory(false, targetDirectory, false, true);

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // If the migrator has been garbage-collected, the preference removal, broadcast and
            // directory deletion below are skipped as well.
            if (migratorRef.get() == null) return;
            WallpaperMigrator activity = migratorRef.get();
            Objects.requireNonNull(activity);

            // Keep the dialog visible for at least two seconds
            long diffTime = System.currentTimeMillis() - activity.startTime;
            if (diffTime >= 2000)
                activity.onMigrationFinished();
            else {
                // For example, if 500 ms have passed since creation, finishing is posted 1500 ms
                // later on the main-thread looper that onPostExecute runs on.
                new Handler().postDelayed(activity::onMigrationFinished, 2000 - diffTime);
            }

            AppUtils.remove("migrate_app");
            BroadcastSender.INSTANCE.sendReloadDownloadBroadcast(null, true);
            // This runs after the import has already read the target directory, which is deleted
            // here along with the source directory.
            new FileUtils.FileDeleteTask(null).execute(activity.sourceDir, activity.targetDir);
        }

        @Override
        public void onProgressUpdate(Float... values) {
            super.onProgressUpdate(values);
            if (values == null || migratorRef.get() == null) return;
            WallpaperMigrator activity = migratorRef.get();

            // Each step adds one file; for example, 3 of 12 gives 25 percent.
            activity.copiedFiles++;
            float progress = ((activity.copiedFiles / activity.totalFiles) * 100.0f);
            MessageDialog dialog = activity.progressDialog;
            if (dialog.showProgress) {
                TextView progressText = dialog.progressText;
                Intrinsics.checkNotNull(progressText);
                // The update is posted to the progress text view, and ProgressTextUpdater applies
                // it to the dialog.
                progressText.post(new ProgressTextUpdater(dialog, (int) progress));
            }
        }
    }

    public final void onMigrationFinished() {
        MessageDialog progressDialog = this.progressDialog;
        // The no-argument constructor leaves the dialog null, so it is checked before dismissing.
        if (progressDialog != null)
            progressDialog.animateDismiss();

        String message = AppLWP.instance.getString(2131886575);
        Intrinsics.checkNotNullParameter(message, "message");
        AdUtilsKt.launchOnMain(new ShowToastAction(message), null, 2);
    }

}
