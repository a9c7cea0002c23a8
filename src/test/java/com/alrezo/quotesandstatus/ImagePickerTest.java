/*
 * Exercises ImagePickerActivity from both ends. Helpers write a three-band test picture, run the
 * picker with a request, answer its gallery pick with that file and decode the image it returns,
 * so tests can check crop and scale results by size and pixel colour. Other tests cover a
 * cancelled camera capture, a camera permission refused for good through Dexter that leads to the
 * app settings page, and a gallery pick from a quote row that becomes that row's background.
 */
package com.alrezo.quotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.alrezo.quotesandstatus.Activities.QodActivity;
import com.alrezo.quotesandstatus.Activities.ViewItemsActivity;
import com.alrezo.quotesandstatus.Adapters.ImagePickerActivity;
import com.karumi.dexter.DexterActivity;
import com.truelove.romanticquotes.statusfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerTest {

    /**
     * FileProvider keeps its roots in a static map, which would still point at an earlier test's
     * data folder.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // getDeclaredField reaches a non-public field and setAccessible allows reading it.
        // get(null) works because the field is static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * 400 x 200: red left quarter, green middle half, blue right quarter.
     */
    private static void writePicture(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Green fills everything first; the two rects then repaint the outer quarters, red over x
        // 0 to 99 and blue over x 300 to 399. Lossless PNG keeps the colours exact on disk.
        canvas.drawColor(Color.GREEN);
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 100, 200, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(300, 0, 400, 200, paint);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Runs the picker with the given request, answers its gallery pick with the picture and
     * returns the picker's result.
     */
    private static ShadowActivity pick(Intent request, File picture) {
        // setup alone makes the picker start its gallery intent. receiveResult then delivers the
        // chosen file as that intent's result, after which the picker must be finishing.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, request).setup().get();
        ShadowActivity shadow = shadowOf(picker);
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(picker.isFinishing());
        return shadow;
    }

    private static Bitmap result(ShadowActivity shadow) throws Exception {
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The picker answers with a file Uri in the path extra; reading and decoding those bytes
        // gives the bitmap it produced.
        Uri path = shadow.getResultIntent().getParcelableExtra("path");
        byte[] bytes = Files.readAllBytes(new File(path.getPath()).toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static boolean greenish(int color) {
        // Loose thresholds let a pixel count as green after cropping, scaling and re-encoding
        // shift the colour slightly.
        return Color.green(color) > 200 && Color.red(color) < 60 && Color.blue(color) < 60;
    }

    @Test
    public void cropsTheCentreToTheAspectAndCapsTheSize() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getFilesDir(), "wide.png");
        writePicture(picture);
        Intent request = new Intent(context, ImagePickerActivity.class)
                .putExtra("image_picker_option", 1)
                .putExtra("lock_aspect_ratio", true)
                .putExtra("aspect_ratio_x", 1)
                .putExtra("aspect_ratio_Y", 1);

        // No size cap asked: the centre square keeps its size.
        Bitmap square = result(pick(request, picture));
        // Worked case: 400 x 200 locked to 1:1 gives the centre 200 x 200 square, x 100 to 299,
        // which is all green, so both corners tested are green.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        assertTrue(greenish(square.getPixel(2, 2)) && greenish(square.getPixel(197, 197)));

        request.putExtra("set_bitmap_max_width_height", true).putExtra("max_width", 100).putExtra("max_height", 50);
        // Capped at 100 wide and 50 high, the square must fit both limits, so the smaller bound
        // wins and it becomes 50 x 50.
        Bitmap capped = result(pick(request, picture));
        assertEquals(50, capped.getWidth());
        assertEquals(50, capped.getHeight());

        // Unlocked aspect: the whole picture, scaled keeping its proportions.
        request.putExtra("lock_aspect_ratio", false);
        // Unlocked, 400 x 200 scaled to fit 100 x 50 keeps its 2:1 shape at exactly 100 x 50. The
        // red quarter shrinks to x 0 to 24, so (5,25) is red.
        Bitmap whole = result(pick(request, picture));
        assertEquals(100, whole.getWidth());
        assertEquals(50, whole.getHeight());
        assertTrue(Color.red(whole.getPixel(5, 25)) > 200 && Color.green(whole.getPixel(5, 25)) < 60);

        ImagePickerActivity.clearCache(context);
        // list() returns null for a missing folder, so the camera folder must still exist, just
        // empty.
        assertEquals(0, new File(context.getCacheDir(), "camera").list().length);
    }

    @Test
    public void cameraCancelReturnsCanceled() {
        // Option 0 opens the camera. The capture's output Uri must use the app's .provider1
        // authority, and a cancelled capture must end the picker with RESULT_CANCELED.
        Context context = RuntimeEnvironment.getApplication();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class,
                new Intent(context, ImagePickerActivity.class).putExtra("image_picker_option", 0)).setup().get();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(context.getPackageName() + ".provider1", output.getAuthority());
        shadowOf(picker).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
    }

    /**
     * Runs the permission screen the app's Dexter request opens and refuses the camera for good.
     */
    private static void denyCamera(Activity host) {
        // The app's Dexter request appears as a started DexterActivity, which is built from that
        // intent. Its own start is taken off the queue, then the camera is answered as denied, and
        // an idle runs what the denial posts.
        Intent request = shadowOf(host).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, request).setup();
        shadowOf(dexter.get()).getNextStartedActivity();
        dexter.get().onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        dexter.destroy();
    }

    @Test
    public void cameraDeniedForGoodOffersTheAppSettings() {
        QodActivity activity = Robolectric.buildActivity(QodActivity.class).setup().get();
        activity.findViewById(R.id.btn7_load_row_vi).performClick();
        denyCamera(activity);
        // After the refusal, the newest dialog is the settings prompt. Its positive button must
        // open this app's details page, with the package as the Uri's scheme-specific part.
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        assertEquals(activity.getPackageName(), open.getData().getSchemeSpecificPart());
    }

    @Test
    public void pickedGalleryImageBecomesTheRowBackground() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The camera is granted up front. The row's button then shows an options dialog, and item
        // 1 must start the picker with option 1, the gallery mode used above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ViewItemsActivity activity = Robolectric.buildActivity(ViewItemsActivity.class,
                new Intent(context, ViewItemsActivity.class).putExtra("catName", "Romantic")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn7_load_row_vi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog options = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(options).clickOnItem(1);
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(1, request.getIntExtra("image_picker_option", -1));

        File picture = new File(context.getFilesDir(), "mine.png");
        writePicture(picture);
        ShadowActivity picker = pick(request, picture);
        // The picker's code and intent are handed back to the row's activity against the same
        // request intent.
        shadowOf(activity).receiveResult(request, picker.getResultCode(), picker.getResultIntent());

        // The second row's background must be a saved file under the external cache's uploads
        // folder that exists and is listed in imagePaths.
        String background = activity.adapter.items.get(1).imageBackground;
        assertTrue(background.startsWith(new File(activity.getExternalCacheDir(), "uploads").getPath()));
        assertTrue(new File(background).exists());
        assertTrue(activity.imagePaths.contains(background));
    }
}
