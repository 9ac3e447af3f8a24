/*
 * Writes the first byte array passed in to "photo.jpg" at the root of external storage on a worker
 * thread and returns that file's path. A progress dialog is shown in onPreExecute and closed in
 * onPostExecute, which ignores the path.
 */
package com.caldano.tasks;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoSaveTask extends AsyncTask<byte[], String, String> {
    private Context context;
    private ProgressDialog progressDialog;

    public PhotoSaveTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(byte[]... params) {
        File photo = new File(Environment.getExternalStorageDirectory(),
                "photo.jpg");
        // Any earlier file of the same name is removed, so only the newest image remains.
        if (photo.exists()) {
            photo.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(photo.getPath());
            fos.write(params[0]);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

        // The path is returned even when writing failed, so the result alone does not show
        // success.
        return photo.getPath();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Checks for null and for a showing dialog before dismissing.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
