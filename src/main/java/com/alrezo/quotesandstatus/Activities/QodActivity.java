/*
 * Shows a quote-of-the-day screen over a background image and lets the user add their own images
 * as backgrounds. onCreate collects backgrounds from bundled assets and an uploads folder into
 * imagePaths. It picks or restores the day's quote through two SharedPreferences files, then wires
 * the action buttons to listeners that share this activity, the liked list and its editor. Adding
 * an image runs requestCameraPermission, a permission listener, openCamera or openGallery, then
 * onActivityResult, which saves the bitmap to the app's external cache on Android 10 and later or
 * to a public Pictures folder before that. Request code 100 ties the picker launch to that result.
 */
package com.alrezo.quotesandstatus.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.alrezo.quotesandstatus.Adapters.ImagePickerActivity;
import com.alrezo.quotesandstatus.MainActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import listeners.CancelClickListener;
import listeners.CopyClickListener;
import listeners.EditClickListener;
import listeners.LikeClickListener;
import listeners.ListClickListener;
import listeners.LoadClickListener;
import listeners.BackClickListener;
import listeners.NextClickListener;
import listeners.SaveClickListener;
import listeners.SettingsClickListener;
import listeners.ShareClickListener;
import listeners.UnlikeClickListener;

import tasks.ToastHider;

import ads.AdManager;

public class QodActivity extends MainActivity {
    /**
     * Index of the background shown first when the screen opens.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Holds asset URLs first, then upload files. Saves append to the end, so earlier entries keep
     * their positions.
     */
    public ArrayList<String> imagePaths;
    /**
     * Position in imagePaths of the background shown in previewImage. onCreate loads this entry
     * into the preview.
     */
    public int currentIndex = DEFAULT_INDEX;
    public ImageView previewImage;
    /**
     * Overwritten in onCreate with the quote actually displayed, whether it is new or restored.
     */
    public String currentQuote = "";

    /**
     * Set from the isNoti intent extra. onBackPressed reads it to decide where back leads.
     */
    public boolean fromNotification;

    public boolean isUploadPending = false;

    public String savedImagePath;

    @Override
    public final void openCamera(Activity activity) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        AdManager.prepareAd();
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public final void openGallery(Activity activity) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        AdManager.prepareAd();
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public final void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 101);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qod);
        fromNotification = getIntent().getBooleanExtra("isNoti", false);

        imagePaths = new ArrayList<>();
        try {
            String[] files = getResources().getAssets().list("data/backgrounds");
            if (files != null) {
                for (String file : files) {
                    String path = String.format("file:///android_asset/data/backgrounds/%s", file);
                    imagePaths.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Android 10 and later read uploads from the app's external cache, where saveBitmapToCache
        // writes. Earlier versions read the public Pictures folder that saveBitmapToGallery writes
        // to when called from onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String path;

            File folder = new File(getExternalCacheDir(), "uploads");
            if (folder.exists() && folder.isDirectory()) {
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File file : files) {
                        path = folder + "/" + file.getName();
                        if (!imagePaths.contains(path)) {
                            imagePaths.add(file.getPath());
                        }
                    }
                }
            }

        } else {

            String exactPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            // Pre-Q uploads live under Pictures/folder_name/uploads/.nomedia. onActivityResult
            // passes the same relative folder to saveBitmapToGallery.
            exactPath = exactPath + "/" + getResources().getString(R.string.folder_name) + "/" + "uploads/" + ".nomedia";

            File folder = new File(exactPath);
            if (folder.exists()) {
                File[] files = folder.listFiles();
                if (files != null) {
                    Log.d("Files", "Size: " + files.length);
                    for (File file : files) {
                        Log.d("Files", "FileName:" + file.getName());
                        if (!imagePaths.contains(exactPath + "/" + file.getName())) {
                            imagePaths.add(exactPath + "/" + file.getName());
                        }
                    }
                }
            }

        }
        previewImage = findViewById(R.id.iv_row_vi);
        // Requires at least one path. With no assets and no uploads, get(0) throws
        // IndexOutOfBoundsException.
        Glide.with(this).load(imagePaths.get(currentIndex)).into(previewImage);
        Toolbar toolbarHome = findViewById(R.id.toolbar_id_qod);
        setSupportActionBar(toolbarHome);
        toolbarHome.setNavigationOnClickListener(new BackClickListener(this));

        final TextView tv_row_vi = findViewById(R.id.tv_row_vi);

        RelativeLayout rl_row_vi = findViewById(R.id.rl_row_vi);
        RelativeLayout rel_water_mark = findViewById(R.id.rel_water_mark);

        final TextView tv_like = findViewById(R.id.btn1_like_row_vi);
        final TextView tv_disLike = findViewById(R.id.btn1_unlike_row_vi);
        final TextView btn2_save_row_vi = findViewById(R.id.btn2_save_row_vi);
        final TextView btn3_copy_row_vi = findViewById(R.id.btn3_copy_row_vi);
        final TextView btn4_share_row_vi = findViewById(R.id.btn4_share_row_vi);
        final ImageView btn5_next_row_vi = findViewById(R.id.btn5_next_row_vi);
        final ImageView btn6_list_row_vi = findViewById(R.id.btn6_list_row_vi);
        final ImageView btn7_load_row_vi = findViewById(R.id.btn7_load_row_vi);
        final ImageView btn8_edit_row_vi = findViewById(R.id.btn8_edit_row_vi);

        final ImageView quote1 = findViewById(R.id.quote1_row_vi);
        final ImageView quote2 = findViewById(R.id.quote2_row_vi);

        // isDay maps each formatted day string to true once that day's quote has been chosen, and
        // these keys are never removed here. qod holds the chosen quote text itself.
        final SharedPreferences dayPrefs = getSharedPreferences("isDay", Context.MODE_PRIVATE);
        final SharedPreferences.Editor dayEditor = dayPrefs.edit();

        final SharedPreferences qodPrefs = getSharedPreferences("qod", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editQuo = qodPrefs.edit();

        // The key uses the default locale's month abbreviation. A locale change therefore yields a
        // different key for the same day, and a fresh quote is picked.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String currentDateAndTime = dateFormat.format(new Date());

        // A new quote is picked only once per day; afterwards the stored one is shown
        if (!dayPrefs.getBoolean(currentDateAndTime, false)) {
            String[] arr = getResources().getStringArray(R.array.Motivational);

            // Drops the first array entry, so the array needs at least two items. With only one,
            // the copy is empty and nextInt(0) throws IllegalArgumentException.
            arr = Arrays.copyOfRange(arr, 1, arr.length);

            ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(arr));

            Random rand = new Random();
            // For an array of five entries, four remain and value falls in 0..3.
            int value = rand.nextInt(arrayList.size());

            tv_row_vi.setText(arrayList.get(value));

            currentQuote = arrayList.get(value);

            editQuo.putString("qod", arrayList.get(value));
            // commit writes synchronously, so the quote is stored before the day is marked done
            // below.
            editQuo.commit();
        } else {
            // Falls back to KeepCalm when no quote is stored under qod.
            tv_row_vi.setText(qodPrefs.getString("qod", "KeepCalm"));
        }
        final SharedPreferences liked_pref = getSharedPreferences("liked", Context.MODE_PRIVATE);
        // getStringSet returns null when nothing has been liked yet. The listeners receive this
        // list copy and the editor, not the returned set.
        Set<String> likedSet = liked_pref.getStringSet("like", null);

        ArrayList<String> liked_list;

        if (likedSet != null) {
            liked_list = new ArrayList<>(likedSet);
        } else {
            liked_list = new ArrayList<>();
        }

        currentQuote = tv_row_vi.getText().toString();
        // The day is marked done only after the quote is shown and stored. If the activity dies
        // before this point, a new quote is picked on the next launch.
        dayEditor.putBoolean(currentDateAndTime, true);
        dayEditor.commit();

        String quote = tv_row_vi.getText().toString();

        final SharedPreferences.Editor editor = liked_pref.edit();
        // Exactly one of the like and unlike buttons is visible, chosen by whether the shown quote
        // is already in the liked list.
        if (!liked_list.contains(quote)) {
            tv_disLike.setVisibility(View.GONE);
            tv_like.setVisibility(View.VISIBLE);
        } else {
            tv_like.setVisibility(View.GONE);
            tv_disLike.setVisibility(View.VISIBLE);
        }

        // Like and unlike receive the same list and editor instances, plus both buttons.
        tv_like.setOnClickListener(new LikeClickListener(this, liked_list, editor, tv_disLike, tv_like));
        tv_disLike.setOnClickListener(new UnlikeClickListener(this, liked_list, editor, tv_disLike, tv_like));
        btn2_save_row_vi.setOnClickListener(new SaveClickListener(this, rel_water_mark, quote1, quote2, rl_row_vi));
        btn3_copy_row_vi.setOnClickListener(new CopyClickListener(this));
        btn4_share_row_vi.setOnClickListener(new ShareClickListener(this, rel_water_mark, quote1, quote2, rl_row_vi));
        btn5_next_row_vi.setOnClickListener(new NextClickListener(this, 0));
        btn6_list_row_vi.setOnClickListener(new ListClickListener(this));
        btn7_load_row_vi.setOnClickListener(new LoadClickListener(this, 0));
        btn8_edit_row_vi.setOnClickListener(new EditClickListener(this, 0));
    }

    @Override
    public final void refreshMediaStore(String filepath) {
        if (new File(filepath).exists()) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(filepath));
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            // The file is gone, so drop its stale MediaStore entry
            try {
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.ImageColumns.DATA + "=?", new String[]{new File(filepath).getPath()});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void requestCameraPermission(final Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Dexter.withContext(activity)
                    .withPermissions(Manifest.permission.CAMERA)
                    .withListener(new CameraPermissionListener(this, (QodActivity) activity))
                    .check();
        } else {
            Dexter.withContext(activity)
                    .withPermissions(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new StoragePermissionListener(this, (QodActivity) activity))
                    .check();
        }

    }

    @Override
    public final void showSettingsDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Grant Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new SettingsClickListener(this , activity));
        builder.setNegativeButton("Cancel", new CancelClickListener());
        builder.show();

    }

    @Override
    public final void showToast(String s) {
        // Built on the application context. A ToastHider for it is posted to run 1500 ms later on
        // the current thread's looper.
        Toast toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT);
        new Handler().postDelayed(new ToastHider(toast , 1), 1500);
        if (toast != null) {
            toast.show();
        }
    }

    public final void saveBitmapToCache(Activity activity, Bitmap bitmap) {
        File file;
        // The name has one-second resolution, so two saves in the same second map to the same
        // file, and FileOutputStream overwrites the first.
        String fileName = "lq" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".JPG";
        // This is the uploads folder that onCreate scans on Android 10 and later.
        File folder = new File(getExternalCacheDir(), "uploads");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        file = new File(folder, fileName);
        // try-with-resources closes the stream. On a write failure, the method returns before
        // touching the preview or the list.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        FileProvider.getUriForFile(activity, getPackageName() + ".provider1", file);
        ImagePickerActivity.clearCache(activity);

        String imagePath = file.getAbsolutePath();

        // previewImage is null until onCreate assigns it. The new path is appended, while
        // currentIndex is left unchanged.
        if (previewImage != null) {
            Glide.with(this).load(imagePath).into(previewImage);
        }
        imagePaths.add(imagePath);
    }


    /**
     * folder is relative to the public Pictures directory. isUploading chooses between adding the
     * image as a background and saving a copy for the gallery.
     */
    public final void saveBitmapToGallery(String folder, Bitmap bitmap, boolean isUploading) {
        File file;

        String fileName = "lq" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + ".JPG";

        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

        File myDir = new File(filePath, utils.StringUtils.concat("/", folder));
        if (!myDir.exists()) {
            File wallpaperDirectory = new File(myDir.toString());
            wallpaperDirectory.mkdirs();
        }

        file = new File(new File(myDir.toString()), fileName);

        // Deletes any existing file of the same name before writing. With second-resolution names,
        // this happens when two saves fall within one second.
        if (file.exists()) {
            file.delete();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }


        // In the upload case, the image joins imagePaths and the preview without a media scan. In
        // the gallery case, the file is scanned into MediaStore, an ad is requested and a toast
        // confirms the save.
        if (isUploading) {
            String imagePath = myDir + "/" + fileName;
            if (previewImage != null) {
                Glide.with(this)
                        .load(imagePath)
                        .into(previewImage);
            }
            imagePaths.add(imagePath);
        } else {
            refreshMediaStore(myDir + "/" + fileName);
            AdManager.showAd(this, 400);
            showToast("Saved in Gallery...");

        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results (request 100) with RESULT_OK are handled. In that case data is
        // assumed non-null, and its path extra carries the picked image's Uri.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra("path");

            ContentResolver cr = getContentResolver();
            Bitmap bitmap;
            try {
                // Decodes the full image through the content resolver. A read failure is logged
                // and nothing is saved.
                bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                String folder = getResources().getString(R.string.folder_name) + "/" + "uploads/" + ".nomedia";
                // The storage target follows the same version split as requestCameraPermission and
                // onCreate, so the saved image is found again on the next launch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveBitmapToCache(this, bitmap);
                } else {
                    saveBitmapToGallery(folder, bitmap, true);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // When the screen was opened with isNoti set, back starts Dashboard and finishes this
        // screen. Otherwise back keeps its default behavior.
        if (fromNotification) {
            startActivity(new Intent(this, Dashboard.class));
            finish();
        } else {
            super.onBackPressed();
        }


    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item_view, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens ViewItemsActivity with the Liked extra. The superclass result is
        // returned unchanged.
        startActivity(new Intent(getApplicationContext(), ViewItemsActivity.class)
                .putExtra("Liked", "Liked"));
        return super.onOptionsItemSelected(item);
    }
}
