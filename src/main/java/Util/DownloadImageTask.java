/*
 * Fetches one image over the network off the main thread, then puts the decoded bitmap into the
 * ImageView given to the constructor back on the main thread.
 */
package Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the URL given to execute and shows it in the ImageView.
 */
public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
    ImageView bmImage;

    public DownloadImageTask(ImageView bmImage) {
        this.bmImage = bmImage;
    }

    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is read. Try-with-resources closes the stream whether or not decoding
        // succeeds.
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Any failure is logged and becomes null, so onPostExecute leaves the view showing
            // what it had before.
            Log.e("DownloadImageTask", "Image download failed: " + urls[0], e);
            return null;
        }
    }

    protected void onPostExecute(Bitmap result) {
        if (result != null) {
            bmImage.setImageBitmap(result);
        }
    }
}
