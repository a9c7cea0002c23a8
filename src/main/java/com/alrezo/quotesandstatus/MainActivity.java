/*
 * Gathers helpers that other screens call on a MainActivity instance or statically: recursive
 * deletion, parsing bundled story JSON into StoryItem lists, analytics events, and image capture
 * and saving. Capture runs requestCameraPermission, then a Dexter listener chosen by API level,
 * then the image source options, then openCamera or openGallery, which start ImagePickerActivity
 * with request code 100 on the requesting activity. On Android 10 and later, saveImageToGallery
 * writes a bitmap through MediaStore, shows an ad, opens SavedPreviewActivity with the path and
 * refreshes the media store for it. A permanent denial leads to showSettingsDialog instead.
 */
package com.alrezo.quotesandstatus;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.alrezo.quotesandstatus.Activities.LoveRelationsActivity;
import com.alrezo.quotesandstatus.Activities.SavedPreviewActivity;
import com.alrezo.quotesandstatus.Activities.StoriesListActivity;
import com.alrezo.quotesandstatus.Adapters.ImagePickerActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdManager;
import listeners.CancelClickListener;
import listeners.SettingsClickListener;
import models.StoryItem;
import tasks.ToastHider;
import utils.StringUtils;

public class MainActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public boolean isBusy = false;

    /**
     * Returns false for a missing path and true only if every delete it attempts succeeds;
     * failures are logged under "deleteAll" and do not stop the loop. A non-empty directory loses
     * its contents, but the directory itself is deleted only when listFiles gives null or an empty
     * array. Nested directories still go, because the recursive call empties each child directory
     * and the loop then deletes it.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }

        String tag = "deleteAll";
        boolean success = true;

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read; that case is handled like
            // an empty directory.
            if (files == null || files.length <= 0) {
                if (file.delete()) {
                    return true;
                }
                Log.w(tag, "Failed to delete " + file);
                return false;
            }
            for (File child : files) {
                if (child.isDirectory()) {
                    success &= deleteRecursively(child);
                }
                if (!child.delete()) {
                    Log.w(tag, "Failed to delete " + child);
                    success = false;
                }
            }
            return success;
        } else if (file.delete()) {
            return true;
        } else {
            Log.w(tag, "Failed to delete " + file);
            return false;
        }
    }

    /**
     * type 1 picks the short stories resource; any other value loads the long ones.
     */
    public static ArrayList<StoryItem> loadStories(StoriesListActivity activity, int type) {
        InputStream stream = activity.getResources().openRawResource(type == 1 ? R.raw.short_stories : R.raw.long_stories);
        ArrayList<StoryItem> stories = new ArrayList<>();
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
                // The whole UTF-8 resource is copied into the StringWriter 1024 chars at a time
                // before any parsing starts.
                while (true) {
                    int read = reader.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    writer.write(buffer, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // A JSONException from bad text, or from a missing or mistyped key in any entry,
                // ends the loop. The items added before it are still returned, and text that does
                // not parse at all yields an empty list.
                JSONArray jsonArray = new JSONArray(writer.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    StoryItem storyItem = new StoryItem();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // This value and those on the later unstored lines are discarded, yet each get
                    // call still requires its key. An entry lacking "id", "moral", "cover",
                    // "type", "isLocked" or "isSelected" therefore ends parsing at that entry.
                    jsonObject.getInt("id");
                    storyItem.title = jsonObject.getString("title");
                    storyItem.heading = jsonObject.getString("heading");
                    storyItem.author = jsonObject.getString("arthur");
                    storyItem.story = jsonObject.getString("story");
                    jsonObject.getString("moral");
                    storyItem.icon = jsonObject.getString("icon");
                    jsonObject.getString("cover");
                    jsonObject.getInt("type");
                    jsonObject.getBoolean("isLocked");
                    jsonObject.getBoolean("isSelected");
                    stories.add(storyItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return stories;
        } catch (Throwable t) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw t;
        }
    }

    /**
     * Each event carries one boolean parameter set to true, named after the event: for example,
     * "share" logs "share_value_1".
     */
    public static void logEvent(Activity activity, String eventName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(eventName.concat("_value_1"), true);
        FirebaseAnalytics.getInstance(activity).logEvent(eventName, bundle);
    }


    /**
     * Starts ImagePickerActivity with "image_picker_option" 0, a locked 1:1 aspect ratio and
     * limits of 1000 by 1000. The result reaches the given activity's onActivityResult with
     * request code 100, and AdManager.prepareAd runs before the launch.
     */
    public void openCamera(Activity activity) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        intent.putExtra("", "");
        AdManager.prepareAd();
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Same launch as openCamera but with option 1 and no maximum width or height extras.
     */
    public void openGallery(Activity activity) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        AdManager.prepareAd();
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Opens this app's details page in system settings through a package URI; the return arrives
     * with request code 101.
     */
    public void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 101);

    }

    /**
     * An existing file is broadcast for scanning so the media store indexes it. Otherwise, Images
     * rows whose _data column equals the path are deleted, and errors are printed and ignored.
     */
    public void refreshMediaStore(String filePath) {
        if (new File(filePath).exists()) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(filePath)));
            sendBroadcast(intent);
        } else {
            try {
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{new File(filePath).getPath()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void saveImageToGallery(MainActivity mainActivity, Bitmap bmp, String folderName) {
        // The stored name is "lq" plus a timestamp, e.g. "lq01022023_154500.JPG"; the folderName
        // argument is used only as the subfolder under Pictures.
        String fileName = StringUtils.concat("lq", new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()), ".JPG");
        String relativePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        try {
            // Below Android 10 the whole body is skipped, so nothing is written, shown or started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = mainActivity.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folderName);
                // insert returns null on failure; then no bytes are written and no toast appears,
                // yet the ad, the preview and the refresh below still run.
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                OutputStream fos = null;
                if (imageUri != null) {
                    fos = resolver.openOutputStream(imageUri);
                    // Compresses at JPEG quality 75 into the stream opened for the new row.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                    showToast("Saved in Gallery...");
                    Objects.requireNonNull(fos).close();
                }

                // Rebuilds a file path for the preview and the refresh, e.g. folderName "Quotes"
                // gives the public Pictures directory plus "/Quotes/lq01022023_154500.JPG".
                String fullPath = File.separator + folderName + "/" + fileName;
                fullPath = relativePath + fullPath;

                AdManager.showAd(mainActivity, 0);
                startActivity(new Intent(mainActivity, SavedPreviewActivity.class).putExtra("imagePath", fullPath));
                refreshMediaStore(fullPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity is cast to LoveRelationsActivity, so any other activity throws
     * ClassCastException. Android 10 and later ask for CAMERA only, since on those versions
     * saveImageToGallery writes through MediaStore; older versions also ask for
     * WRITE_EXTERNAL_STORAGE.
     */
    public void requestCameraPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Dexter.withContext(activity).withPermissions(Manifest.permission.CAMERA)
                    .withListener(new CameraPermissionListener(this, (LoveRelationsActivity) activity)).check();
        } else {
            Dexter.withContext(activity).withPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new StoragePermissionListener(this, (LoveRelationsActivity) activity)).check();
        }
    }

    /**
     * The builder uses the given activity, so the dialog appears over the requesting screen, not
     * over this one.
     */
    public void showSettingsDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Grant Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new SettingsClickListener(this, activity));
        builder.setNegativeButton("Cancel", new CancelClickListener());
        builder.show();
    }

    public void showToast(String message) {
        // The posted runnable acts on the toast after 1.5 seconds.
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new ToastHider(toast, 1), 1500);
        if (toast != null) {
            toast.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The returned instance is not kept; the call only creates the analytics instance when
        // this screen starts.
        FirebaseAnalytics.getInstance(this);
    }
}
