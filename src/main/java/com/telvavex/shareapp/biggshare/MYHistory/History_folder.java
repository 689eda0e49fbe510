package com.telvavex.shareapp.biggshare.MYHistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import com.telvavex.shareapp.biggshare.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the four history screens share: the files received into one SHAREALL folder, the empty
 * state, and the confirmation asked before delte_btn deletes every listed file.
 */
class History_folder {

    /**
     * The files (not folders) of SHAREALL/name on external storage, sorted by name. A folder that
     * does not exist yet, because nothing was received, gives an empty list.
     */
    static List<File> files(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), "SHAREALL" + File.separator + name);
        List<File> files = new ArrayList<>();
        File[] listed = folder.listFiles();
        if (listed != null) {
            for (File file : listed) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        // All in one folder, so ordering by path is ordering by name.
        Collections.sort(files);
        return files;
    }

    /**
     * Shows no_file_found and hides delte_btn when the list is empty, and the other way round.
     */
    static void show_empty(boolean empty, View no_file_found, View delte_btn) {
        no_file_found.setVisibility(empty ? View.VISIBLE : View.GONE);
        delte_btn.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks before deleting everything; yes runs only when the user answers R.string.yes.
     */
    static void confirm_delete_all(Activity activity, DialogInterface.OnClickListener yes) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.delete_all)
                .setMessage(R.string.delete_all_question)
                .setPositiveButton(R.string.yes, yes)
                .setNegativeButton(R.string.no, null)
                .setIcon(R.mipmap.delete_btn)
                .show();
    }
}
