/*
 * Caches the downloaded carousel slides in one SQLite table so they can be shown without
 * downloading again. saveSlides replaces the whole table in one transaction, compressing each
 * slide image to PNG; getCarouselItems reads the rows back in insertion order and decodes each
 * image, while getCarouselCount and getSavedSlideInfo let callers check what is stored without
 * decoding images.
 */
package com.caldano.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.caldano.objects.ThumbnailItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The carousel slides last downloaded, kept between launches: each slide's url, the version and
 * slide count it came with, and its image as PNG.
 */
public class CarouselDbHelper extends SQLiteOpenHelper {

    private static final String TABLE = "slides";

    public CarouselDbHelper(Context context) {
        super(context, "carousel.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, version TEXT, slide_count TEXT, image BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema version change throws away the cached slides rather than migrating them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public int getCarouselCount() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            // COUNT(*) returns a row even for an empty table, so an empty table gives 0 from the
            // query itself.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public ArrayList<ThumbnailItem> getCarouselItems() {
        ArrayList<ThumbnailItem> items = new ArrayList<>();
        // id grows with each insert, so ordering by it returns slides in the order saveSlides was
        // given them.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT url, version, slide_count, image FROM " + TABLE + " ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                ThumbnailItem item = new ThumbnailItem();
                item.setUrl(cursor.getString(0));
                item.setVersion(cursor.getString(1));
                item.setSlideCount(cursor.getString(2));
                byte[] image = cursor.getBlob(3);
                item.setBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                items.add(item);
            }
        }
        return items;
    }

    /** "version~count" of the saved slides, or "" when none are saved. */
    public String getSavedSlideInfo() {
        // Only the first saved row is read; version 3 with 5 slides gives "3~5".
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT version, slide_count FROM " + TABLE + " ORDER BY id LIMIT 1", null)) {
            return cursor.moveToFirst() ? cursor.getString(0) + "~" + cursor.getString(1) : "";
        }
    }

    /** Replaces the saved slides with these. */
    public void saveSlides(ArrayList<ThumbnailItem> items) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The delete and inserts commit together: if anything throws before
            // setTransactionSuccessful, endTransaction rolls back and the earlier slides stay. An
            // empty list leaves the table empty.
            db.delete(TABLE, null, null);
            for (ThumbnailItem item : items) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect.
                item.getThumbnail().compress(Bitmap.CompressFormat.PNG, 100, png);
                ContentValues values = new ContentValues();
                values.put("url", item.getUrl());
                values.put("version", item.getVersion());
                values.put("slide_count", item.getSlideCount());
                values.put("image", png.toByteArray());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void clearSlides() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
