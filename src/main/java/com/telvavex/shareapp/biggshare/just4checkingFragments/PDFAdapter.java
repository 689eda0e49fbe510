/*
 * Binds a list of PdfDoc entries to rows of an AdapterView, each row showing the PDF icon, the
 * document name and a checkbox. Tapping a row flips the checkbox and the entry's selected flag
 * together. The tap also keeps two shared lists in step: Utils.EXTRA_ARRAY_LIST of path strings
 * and Utils.finallist_pf_files of File objects. After every tap the MainActivity floating button
 * image is rebuilt from the path count, and MainActivity.fab_text runs when that count falls to
 * zero or reaches one. The static pdf_image keeps the icon of the last row bound, which
 * changeimage then alters.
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

public class PDFAdapter extends BaseAdapter {

    Context c;
    ArrayList<PdfDoc> pdfDocs;
    /**
     * Overwritten on every getView call, so it points at whichever row was bound most recently,
     * not at a chosen row; it stays null until the first bind.
     */
    static ImageView pdf_image;

    public PDFAdapter(Context c, ArrayList<PdfDoc> pdfDocs) {
        this.c = c;
        this.pdfDocs = pdfDocs;
    }

    @Override
    public int getCount() {
        return pdfDocs.size();
    }

    @Override
    public Object getItem(int position) {
        return pdfDocs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an entry's id shifts when entries before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows keep the previous entry's views, so every widget below is reset from the
        // current entry.
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.pdfmodel, parent, false);
        }

        final PdfDoc temp = (PdfDoc) getItem(position);
        TextView pdf_txt = convertView.findViewById(R.id.pdf_txt);
        pdf_image = convertView.findViewById(R.id.pdf_icons);
        final CheckBox files_checkbox = convertView.findViewById(R.id.checkbox_files);
         pdf_image.setImageResource(R.mipmap.pdficon);
        pdf_txt.setText(temp.getName());
        files_checkbox.setChecked(temp.isSet_slected());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String m = null;
                // The checkbox was set from the entry at bind time, so its state stands for the
                // entry's. For example, a checked row with one shared path loses that path, the
                // count drops to 0, and fab_text runs.
                if (files_checkbox.isChecked()) {
                    temp.setSet_slected(false);
                    files_checkbox.setChecked(false);
                    Utils.EXTRA_ARRAY_LIST.remove(temp.getPath());
                    m = temp.getPath();
                    // File equality compares pathnames, so a fresh File built from the same path
                    // removes the one added on selection.
                    Utils.finallist_pf_files.remove(new File(m));
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();
                    }
                } else {
                    temp.setSet_slected(true);
                    files_checkbox.setChecked(true);
                    // The contains test stops a path from being listed twice when it is already
                    // there.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(temp.getPath())) {

                        Utils.EXTRA_ARRAY_LIST.add(temp.getPath());
                        m = temp.getPath();
                        Utils.finallist_pf_files.add(new File(m));

                    }

                    if (Utils.EXTRA_ARRAY_LIST.size() == 1) {
                        MainActivity.fab_text();
                    }
                }
                // Runs on both branches, so the button always shows the count left after this tap.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
            }
        });

        return convertView;
    }

    /**
     * Only the icon of the most recent row changes, and the call fails if no row has been bound
     * yet.
     */
    public static void changeimage() {
        pdf_image.setImageResource(R.mipmap.txt);
    }

}
