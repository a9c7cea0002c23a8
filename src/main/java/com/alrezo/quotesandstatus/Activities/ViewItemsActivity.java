/*
 * Shows a scrollable list of quotes, either one category read from a bundled JSON resource or the
 * user's liked quotes kept in shared preferences, along with a list of background image paths that
 * joins bundled assets to images the user has uploaded. onCreate picks the mode from the intent
 * extras, builds the items and background paths, then hands both to an ItemsAdapter that also
 * serves as the upload callback. Adding a background goes through a Dexter permission check, then
 * an image picker started with request code 100, then onActivityResult, which saves the returned
 * bitmap and asks the adapter to insert its path. From API 29 uploads live in the app's external
 * cache folder; below that they go to a folder under the public Pictures directory, and the
 * loaders and savers build matching paths for each case.
 */
package com.alrezo.quotesandstatus.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.alrezo.quotesandstatus.Adapters.ImagePickerActivity;
import com.alrezo.quotesandstatus.MainActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import listeners.SettingsClickListener;
import listeners.CancelClickListener;
import listeners.LikedClickListener;
import listeners.BackClickListener;
import listeners.FabClickListener;

import adapters.ItemActionListener;
import adapters.ItemsAdapter;
import adapters.UploadListener;

import models.QuoteItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdManager;

/**
 * Implements ItemActionListener so the adapter can route camera, gallery, permission and settings
 * requests back to this activity.
 */
public class ViewItemsActivity extends MainActivity implements ItemActionListener {

    public TextView titleView;

    public RecyclerView recyclerView;
    public ItemsAdapter adapter;
    /**
     * Bundled background URIs come first, then uploaded file paths; loadBackgrounds rebuilds it
     * from scratch.
     */
    public ArrayList<String> imagePaths;
    /**
     * Liked quote texts read from the "like" string set; passed to the adapter in category mode.
     */
    public ArrayList<String> likedIds;
    public FloatingActionButton fabTop;
    public TextView emptyView;
    /**
     * Points at the adapter once one is built and stays null otherwise, in which case the save
     * methods skip the insert.
     */
    public UploadListener imageCallback;
    public ArrayList<QuoteItem> items;
    /**
     * Equals "Liked" only when the intent carries that extra, as onOptionsItemSelected sets it,
     * which switches the screen to favourites mode.
     */
    public String likedFilter;
    public String catName;

    public static final int defaultOption = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_items);
        catName = getIntent().getStringExtra("catName");
        likedFilter = getIntent().getStringExtra("Liked");

        titleView = findViewById(R.id.tv_title);
        ImageView backBtn = findViewById(R.id.back_btn);
        ImageView favtBtn = findViewById(R.id.favt_btn);

        recyclerView = findViewById(R.id.recyclerview_vi);
        fabTop = findViewById(R.id.fab_top);
        emptyView = findViewById(R.id.empty_ty);


        items = new ArrayList<>();

        favtBtn.setOnClickListener(new LikedClickListener(this));
        backBtn.setOnClickListener(new BackClickListener(this));

        //Liked quotes
        SharedPreferences myprefs = getSharedPreferences("liked", MODE_PRIVATE);
        // getStringSet returns null when nothing has been liked yet, so that case gives an empty
        // list.
        Set<String> likedSet = myprefs.getStringSet("like", null);
        likedIds = (likedSet != null) ? new ArrayList<>(likedSet) : new ArrayList<>();
        fabTop.setOnClickListener(new FabClickListener(this));

        if (likedFilter != null && likedFilter.equals("Liked")) {
            // disable clicking
            favtBtn.setEnabled(false);
            // make the button invisible (hide it)
            favtBtn.setVisibility(View.GONE);
            titleView.setText("Favourite Quotes");
            this.items = new ArrayList<>();
            // Fills imagePaths before the adapter is built, since the adapter is given that list.
            loadBackgrounds();

            //Liked quotes
            SharedPreferences likeprefs = getSharedPreferences("liked", MODE_PRIVATE);
            Set<String> sets = likeprefs.getStringSet("like", null);
            // A Set has no defined order, so liked quotes are not listed in the order they were
            // liked.
            ArrayList<String> likedTexts = (sets != null) ? new ArrayList<>(sets) : new ArrayList<>();

            items.clear();
            for (int i = 0; i < likedTexts.size(); i++) {
                // Only the text is filled in from the liked set; other QuoteItem fields keep what
                // the int constructor gives them.
                QuoteItem item = new QuoteItem(0);
                item.text = likedTexts.get(i);
                items.add(item);
            }
            //No liked quotes in favorite activity
            if (items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.empty_list_layer, 0, 0);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Here the liked list passed to the adapter holds the same texts that make up the
                // items.
                adapter = new ItemsAdapter(ViewItemsActivity.this, items, imagePaths, likedFilter, likedTexts);
                adapter.setHasStableIds(true);
                recyclerView.setAdapter(adapter);
                imageCallback = adapter;
                fabTop.hide();

                // The adapter starts with an empty list, so each quote is added once, here.
                adapter.items.addAll(items);
                adapter.fabTop = fabTop;

            }

        } else {
            // enable the button
            favtBtn.setEnabled(true);
            String catName = this.catName;
            System.out.println("ppppppqrswtuz=" + items.size());
            if (catName != null) {
                titleView.setText(catName);

                ArrayList<QuoteItem> quoteItems = new ArrayList<>();
                {
                    // Reads the whole raw resource into one string in 1024-char chunks; a read
                    // error is only logged, and whatever text was read so far goes on to the JSON
                    // parse.
                    InputStream myInputStream;
                    myInputStream = getResources().openRawResource(R.raw.all_text);
                    char[] buffer = new char[1024];
                    Writer writer = new StringWriter();
                    try {
                        Reader reader = new BufferedReader(
                                new InputStreamReader(myInputStream, StandardCharsets.UTF_8));
                        int n;
                        while ((n = reader.read(buffer)) != -1) {
                            writer.write(buffer, 0, n);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            myInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    //This responce will have Json Format String
                    String responce = writer.toString();
                    try {
                        JSONObject myJson = new JSONObject(responce);
                        // The resource is one JSON object keyed by category name; if catName is
                        // not a key, getJSONArray throws and the list stays empty.
                        JSONArray array = myJson.getJSONArray(this.catName);
                        // Walks the array backwards, so the last entry shows first: entries at
                        // indexes 0, 1, 2 are listed as 2, 1, 0.
                        for (int i = array.length() - 1; i >= 0; i--) {
                            QuoteItem item = new QuoteItem();
                            JSONObject object = array.getJSONObject(i);

                            // These values are discarded, but each get still throws JSONException
                            // when its key is missing, which ends the loop and keeps only the
                            // items already added.
                            object.getString("id");
                            item.text = object.getString("text");
                            object.getInt("background");
                            object.getBoolean("isLiked");

                            item.imageBackground = object.getString("imgBackground");
                            item.selected = object.getBoolean("isSelected");

                            quoteItems.add(item);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Replaces the empty list made at the top of onCreate; loadBackgrounds must run
                // before the adapter is built because the adapter receives imagePaths.
                this.items = quoteItems;
                loadBackgrounds();


                adapter = new ItemsAdapter(ViewItemsActivity.this, items, imagePaths, likedFilter, likedIds);
                adapter.setHasStableIds(true);
                recyclerView.setAdapter(adapter);
                imageCallback = adapter;
                fabTop.hide();

                adapter.fabTop = fabTop;
                adapter.items.addAll(items);

            }
        }


        // Runs after loadBackgrounds has already added the uploads; the contains check in each
        // loader keeps the same paths from being added twice.
        if (Build.VERSION.SDK_INT >= 29) {
            loadUploadsFromCache();
        } else {
            loadUploadsFromPictures();
        }
    }

    public final void loadBackgrounds() {


        imagePaths = new ArrayList<>();

        //coustome bckground
        try {
            // A failure to list the assets is only logged, and the list goes on with the uploads
            // alone.
            String[] list = getResources().getAssets().list("data/backgrounds");
            if (list != null) {
                for (String theFile : list) {

                    String path = "file:///android_asset/data/backgrounds/" + theFile;
                    imagePaths.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

//        restore uploaded images into imagePaths
        if (Build.VERSION.SDK_INT >= 29) {
            loadUploadsFromCache();
        } else {
            loadUploadsFromPictures();
        }
    }

    public final void loadUploadsFromCache() {
        // The app-specific external cache needs no storage permission, which is why API 29 and up
        // asks only for CAMERA.
        File folder = new File(getExternalCacheDir(), "uploads");

//        try to access external_cache_dir/uploads folder
        if (folder.exists() && folder.isDirectory()) {
//            loop through each file and add to imagePaths
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
//                    is same path not already added?
                    if (!imagePaths.contains(folder + "/" + file.getName())) {
                        imagePaths.add(file.getPath());
                    }
                }
            }
        }
    }

    public final void loadUploadsFromPictures() {
        // The .nomedia segment is used as a directory; onActivityResult passes this same path,
        // built from R.string.folder_name, to saveBitmapToPictures, so saved files are found here.
        String fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + getResources().getString(R.string.folder_name) + "/uploads/.nomedia";

        File myDir = new File(fileDir);
        if (myDir.exists()) {
            File[] files = myDir.listFiles();
            if (files != null) {
                Log.d("Files", "Size: " + files.length);
                for (File file : files) {
                    if (!imagePaths.contains(fileDir + "/" + file.getName())) {
                        imagePaths.add(fileDir + "/" + file.getName());
                    }
                }
            }
        }
    }


    @Override
    public final void openCamera(Activity context) {
        // Option 0 asks the picker for the camera, with the crop locked to 1:1 and the bitmap
        // capped at 1000 by 1000.
        Intent intent = new Intent(context, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1); // 16x9, 1x1, 3:4, 3:2
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        AdManager.prepareAd();
        // Request code 100 is the one onActivityResult acts on.
        context.startActivityForResult(intent, 100);
    }


    @Override
    public final void onPositionSelected(int position) {

    }

    @Override
    public final void openGallery(Activity context) {
        Intent intent = new Intent(context, ImagePickerActivity.class);
        // Option 1 asks for the gallery, with the same 1:1 crop but no size cap, unlike
        // openCamera.
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1); // 16x9, 1x1, 3:4, 3:2
        intent.putExtra("aspect_ratio_Y", 1);

        AdManager.prepareAd();
        context.startActivityForResult(intent, 100);
    }

    @Override
    public final void openAppSettings(Activity context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        // onActivityResult only acts on code 100, so returning from settings with 101 does nothing
        // there.
        context.startActivityForResult(intent, 101);
    }

    @Override
    public final void requestCameraPermission(Activity context) {
        // From API 29 only CAMERA is requested, since uploads go to the cache folder; older
        // versions also need WRITE_EXTERNAL_STORAGE to save into public Pictures. context must be
        // an AppCompatActivity or the cast throws ClassCastException.
        if (Build.VERSION.SDK_INT >= 29) {
            Dexter.withContext(context)
                    .withPermissions(android.Manifest.permission.CAMERA)
                    .withListener(new ScopedPermissionListener(this, (AppCompatActivity) context)).check();
        } else {
            Dexter.withContext(context)
                    .withPermissions(android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new LegacyPermissionListener(this, (AppCompatActivity) context)).check();
        }
    }

    @Override
    public final void showSettingsDialog(Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Grant Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new SettingsClickListener(this, context));
        builder.setNegativeButton("Cancel", new CancelClickListener());
        builder.show();
    }


    /**
     * Writes the bitmap as a JPEG at quality 70 into the cache uploads folder, then asks the
     * adapter to insert its absolute path. Names have one-second resolution, so two saves within
     * the same second share a file and the later one overwrites the earlier. A failed write
     * returns before anything is inserted.
     */
    public final void saveBitmapToCache(Activity context, Bitmap bitmap) {
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.US).format(new Date());
        final String fileName = "lq" + timeStamp + ".JPG";
        File imgFile;
        File folder = new File(this.getExternalCacheDir(), "uploads");

//            make sure folder exists
        if (!folder.exists()) {
            folder.mkdirs();
        }

        //get a file in the new folder
        imgFile = new File(folder, fileName);
        // write the bitmap to this file as jpeg
        try (FileOutputStream fop = new FileOutputStream(imgFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fop);
            fop.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        FileProvider.getUriForFile(this,
                getPackageName() + ".provider1", imgFile);

        ImagePickerActivity.clearCache(this);

        String imagePath = imgFile.getAbsolutePath();

        SharedPreferences sp = context.getSharedPreferences("position", Context.MODE_PRIVATE);
        sp.edit();
        // The insert position comes from the "cp" key of the "position" preferences and defaults
        // to 0 when it was never written.
        int position = sp.getInt("cp", 0);

        if (imageCallback != null) {
            imageCallback.insertUpload(position, imagePath);
        }
    }

    public final void saveBitmapToPictures(Activity context, String fileDir, Bitmap bitmap) {
        // Unlike saveBitmapToCache, this format uses the default locale, so the digits in the name
        // follow the device locale.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        final String fileName = "lq" + timeStamp + ".JPG";
        String directory_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

        File folder = new File(directory_path, "/" + fileDir);
        if (!folder.exists()) {
            File wallpaperDirectory = new File(folder.toString());
            wallpaperDirectory.mkdirs();
        }

        File file = new File(new File(folder.toString()), fileName);
        // An existing file with the same name is removed before the new one is written.
        if (file.exists()) {
            file.delete();
        }


        try (FileOutputStream fop = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fop);
            fop.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("position", Context.MODE_PRIVATE);
        sp.edit();
        int position = sp.getInt("cp", 0);

        // Built as folder + "/" + name so it matches the string loadUploadsFromPictures compares
        // against.
        String path = folder + "/" + fileName;

        if (imageCallback != null) {
            imageCallback.insertUpload(position, path);
        }

        ImagePickerActivity.clearCache(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns a Uri in the "path" extra; the bitmap is loaded through the
                // content resolver, and an IOException there skips the save.
                Uri uri = data.getParcelableExtra("path");
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    final String fileDir = this.getResources().getString(R.string.folder_name) + "/uploads/.nomedia";

                    if (Build.VERSION.SDK_INT >= 29) {
                        saveBitmapToCache(this, bitmap);
                    } else {
                        saveBitmapToPictures(this, fileDir, bitmap);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item_view, menu);

        MenuItem item = menu.findItem(R.id.favt_id);
        // Hides the favourites menu item when the screen already shows favourites.
        if (likedFilter != null && likedFilter.equals("Liked")) {
            item.setVisible(false);

        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Context context = getApplicationContext();
        // No item id is checked, so any menu item opens a new instance of this activity in
        // favourites mode.
        Intent intent = new Intent(context, ViewItemsActivity.class).putExtra("Liked", "Liked");
        startActivity(intent);
        return super.onOptionsItemSelected(item);
    }


    /**
     * Forwards the picker choice to the owning activity, opening the camera or gallery from the
     * host activity that asked for permission.
     */
    public static final class LegacyPickerCallback implements ImagePickerActivity.ImageSourceListener {

        public final LegacyPermissionListener permissionListener;

        public LegacyPickerCallback(LegacyPermissionListener permissionListener) {
            this.permissionListener = permissionListener;
        }

        @Override
        public final void onCameraSelected() {
            permissionListener.owner.openCamera(permissionListener.hostActivity);
        }

        @Override
        public final void onGallerySelected() {
            permissionListener.owner.openGallery(permissionListener.hostActivity);
        }
    }

    /**
     * Handles the Dexter result for CAMERA plus WRITE_EXTERNAL_STORAGE below API 29.
     */
    public static final class LegacyPermissionListener implements MultiplePermissionsListener {

        public final Activity hostActivity;
        public final ViewItemsActivity owner;

        public LegacyPermissionListener(ViewItemsActivity owner, AppCompatActivity hostActivity) {
            this.owner = owner;
            this.hostActivity = hostActivity;
        }

        @Override
        public final void onPermissionsChecked(MultiplePermissionsReport report) {
            // The picker is shown only when every permission is granted; a permanent denial offers
            // the settings dialog, and any other denial does nothing until the user tries again.
            if (report.areAllPermissionsGranted()) {
                ImagePickerActivity.showImagePickerOptions(hostActivity, new LegacyPickerCallback(this));
            } else if (report.isAnyPermissionPermanentlyDenied()) {
                owner.showSettingsDialog(hostActivity);
            }
        }

        @Override
        public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
            // Continues without showing a rationale, so the system permission dialog appears
            // again.
            token.continuePermissionRequest();
        }
    }

    /**
     * Same forwarding as LegacyPickerCallback, reached through the API 29 and up listener.
     */
    public static final class ScopedPickerCallback implements ImagePickerActivity.ImageSourceListener {

        public final ScopedPermissionListener permissionListener;

        public ScopedPickerCallback(ScopedPermissionListener permissionListener) {
            this.permissionListener = permissionListener;
        }

        @Override
        public final void onCameraSelected() {
            permissionListener.owner.openCamera(permissionListener.hostActivity);
        }

        @Override
        public final void onGallerySelected() {
            permissionListener.owner.openGallery(permissionListener.hostActivity);
        }
    }

    /**
     * Handles the Dexter result when only CAMERA was requested; its branches match
     * LegacyPermissionListener.
     */
    public static final class ScopedPermissionListener implements MultiplePermissionsListener {
        public final Activity hostActivity;
        public final ViewItemsActivity owner;

        public ScopedPermissionListener(ViewItemsActivity owner, AppCompatActivity hostActivity) {
            this.owner = owner;
            this.hostActivity = hostActivity;
        }

        @Override
        public final void onPermissionsChecked(MultiplePermissionsReport report) {
            if (report.areAllPermissionsGranted()) {
                ImagePickerActivity.showImagePickerOptions(hostActivity, new ScopedPickerCallback(this));
            } else if (report.isAnyPermissionPermanentlyDenied()) {
                owner.showSettingsDialog(hostActivity);
            }
        }

        @Override
        public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
            token.continuePermissionRequest();
        }
    }
}
