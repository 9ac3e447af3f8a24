/*
 * Provides three unrelated helpers through one shared, stateless instance: copying the content
 * behind a uri into app-private storage, reading the current locale by API level, and building a
 * FileProvider uri for a new timestamped camera image file.
 */
package com.galvino.plkyclib.ekyc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MediaHelper {
   public static final MediaHelper instance = new MediaHelper();

   private MediaHelper() {
   }

   private final Locale getLegacyLocale(Configuration config) {
      return config.locale;
   }

   // Copies the content behind the uri into the app's files directory, named after its display name;
   // "" when the uri cannot be read or the copy fails.
   @SuppressLint({"Recycle"})
   public final String copyUriToFile(Context context, Uri uri) {
      Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
      if (cursor == null) {
         throw new NullPointerException();
      }
      String displayName;
      try {
         int nameIndex = cursor.getColumnIndex("_display_name");
         cursor.moveToFirst();
         displayName = cursor.getString(nameIndex);
      } finally {
         cursor.close();
      }
      // Only the last path segment of the display name is kept, so "a/b.jpg" becomes "b.jpg" in
      // the files directory, and an existing file with that name is overwritten.
      File file = new File(context.getFilesDir(), new File(displayName).getName());

      InputStream inputStream = null;
      FileOutputStream outputStream = null;
      try {
         inputStream = context.getContentResolver().openInputStream(uri);
         outputStream = new FileOutputStream(file);
         if (inputStream == null) {
            throw new NullPointerException();
         }
         // The buffer is available() clamped to 8192..1048576 bytes: 0 gives 8192, 100000 gives
         // 100000, and 5000000 gives 1048576.
         byte[] buffer = new byte[Math.max(Math.min(inputStream.available(), 1048576), 8192)];
         // read starts at 0, so the first pass writes nothing; then each chunk read is written
         // until read returns -1.
         for (int read = 0; read != -1; read = inputStream.read(buffer)) {
            outputStream.write(buffer, 0, read);
         }
         outputStream.close();
      } catch (Exception e) {
         e.printStackTrace();
         return "";
      } finally {
         closeQuietly(inputStream);
         closeQuietly(outputStream);
      }

      return file.getPath();
   }

   /**
    * Swallows close errors so cleanup in finally cannot replace the method's return value or
    * exception.
    */
   private static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (Exception ignored) {
         }
      }
   }

   public final Locale getCurrentLocale(Context context) {
      Resources resources = context.getResources();
      Configuration config = resources.getConfiguration();
      Locale locale;
      // API 24 and up use the first entry of the locale list; older versions fall back to the
      // single legacy locale field.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         locale = this.getLocaleApi24(config);
      } else {
         locale = this.getLegacyLocale(config);
      }

      return locale;
   }

   @TargetApi(Build.VERSION_CODES.N)
   public final Locale getLocaleApi24(Configuration config) {
      return config.getLocales().get(0);
   }

   public final Uri createImageUri(Context context) {
      File directory = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Camera");
      if (!directory.exists()) {
         directory.mkdir();
      }

      // The stamp has one-second resolution, so two calls within the same second build the same
      // file name; the file itself is not created here.
      String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
      return FileProvider.getUriForFile(context, "com.caldano.provider", new File(directory.getPath() + File.separator + "IMG_" + timeStamp + ".jpg"));
   }
}
