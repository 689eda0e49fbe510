/*
 * Holds one zip entry. ZIPAdapter reads zip_name for the label, zip_path for the shared selection
 * lists and set_slected for the checkbox. The extra flag has accessors but is not read by the
 * adapter.
 */
package com.telvavex.shareapp.biggshare.just4checkingFragments;

public class Zip_Model {
    String zip_name, zip_path;
    boolean set_slected, set_elected_txt_checbox;

    public String getZip_name() {
        return zip_name;
    }

    public void setZip_name(String zip_name) {
        this.zip_name = zip_name;
    }

    public void setZip_path(String zip_path) {
        this.zip_path = zip_path;
    }

    public String getZip_path() {
        return zip_path;
    }

    public void setSet_elected_txt_checbox(boolean set_elected_txt_checbox) {
        this.set_elected_txt_checbox = set_elected_txt_checbox;
    }

    public boolean isSet_elected_txt_checbox() {
        return set_elected_txt_checbox;
    }

    /**
     * Set by ZIPAdapter on each tap and read back whenever the row is rebound.
     */
    public void setSet_slected(boolean set_slected) {
        this.set_slected = set_slected;
    }

    public boolean isSet_slected() {
        return set_slected;
    }

}
