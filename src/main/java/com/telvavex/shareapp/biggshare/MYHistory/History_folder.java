package com.telvavex.shareapp.biggshare.MYHistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvavex.shareapp.biggshare.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the four history screens share: the files received into one SHAREALL folder, the list with
 * its empty state, and delte_btn, which deletes every listed file once the user confirms.
 */
class History_folder {

    /**
     * How delete-all removes one listed item's file.
     */
    interface Deletion<T> {
        void delete(T item);
    }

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
     * Shows adapter in the screen's recyclerView, the empty state for items, and makes delte_btn
     * delete every item after the user confirms, leaving the list empty.
     */
    static <T> void show(final Activity screen, final RecyclerView.Adapter<?> adapter, final List<T> items,
                         final View no_file_found, final View delte_btn, final Deletion<T> deletion) {
        RecyclerView recyclerView = screen.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(screen));
        recyclerView.setAdapter(adapter);
        show_empty(items.isEmpty(), no_file_found, delte_btn);

        delte_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm_delete_all(screen, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (T item : items) {
                            deletion.delete(item);
                        }
                        items.clear();
                        adapter.notifyDataSetChanged();
                        show_empty(true, no_file_found, delte_btn);
                    }
                });
            }
        });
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
