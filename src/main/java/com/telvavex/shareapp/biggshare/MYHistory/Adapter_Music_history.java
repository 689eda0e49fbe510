package com.telvavex.shareapp.biggshare.MYHistory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telvavex.shareapp.biggshare.Model_Audio;
import com.telvavex.shareapp.biggshare.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds each row from al_audio by position; getItemCount and the handlers all read this same list.
 */
public class Adapter_Music_history extends RecyclerView.Adapter<Adapter_Music_history.ViewHolder> {

    String[] files;
    ArrayList<Model_Audio> al_audio;
    private List<Model_Audio> appArrayList;
    int path = 0;
    int i = 0;
    String[] getpath = new String[4];
    String[] pathz;
    String[] paths;
    String mypaths;
    ViewHolder holder;
    ArrayList<String> arrayList = new ArrayList<>();

    Context context;
    Activity activity;


    /**
     * al_audio is kept by reference, so a deletion here also shrinks the caller's list.
     */
    public Adapter_Music_history(Context context, ArrayList<Model_Audio> al_audio, Activity activity) {
        this.al_audio = al_audio;
        this.context = context;
        this.activity = activity;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_history, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {


        // Every row gets the same bundled icon; nothing is decoded from the audio file.
        Glide.with(context).load(R.mipmap.music_new)
                .skipMemoryCache(false)
                .into(Vholder.iv_image);

        final Model_Audio data = al_audio.get(position);

        Vholder.music_name.setText(data.getAudio_video_name());
        // For example, a size of 1572864 bytes is shown as "1.5 MB".
        Vholder.music_size.setText(getHumanReadableSize(al_audio.get(position).getSize()));

        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going from 360 to 0 degrees about the icon's centre makes one full
                // counter-clockwise turn. A new animation is created on each click.
                Vholder.rotate = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                Vholder.rotate.setDuration(600);

                Vholder.iv_image.startAnimation(Vholder.rotate);

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                File file = new File(al_audio.get(position).getStr_path());
                // Needed because context may not be an Activity when starting the player.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "audio/*");
                context.startActivity(intent);
            }
        });


        Vholder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity)
                        .setTitle("Delete Video !")
                        .setMessage("Are you sure you want to delete this video ?")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                File file = new File(al_audio.get(position).getStr_path());

                                // Only the file is removed here, with no MediaStore row touched.
                                // The entry stays when the file could not be deleted.
                                if (!file.delete()) {
                                    Toast.makeText(context, "Music File could not be deleted", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                Toast.makeText(context, "Music File Deleted", Toast.LENGTH_LONG).show();

                                // Removes the first element equal to the bound one.
                                al_audio.remove(al_audio.get(position));
                                // Rebinding every row refreshes the positions captured by the
                                // listeners.
                                notifyDataSetChanged();
                                if (al_audio.size()<=0){
                                    Music_History.no_file_found.setVisibility(View.VISIBLE);
                                    Music_History.delte_btn.setVisibility(View.GONE);
                                }

                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .setIcon(R.mipmap.delete_btn)
                        .show();
            }
        });


    }

    /**
     * Sizes under 1024 are shown in bytes, sizes under 1024² in whole KB, sizes under 1024³ in MB
     * and larger sizes in GB. "#.##" keeps at most two decimals and drops trailing zeros. For
     * example, 500 gives "500 Bytes", 1536 gives "1 KB" and 3221225472 gives "3 GB". A negative
     * size falls into the first branch.
     */
    private String getHumanReadableSize(final long originalSize) {
        if (originalSize < 1024L) {
            return originalSize + " Bytes";
        }

        if (originalSize < Math.pow(1024.0, 2.0)) {
            // Division of the long by 1024 truncates, so 2047 bytes shows as "1 KB".
            return originalSize / (int) Math.pow(1024.0, 1.0) + " KB";
        }

        if (originalSize < Math.pow(1024.0, 3.0)) {
            return new DecimalFormat("#.##").format(originalSize / Math.pow(1024.0, 2.0)) + " MB";
        }

        return new DecimalFormat("#.##").format(originalSize / Math.pow(1024.0, 3.0)) + " GB";
    }


    @Override
    public int getItemCount() {
        return al_audio.size();
    }


    /**
     * Holds one row's views. rotate is filled in by the click handler, not by the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image, delete;
        LinearLayout rl_select;
        TextView music_name, music_size;
        ViewGroup hiddenPanel;
        RotateAnimation rotate;


        public ViewHolder(View view) {
            super(view);
            this.iv_image = view.findViewById(R.id.iv_image);
            this.delete = view.findViewById(R.id.delete);
            rl_select = view.findViewById(R.id.rl_select);
            music_name = view.findViewById(R.id.music_name);
            music_size = view.findViewById(R.id.music_size);
            hiddenPanel = view.findViewById(R.id.hidden_panel);


        }
    }


}
