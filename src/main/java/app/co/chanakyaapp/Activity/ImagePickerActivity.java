/*
 * Runs as a one-shot screen. onCreate launches the camera or the gallery, and onActivityResult
 * decodes what comes back. It then passes the bitmap through resize, which applies the crop and
 * size options, and through save, which writes a JPEG into the cache directory. Finally it
 * finishes with RESULT_OK or RESULT_CANCELED. Every option is read from the launching intent, so
 * the caller must set them before starting it.
 */
package app.co.chanakyaapp.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a picture with the camera (image_picker_option 0) or picks one from the gallery (1), crops
 * its centre to aspect_ratio_x : aspect_ratio_Y when lock_aspect_ratio is set, scales it down to
 * fit max_width x max_height when set_bitmap_max_width_height is set, saves it in the cache and
 * returns its Uri in the "path" extra.
 */
public class ImagePickerActivity extends AppCompatActivity {

    /**
     * These request codes are also the image_picker_option values: the caller passes 0 for the
     * camera and 1 for the gallery.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 0;
    private static final int REQUEST_GALLERY_IMAGE = 1;

    public interface PickerOptionListener {
        void onTakeCameraSelected();

        void onChooseGallerySelected();
    }

    /**
     * Only shows the choice. Index 0 calls onTakeCameraSelected and any other index calls
     * onChooseGallerySelected, so the listener decides how to start this activity.
     */
    public static void showImagePickerOptions(Context context, final PickerOptionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Set a picture");
        builder.setItems(new String[]{"Take a picture", "Choose from gallery"}, (dialog, which) -> {
            if (which == 0) {
                listener.onTakeCameraSelected();
            } else {
                listener.onChooseGallerySelected();
            }
        });
        builder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity already has its camera or gallery request pending, so returning
        // here keeps it from being launched a second time.
        if (savedInstanceState != null) {
            return;
        }
        // A missing option reads as -1 and, like any value other than 0, opens the gallery.
        if (getIntent().getIntExtra("image_picker_option", -1) == REQUEST_IMAGE_CAPTURE) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE_CAPTURE);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    REQUEST_GALLERY_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        try {
            // The camera hands back a small bitmap in the data extra, and the gallery hands back a
            // content Uri that is read through the content resolver. A missing extra or an
            // unreadable Uri lands in the catch below.
            Bitmap bitmap = requestCode == REQUEST_IMAGE_CAPTURE
                    ? (Bitmap) data.getExtras().get("data")
                    : MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            Intent result = new Intent();
            result.putExtra("path", save(resize(bitmap)));
            setResult(Activity.RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "The picture could not be read", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap resize(Bitmap bitmap) {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("lock_aspect_ratio", false)) {
            // The ratio defaults to 1:1, and the y key is spelled aspect_ratio_Y. A zero x or y
            // throws ArithmeticException, which onActivityResult turns into a cancelled result.
            int x = intent.getIntExtra("aspect_ratio_x", 1), y = intent.getIntExtra("aspect_ratio_Y", 1);
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // Keeps the largest centred crop. For 1000x800 at 16:9, cropH is 1000*9/16 = 562, so a
            // 1000x562 region at (0, 119) is kept. At 1:1, cropH of 1000 exceeds 800, so the crop
            // becomes 800x800 at (100, 0).
            int cropW = w, cropH = w * y / x;
            if (cropH > h) {
                cropH = h;
                cropW = h * x / y;
            }
            bitmap = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
        }
        if (intent.getBooleanExtra("set_bitmap_max_width_height", false)) {
            // A missing limit defaults to the current size, which gives a ratio of 1. For 800x800
            // with limits of 500x400, scale is min(0.625, 0.5) = 0.5, giving 400x400. A scale of 1
            // or more never enlarges the bitmap.
            float scale = Math.min((float) intent.getIntExtra("max_width", bitmap.getWidth()) / bitmap.getWidth(),
                    (float) intent.getIntExtra("max_height", bitmap.getHeight()) / bitmap.getHeight());
            if (scale < 1f) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
        }
        return bitmap;
    }

    private Uri save(Bitmap bitmap) throws IOException {
        // The timestamp keeps successive picks apart. The bitmap is written as JPEG at quality 90
        // and returned as a file Uri.
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
