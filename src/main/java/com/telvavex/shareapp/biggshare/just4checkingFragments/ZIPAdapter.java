/*
 * Lists Zip_Model entries as rows with a zip icon, name and checkbox, and turns row taps into
 * selection changes shared with the rest of the app. On a tap the entry's set_slected flag and the
 * checkbox flip together. The zip path is added to or removed from Utils.EXTRA_ARRAY_LIST, and a
 * File for it to or from Utils.finallist_pf_files. The floating button in MainActivity is then
 * redrawn from the list size, with fab_text called at the zero and one boundaries. The static
 * zip_image follows the last bound row for changeimage.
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

public class ZIPAdapter extends BaseAdapter {
    Context c;
    ArrayList<Zip_Model> zipDocs;
    /**
     * Reassigned on each bind, so it ends up referring to the icon of the row bound last.
     */
    static ImageView zip_image;


    public ZIPAdapter(Context c, ArrayList<Zip_Model> zipDocs) {
        this.c = c;
        this.zipDocs = zipDocs;
    }

    @Override
    public int getCount() {
        return zipDocs.size();
    }

    @Override
    public Object getItem(int position) {
        return zipDocs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as id, so ids follow list order rather than the entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are only inflated when no recycled view is offered; reused rows are refreshed from
        // the entry below.
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.zipmodel, parent, false);
        }

        final Zip_Model temp = (Zip_Model) getItem(position);
        TextView zip_txt = convertView.findViewById(R.id.zip_txt);
        zip_image = convertView.findViewById(R.id.zip_icons);
        final CheckBox files_checkbox = convertView.findViewById(R.id.checkbox_files_zip);
        // Reset on each bind so an icon swapped by changeimage does not carry over to another
        // entry's row.
        zip_image.setImageResource(R.mipmap.zip);
        zip_txt.setText(temp.getZip_name());
        files_checkbox.setChecked(temp.isSet_slected());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String m = null;
                // The checkbox state, copied from set_slected at bind time, decides whether this
                // tap deselects or selects.
                if (files_checkbox.isChecked()) {
                    temp.setSet_slected(false);
                    files_checkbox.setChecked(false);
                    Utils.EXTRA_ARRAY_LIST.remove(temp.getZip_path());
                    m = temp.getZip_path();
                    // A new File with the same path equals the one stored on selection, so the
                    // right element is removed.
                    Utils.finallist_pf_files.remove(new File(m));
                    // With one zip selected, unticking it empties the list, the size drops to 0,
                    // and fab_text runs.
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();
                    }
                } else {
                    temp.setSet_slected(true);
                    files_checkbox.setChecked(true);
                    // Prevents a second copy of the path, and of its File, when the path is
                    // already listed.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(temp.getZip_path())) {

                        Utils.EXTRA_ARRAY_LIST.add(temp.getZip_path());
                        m = temp.getZip_path();
                        Utils.finallist_pf_files.add(new File(m));

                    }

                    // Checked after the add, so going from 0 to 1 selected path triggers fab_text.
                    if (Utils.EXTRA_ARRAY_LIST.size() == 1) {
                        MainActivity.fab_text();
                    }
                }
                // Runs after both branches, so the button image always reflects the current path
                // count.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
            }
        });

        return convertView;
    }

    /**
     * Sets the txt icon on the most recently bound zip row only; zip_image is null until a row is
     * bound.
     */
    public static void changeimage() {
        zip_image.setImageResource(R.mipmap.txt);
    }

}
