package lib.camera.capture;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Starts the device camera to take a photo into a file the caller has made. The photo lands in
 * that file, and the activity gets the result under request code 0.
 */
public class ImageCaptureHelper {
    private final Activity activity;

    public ImageCaptureHelper(Activity activity) {
        this.activity = activity;
    }

    /** The file is handed to the camera through the app's file provider (com.caldano.provider). */
    public void launchCamera(File file, String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.caldano.provider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 0);
    }
}
