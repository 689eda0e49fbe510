/*
 * Binds TxtDoc entries to rows showing the txt icon, the file name and a checkbox, with the same
 * tap handling as the PDF list. A tap flips the row's checkbox and the entry's
 * set_elected_txt_checbox flag. It adds txt_path to Utils.EXTRA_ARRAY_LIST, or removes it, and
 * does the same with a matching File in Utils.finallist_pf_files. It then redraws the MainActivity
 * floating button from the path count, and calls fab_text when the count becomes zero or one.
 */
package com.telvavex.shareapp.biggshare.just4checkingFragments;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavex.shareapp.biggshare.MainActivity;
import com.telvavex.shareapp.biggshare.New_Sharing_activities.Utils;
import com.telvavex.shareapp.biggshare.R;

import java.io.File;
import java.util.ArrayList;

public class TxtAdapter extends BaseAdapter {
    Context c;
    ArrayList<TxtDoc> txtDocs;
    /**
     * Holds the icon of the last bound txt row.
     */
    static ImageView txt_image;


    public TxtAdapter(Context c, ArrayList<TxtDoc> txtDocs) {
        this.c = c;
        this.txtDocs = txtDocs;
    }

    @Override
    public int getCount() {
        return txtDocs.size();
    }

    @Override
    public Object getItem(int position) {
        return txtDocs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids are not stable across changes to txtDocs.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row still carries another entry's label and tick, which the lines below
        // overwrite.
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.txtmodel, parent, false);
        }

        final TxtDoc temp = (TxtDoc) getItem(position);
        TextView txt_txt = convertView.findViewById(R.id.txt_txt);
        txt_image = convertView.findViewById(R.id.txt_icons);
        final CheckBox files_checkbox = convertView.findViewById(R.id.checkbox_files_txt);
        // Set on every bind because a recycled row's icon may have been changed elsewhere.
        txt_image.setImageResource(R.mipmap.txt);
        txt_txt.setText(temp.getTxt_name());
        // The checkbox mirrors set_elected_txt_checbox, not set_slected; the click handler keeps
        // the two in step.
        files_checkbox.setChecked(temp.isSet_elected_txt_checbox());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String m = null;
                // The branch is chosen by the checkbox's current state, which was copied from the
                // entry at bind time.
                if (files_checkbox.isChecked()) {
                    temp.setSet_elected_txt_checbox(false);
                    files_checkbox.setChecked(false);
                    Utils.EXTRA_ARRAY_LIST.remove(temp.getTxt_path());
                    m = temp.getTxt_path();
                    // Matching works because File equality compares the pathname built from the
                    // same txt_path string.
                    Utils.finallist_pf_files.remove(new File(m));

                    // Only the move to an empty list calls fab_text. For example, two paths minus
                    // one leaves 1, so it is skipped.
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();
                    }
                } else {
                    temp.setSet_elected_txt_checbox(true);
                    files_checkbox.setChecked(true);
                    // Guards against a duplicate entry when the path is already listed, for
                    // instance from an earlier tick.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(temp.getTxt_path())) {

                        Utils.EXTRA_ARRAY_LIST.add(temp.getTxt_path());
                        m = temp.getTxt_path();
                        Utils.finallist_pf_files.add(new File(m));

                    }

                    // Fires when this tap made the list go from 0 to 1 path, and also when the
                    // path was already the single entry.
                    if (Utils.EXTRA_ARRAY_LIST.size() == 1) {
                        MainActivity.fab_text();
                    }
                }
                // Redrawn after either branch, so the button shows the count after this tap.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
            }
        });

        return convertView;
    }

}
