/*
 * Holds one media file's id, size, duration, path, title, MIME type, artist and album. It can be
 * built from a cursor row, from a File on disk, or from a Properties set keyed by the same column
 * names.
 */
package com.telvavex.shareapp.biggshare.New_Sharing_activities;

import android.database.Cursor;

import java.io.File;
import java.util.Properties;

public class MediaItem {

    /**
     * These names are the columns the cursor constructor reads and the keys the Properties
     * constructor looks up.
     */
    public static final String[] COLUMNS = new String[] {
            "_id",
            "_data",
            "title",
            "mime_type",
            "artist",
            "album",
            "_size",
            "duration"
    };
    /**
     * A static counter shared by all instances that numbers File-built items 0, 1, 2 in creation
     * order, never reset.
     */
    static int id = 0;
    long mId;
    long mSize;
    long mDuration;
    String mData;
    String mTitle;
    String mMimeType;
    String mArtist;
    String mAlbum;

    public MediaItem(Cursor cursor) {
        // Reads the cursor's current row, so the caller must position it first. A null, closed or
        // exhausted cursor leaves every field at 0 or null.
        if (cursor != null && ! cursor.isClosed() && ! cursor.isAfterLast()) {
            mId = cursor.getLong(cursor.getColumnIndex("_id"));
            mSize = cursor.getLong(cursor.getColumnIndex("_size"));
            mDuration = cursor.getLong(cursor.getColumnIndex("duration"));
            mData = cursor.getString(cursor.getColumnIndex("_data"));
            mTitle = cursor.getString(cursor.getColumnIndex("title"));
            mMimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
            mArtist = cursor.getString(cursor.getColumnIndex("artist"));
            mAlbum = cursor.getString(cursor.getColumnIndex("album"));
        }
    }

    public MediaItem(File file) {
        // Post-increment: the first File-built item gets 0, then the counter moves on.
        this.mId = id++;
        this.mSize = file.length();
        this.mData = file.getAbsolutePath();
        // Duration, MIME type, artist and album keep their defaults for files.
        this.mTitle = file.getName();
    }

    /**
     * Each number is parsed on its own, so a bad or missing value leaves only that field at 0.
     * The size is read as a long, so files of 2 GB and more keep theirs.
     */
    public MediaItem(Properties props) {
        try {
            // A missing key passes null, which also throws NumberFormatException and leaves the
            // field at 0.
            this.mId = Integer.parseInt(props.getProperty("_id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            this.mSize = Long.parseLong(props.getProperty("_size"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            this.mDuration = Integer.parseInt(props.getProperty("duration"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // String fields are null when their key is absent.
        this.mData = props.getProperty("_data");
        this.mTitle = props.getProperty("title");
        this.mMimeType = props.getProperty("mime_type");
        this.mArtist = props.getProperty("artist");
        this.mAlbum = props.getProperty("album");
    }

}
