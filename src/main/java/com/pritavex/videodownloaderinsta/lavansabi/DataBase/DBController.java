/*
 * Keeps saved posts in the SQLite file instaImages.db at version 1, creating the table the first
 * time the file is opened. It reads every row back as InstaImage objects.
 */
package com.pritavex.videodownloaderinsta.lavansabi.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pritavex.videodownloaderinsta.lavansabi.models.InstaImage;

import java.util.ArrayList;

/**
 * The saved posts, one row each with its URL and caption, in the order they were saved.
 */
public class DBController extends SQLiteOpenHelper {

    public DBController(Context context) {
        super(context, "instaImages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE instaImages (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, caption TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<InstaImage> getAllInstaImages() {
        ArrayList<InstaImage> images = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so ordering by id gives save order. Index 0 is url and 1 is
        // caption, following the SELECT list. An empty table returns an empty list.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT url, caption FROM instaImages ORDER BY id", null);
        while (cursor.moveToNext()) {
            images.add(new InstaImage(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return images;
    }
}
