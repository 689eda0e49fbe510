/*
 * Holds one PDF entry. PDFAdapter reads name for the row label, path for the shared selection
 * lists, and set_slected to restore the checkbox when a row is rebound. The txt_ fields and the
 * second flag are kept alongside with their own accessors.
 */
package com.telvavex.shareapp.biggshare.just4checkingFragments;

public class PdfDoc {
    String name, path;
    String txt_name, txt_path;
    boolean set_slected, set_elected_txt_checbox;

    public String getTxt_name() {
        return txt_name;
    }

    public void setTxt_name(String txt_name) {
        this.txt_name = txt_name;
    }

    public String getName() {
        return name;
    }

    public void setTxt_path(String txt_path) {
        this.txt_path = txt_path;
    }

    public String getTxt_path() {
        return txt_path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setSet_elected_txt_checbox(boolean set_elected_txt_checbox) {
        this.set_elected_txt_checbox = set_elected_txt_checbox;
    }

    public boolean isSet_elected_txt_checbox() {
        return set_elected_txt_checbox;
    }

    /**
     * Written by the adapter's click handler, so a tick survives row recycling and scrolling.
     */
    public void setSet_slected(boolean set_slected) {
        this.set_slected = set_slected;
    }

    public boolean isSet_slected() {
        return set_slected;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
