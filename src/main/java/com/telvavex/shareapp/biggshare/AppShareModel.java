/*
 * Holds one app row's values in package-visible fields behind plain getters and setters, with
 * nothing checked or derived, so a new instance has a null name, resource 0, size 0 and no tick.
 */
package com.telvavex.shareapp.biggshare;

/**
 * One row of AppShareAdapter: the app's name, icon resource, size in bytes and tick.
 */
public class AppShareModel {
    String name;
    /**
     * A resource id rather than a drawable; it stays 0 until set.
     */
    int image_resource;
    long size;
    boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getimage_resource() {
        return image_resource;
    }

    public void setimage_resource(int image_resource) {
        this.image_resource = image_resource;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
