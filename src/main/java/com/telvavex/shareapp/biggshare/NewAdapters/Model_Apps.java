/*
 * A plain holder with getters and setters; Apps_history sets str_path and app_path to the same
 * archive path, the name to the archive's label or its file name, the icon bitmap, and size from
 * File.length.
 */
package com.telvavex.shareapp.biggshare.NewAdapters;

import android.graphics.Bitmap;

/**
 * An installed app or a received archive: its label, icon, size and paths, and whether it is
 * ticked.
 */
public class Model_Apps {
    String str_path, str_thumb, app_path, name;
    boolean boolean_selected;
    /**
     * It holds a Bitmap despite its name; Apps_history stores the archive's own icon or the
     * generic one, each converted by drawableToBitmap.
     */
    Bitmap imageView;
    long size;

    public String getStr_path() {
        return str_path;
    }

    public void setStr_path(String str_path) {
        this.str_path = str_path;
    }

    /**
     * str_thumb has a getter but no setter here, so it stays null unless code in this package sets
     * the field directly.
     */
    public String getStr_thumb() {
        return str_thumb;
    }

    public String getapp_path() {
        return app_path;
    }

    public void setapp_path(String app_path) {
        this.app_path = app_path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBoolean_selected() {
        return boolean_selected;
    }

    public void setBoolean_selected(boolean boolean_selected) {
        this.boolean_selected = boolean_selected;
    }

    public Bitmap getImageView() {
        return imageView;
    }

    public void setImageView(Bitmap imageView) {
        this.imageView = imageView;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
