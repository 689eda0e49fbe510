/*
 * Lists TxtDoc entries with a name, a formatted size and the icon resource stored in each entry. A
 * row tap shakes the row's panel and starts an ACTION_VIEW intent whose MIME type is chosen from
 * the file name's ending. If no app can open the file, the ActivityNotFoundException is caught and
 * shown in a toast. The list is static, so SendData can read it without an adapter instance; it
 * reflects whichever adapter was constructed last.
 */
package com.telvavex.shareapp.biggshare.MYHistory;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvavex.shareapp.biggshare.New_Sharing_activities.Utils;
import com.telvavex.shareapp.biggshare.R;
import com.telvavex.shareapp.biggshare.just4checkingFragments.TxtDoc;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the document history list: tapping a row opens zip, txt or pdf files in another app.
 * SendData builds a file list from the static al_documents entries.
 */
public class Adapter_history_Documents extends RecyclerView.Adapter<Adapter_history_Documents.ViewHolder> {


    String[] files;
    /**
     * Static and overwritten by each constructor; SendData reads it by index.
     */
    static ArrayList<TxtDoc> al_documents;
    public static List<File> testlist = new ArrayList<File>();
    /**
     * After SendData runs, this refers to the same list object as testlist, so a later
     * testlist.clear() empties it too.
     */
    public static List<File> mSelectedfiles = new ArrayList<File>();
    int path = 0;
    int i = 0;
    String[] getpath = new String[4];
    String[] pathz;
    String[] paths;
    String mypaths;
    ViewHolder viewHolder1;
    ArrayList<String> arrayList = new ArrayList<>();
    public Boolean isSelectedAll = false;

    Context context;
    Activity activity;


    public Adapter_history_Documents(Context context, ArrayList<TxtDoc> al_documents, Activity activity) {
        this.al_documents = al_documents;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_document_history, parent, false);
        // viewHolder1 keeps only the most recently created holder.
        viewHolder1 = new ViewHolder(itemView);
        return viewHolder1;
    }


    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {

        final TxtDoc data = al_documents.get(position);
        // The white background at alpha 0 leaves the row fully transparent. It still receives
        // clicks, because alpha does not affect touch handling.
        Vholder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Vholder.rl_select.setAlpha(0);

        Vholder.name.setText(al_documents.get(position).getTxt_name());
        Vholder.size.setText(getHumanReadableSize(al_documents.get(position).getsize()));
        // The icon comes from a resource id stored in the entry, not from the file.
        Vholder.iv_image.setImageResource(al_documents.get(position).getImageView_resource());

        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same decaying shake as the image history rows: 600 ms, ending at 0.
                ObjectAnimator.ofFloat(Vholder.hiddenPanel, "translationX", 0,25,-25,25,-25,15,-15,6,-6,0).setDuration(600)
                        .start();

                // The file comes from the stored path, while the type test below uses the display
                // name, so the two must agree.
                File file = new File(al_documents.get(position).getTxt_path());
                try {
                    // The match is on the end of the name, in any case. Any other ending opens
                    // nothing, and only the shake runs, while "x.gzip" counts as zip.
                    if (al_documents.get(position).getTxt_name().toLowerCase().endsWith("zip")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/zip");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (al_documents.get(position).getTxt_name().toLowerCase().endsWith("txt")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "text/plain");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (al_documents.get(position).getTxt_name().toLowerCase().endsWith("pdf")) {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    // The exception's toString is added straight after the message, with no
                    // separator.
                    Toast.makeText(context, "No Application found to open this file" + e, Toast.LENGTH_LONG).show();
                }
            }
        });



    }

    /**
     * The same thresholds as the other history adapters. For example, 2097152 gives "2 MB" and
     * 1023 gives "1023 Bytes".
     */
    private String getHumanReadableSize(final long originalSize) {
        if (originalSize < 1024L) {
            return originalSize + " Bytes";
        }

        if (originalSize < Math.pow(1024.0, 2.0)) {
            // Integer division truncates, so 1536 bytes shows as "1 KB".
            return originalSize / (int) Math.pow(1024.0, 1.0) + " KB";
        }

        if (originalSize < Math.pow(1024.0, 3.0)) {
            return new DecimalFormat("#.##").format(originalSize / Math.pow(1024.0, 2.0)) + " MB";
        }

        return new DecimalFormat("#.##").format(originalSize / Math.pow(1024.0, 3.0)) + " GB";
    }

    /**
     * Takes the first Utils.EXTRA_ARRAY_LIST.size() entries of al_documents, by count rather than by
     * choice. al_documents must hold at least that many entries, or get() throws
     * IndexOutOfBoundsException.
     */
    public static List<File> SendData() {
        // Clearing first stops repeated calls from piling up entries.
        testlist.clear();
        for (int i = 0; i < Utils.EXTRA_ARRAY_LIST.size(); i++) {
            // Each File is built from the stored path without checking that it exists.
            testlist.add(new File(al_documents.get(i).getTxt_path()));

        }
        // Assigning here makes both static fields refer to the same list.
        mSelectedfiles = testlist;

        return mSelectedfiles;
    }


    @Override
    public int getItemCount() {
        // Reads the static list, so this reflects the adapter constructed last.
        return al_documents.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        TextView name, size;
        RelativeLayout rl_select;
        CheckBox chekboz;
        ViewGroup hiddenPanel;


        public ViewHolder(View view) {
            super(view);
            this.iv_image = view.findViewById(R.id.iv_image);
            this.chekboz = view.findViewById(R.id.chekboz);
            rl_select = view.findViewById(R.id.rl_select);
            // The name and size views use the ids video_name and video_size from the document row
            // layout.
            this.name = view.findViewById(R.id.video_name);
            this.size = view.findViewById(R.id.video_size);
            hiddenPanel = view.findViewById(R.id.hidden_panel);

        }
    }


}
