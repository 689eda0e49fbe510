/*
 * Holds one text file entry. TxtAdapter reads txt_name for the label, txt_path for the shared
 * selection lists and set_elected_txt_checbox for the checkbox. The set_slected flag, size and
 * image_resource are kept with their own accessors, and the adapter does not touch them.
 */
package com.telvavex.shareapp.biggshare.just4checkingFragments;

public class TxtDoc {
    String txt_name, txt_path;
    boolean set_slected, set_elected_txt_checbox;
    int image_resource;
    long size;

    public String getTxt_name() {
        return txt_name;
    }

    public void setTxt_name(String txt_name) {
        this.txt_name = txt_name;
    }

    public void setTxt_path(String txt_path) {
        this.txt_path = txt_path;
    }

    public String getTxt_path() {
        return txt_path;
    }

    /**
     * Toggled by TxtAdapter on every row tap; it is the flag the row checkbox is restored from.
     */
    public void setSet_elected_txt_checbox(boolean set_elected_txt_checbox) {
        this.set_elected_txt_checbox = set_elected_txt_checbox;
    }

    public boolean isSet_elected_txt_checbox() {
        return set_elected_txt_checbox;
    }

    public void setSet_slected(boolean set_slected) {
        this.set_slected = set_slected;
    }

    public boolean isSet_slected() {
        return set_slected;
    }

    /**
     * Holds whatever length the caller stored; nothing here derives it from the file.
     */
    public long getsize() {
        return size;
    }

    public void setsize(long size) {
        this.size = size;
    }

    public int getImageView_resource() {
        return image_resource;
    }

    public void setImageView_resource(int image_resource) {
        this.image_resource = image_resource;
    }
}
