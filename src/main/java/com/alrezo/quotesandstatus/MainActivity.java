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

/**
 * Shared helpers for permissions, image picking, saving and analytics, called by other activities
 * with this instance.
 */
public class MainActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    public boolean isBusy = false;

    /**
     * Returns false when the file does not exist or any entry fails to delete; it keeps going
     * after failures so as much as possible is removed.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }

        String tag = "deleteAll";
        boolean success = true;

        if (file.isDirectory()) {
            File[] fileArr = file.listFiles();
            // A null listFiles() result (I/O error) is treated like an empty directory, so the
            // directory itself is deleted directly.
            if (fileArr == null || fileArr.length <= 0) {
                if (file.delete()) {
                    return true;
                }
                Log.w(tag, "Failed to delete " + file);
                return false;
            }
            // Children are emptied first, then deleted here; the directory itself is not deleted
            // when it had children.
            for (File file2 : fileArr) {
                if (file2.isDirectory()) {
                    success &= deleteRecursively(file2);
                }
                if (!file2.delete()) {
                    Log.w(tag, "Failed to delete " + file2);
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
     * i == 1 picks the short stories resource; any other value loads the long ones.
     */
    public static ArrayList loadStories(StoriesListActivity activity, int i) {
        InputStream openRawResource = activity.getResources().openRawResource(i == 1 ? R.raw.short_stories : R.raw.long_stories);
        ArrayList arrayList = new ArrayList();
        Writer stringWriter = new StringWriter();
        char[] cArr = new char[1024];
        // Read or parse errors are logged and whatever was collected so far is returned, so the
        // result may be partial or empty but never null.
        try {
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource, StandardCharsets.UTF_8));
                while (true) {
                    int read = bufferedReader.read(cArr);
                    if (read == -1) {
                        break;
                    }
                    stringWriter.write(cArr, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                openRawResource.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            String writer = stringWriter.toString();
            try {
                JSONArray jSONArray = new JSONArray(writer);
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    StoryItem storyItem = new StoryItem();
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    // These reads are discarded but still throw when the key is missing or
                    // mistyped, so one such object ends the loop and drops it and all later items.
                    jSONObject.getInt("id");
                    storyItem.title = jSONObject.getString("title");
                    storyItem.heading = jSONObject.getString("heading");
                    // The JSON key is spelled "arthur" in the data; renaming it here breaks
                    // parsing.
                    storyItem.author = jSONObject.getString("arthur");
                    storyItem.story = jSONObject.getString("story");
                    jSONObject.getString("moral");
                    storyItem.icon = jSONObject.getString("icon");
                    jSONObject.getString("cover");
                    jSONObject.getInt("type");
                    jSONObject.getBoolean("isLocked");
                    jSONObject.getBoolean("isSelected");
                    arrayList.add(storyItem);
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
            return arrayList;
        } catch (Throwable th) {
            try {
                openRawResource.close();
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            throw th;
        }
    }

    public static void logEvent(Activity activity, String str) {
        Bundle bundle = new Bundle();
        // The event carries one boolean parameter named after the event, e.g. "share" gives
        // "share_value_1" = true.
        bundle.putBoolean(str.concat("_value_1"), true);
        FirebaseAnalytics.getInstance(activity).a(bundle, str);
    }


    /**
     * Both picker requests use request code 100, so results are told apart only by the returned
     * data.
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

    public void openGallery(Activity activity) {
        Intent intent2 = new Intent(activity, ImagePickerActivity.class);
        intent2.putExtra("image_picker_option", 1);
        intent2.putExtra("lock_aspect_ratio", true);
        intent2.putExtra("aspect_ratio_x", 1);
        intent2.putExtra("aspect_ratio_Y", 1);
        AdManager.prepareAd();
        activity.startActivityForResult(intent2, 100);
    }

    public void openAppSettings(Activity activity) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // Request code 101 identifies the return from the app settings screen.
        activity.startActivityForResult(intent, 101);

    }

    /**
     * An existing file is rescanned; a missing one has its MediaStore row removed by path so the
     * gallery stops listing it.
     */
    public void refreshMediaStore(String str) {
        if (new File(str).exists()) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File(str)));
            sendBroadcast(intent);
        } else {
            try {
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{new File(str).getPath()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void saveImageToGallery(MainActivity mainActivity, Bitmap bmp, String filename) {
        // The stored name is "lq" plus a timestamp, e.g. "lq01022023_154500.JPG"; the filename
        // argument is used only as the subfolder under Pictures.
        String filename2 = StringUtils.concat("lq", new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()), ".JPG");
        String relativePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        try {
            // On releases before Q nothing is saved and no preview opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = mainActivity.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename2);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + filename);
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                OutputStream fos = null;
                if (imageUri != null) {
                    fos = resolver.openOutputStream(imageUri);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                    showToast("Saved in Gallery...");
                    Objects.requireNonNull(fos).close();
                }

                // The path is rebuilt from the public Pictures directory for the preview and
                // rescan, and must match RELATIVE_PATH and DISPLAY_NAME above.
                String fullPath = File.separator + filename + "/" + filename2;
                fullPath = relativePath + fullPath;

                AdManager.showAd(mainActivity, 0);
                startActivity(new Intent(mainActivity, SavedPreviewActivity.class).putExtra("imagePath", fullPath));
                refreshMediaStore(fullPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestCameraPermission(Activity activity) {
        // From Q on, MediaStore writes need no storage permission, so only the camera permission
        // is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Dexter.withContext(activity).withPermissions(Manifest.permission.CAMERA)
                    .withListener(new CameraPermissionListener(this, (LoveRelationsActivity) activity)).check();
        } else {
            Dexter.withContext(activity).withPermissions(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new StoragePermissionListener(this, (LoveRelationsActivity) activity)).check();
        }
    }

    public void showSettingsDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Grant Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new SettingsClickListener(this, activity));
        builder.setNegativeButton("Cancel", new CancelClickListener());
        builder.show();
    }

    public void showToast(String str) {
        // Duration 0 is Toast.LENGTH_SHORT; the posted runnable acts on the toast after 1.5
        // seconds.
        Toast makeText = Toast.makeText(getApplicationContext(), str, 0);
        new Handler().postDelayed(new ToastHider(makeText, 1), 1500);
        if (makeText != null) {
            makeText.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FirebaseAnalytics.getInstance(this);
    }
}
