/*
 * Runs one image pick for a caller that starts it with option extras and waits for its result.
 * onCreate reads the crop and size options, then starts either the camera, which writes into a new
 * file under cache/camera through a FileProvider, or the gallery picker. onActivityResult decodes
 * the returned image, passes it through cropAndScale, writes it as a JPEG in the same cache folder
 * and returns its file Uri. A cancelled or failed pick returns RESULT_CANCELED.
 * showImagePickerOptions and clearCache are static helpers for the calling screen.
 */
package com.alrezo.quotesandstatus.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alrezo.quotesandstatus.MainActivity;
import com.truelove.romanticquotes.statusfree.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a picture with the camera or picks one from the gallery, crops its centre to the asked
 * aspect ratio, scales it down to the maximum size and returns the Uri of the result file in the
 * "path" extra.
 */
public class ImagePickerActivity extends AppCompatActivity {

    /**
     * Request codes that tell onActivityResult whether the image is in cameraFile or in the Uri of
     * the returned data.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 0;
    public static final int REQUEST_GALLERY_IMAGE = 1;

    public boolean lockAspectRatio = false;
    public boolean setBitmapMaxWidthHeight = false;
    /**
     * Default 16:9 ratio and 1000 x 1000 limit, used when the intent carries no value for them.
     */
    public int aspectRatioX = 16;
    public int aspectRatioY = 9;
    public int maxWidth = 1000;
    public int maxHeight = 1000;
    /**
     * Set before the camera starts and read back when its result arrives; it names the file the
     * camera writes into.
     */
    public File cameraFile;

    public interface ImageSourceListener {
        void onCameraSelected();

        void onGallerySelected();
    }

    /**
     * Shows a two-item list; index 0 calls onCameraSelected and any other choice calls
     * onGallerySelected.
     */
    public static void showImagePickerOptions(Context context, final ImageSourceListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.picker_title));
        String[] options = {context.getString(R.string.picker_camera), context.getString(R.string.picker_gallery)};
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    listener.onCameraSelected();
                } else {
                    listener.onGallerySelected();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Deletes the pictures the picker left in its cache folder.
     */
    public static void clearCache(Context context) {
        MainActivity.deleteRecursively(new File(context.getCacheDir(), "camera"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        lockAspectRatio = intent.getBooleanExtra("lock_aspect_ratio", false);
        aspectRatioX = intent.getIntExtra("aspect_ratio_x", aspectRatioX);
        // The key is spelled with a capital Y, so callers must use exactly aspect_ratio_Y.
        aspectRatioY = intent.getIntExtra("aspect_ratio_Y", aspectRatioY);
        setBitmapMaxWidthHeight = intent.getBooleanExtra("set_bitmap_max_width_height", false);
        maxWidth = intent.getIntExtra("max_width", maxWidth);
        maxHeight = intent.getIntExtra("max_height", maxHeight);

        // Option 0 means camera; a missing option (-1) or any other value opens the gallery.
        if (intent.getIntExtra("image_picker_option", -1) == 0) {
            takeCameraImage();
        } else {
            chooseImageFromGallery();
        }
    }

    public final void takeCameraImage() {
        File folder = new File(getCacheDir(), "camera");
        folder.mkdirs();
        // The timestamp gives each capture a new file, so earlier pictures stay until clearCache
        // removes the folder.
        cameraFile = new File(folder, "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a content Uri from the provider with authority
        // <package>.provider1, and the write grant flag lets it do so.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider1", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
    }

    public final void chooseImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is passed back as RESULT_CANCELED, and the picker
        // closes.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // A camera result is read from cameraFile, where the camera wrote it; a gallery result
        // carries the picked image's Uri in data.
        Uri source = requestCode == REQUEST_IMAGE_CAPTURE ? Uri.fromFile(cameraFile) : data.getData();
        try {
            InputStream in = getContentResolver().openInputStream(source);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            bitmap = cropAndScale(bitmap);

            File folder = new File(getCacheDir(), "camera");
            folder.mkdirs();
            File file = new File(folder, "picked_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90; the picked_ prefix keeps results apart from the raw camera_
            // captures in the same folder.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();

            Intent result = new Intent();
            // The Uri is stored as a Parcelable under path, so callers read it back as a Uri, not
            // a String.
            result.putExtra("path", Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Keeps the largest centred part of the asked aspect ratio, then scales it down, keeping its
     * proportions, until it fits in maxWidth x maxHeight.
     */
    public final Bitmap cropAndScale(Bitmap bitmap) {
        // For a 1200x1600 photo at 16:9, height = 1200*9/16 = 675 fits, so a 1200x675 strip
        // starting at y = (1600-675)/2 = 462 is kept. For a 1920x1000 photo, 1080 > 1000, so
        // height = 1000, width = 1000*16/9 = 1777, and x starts at (1920-1777)/2 = 71.
        if (lockAspectRatio) {
            int width = bitmap.getWidth();
            int height = width * aspectRatioY / aspectRatioX;
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = height * aspectRatioX / aspectRatioY;
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        }
        // Only scales down: a 2000x1000 bitmap with a 1000x1000 limit gets scale = min(0.5, 1.0) =
        // 0.5 and becomes 1000x500.
        if (setBitmapMaxWidthHeight && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        return bitmap;
    }
}
