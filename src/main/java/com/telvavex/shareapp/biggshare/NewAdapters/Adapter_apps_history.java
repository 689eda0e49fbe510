package com.telvavex.shareapp.biggshare.NewAdapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvavex.shareapp.biggshare.MYHistory.Apps_history;
import com.telvavex.shareapp.biggshare.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Adapter_apps_history extends RecyclerView.Adapter<Adapter_apps_history.ViewHolder> {

    ArrayList<Model_Apps> al_apps;
    Context context;
    Activity activity;
    String mypaths;
    String[] paths;
    String pathz[];
    int path;
    int i;
    ViewHolder viewHolder1;
    String[] files;
    ArrayList<String> arrayList = new ArrayList<>();
    String[] getpath = new String[4];



    public Adapter_apps_history(Context context,ArrayList<Model_Apps> al_apps,Activity activity) {
        this.al_apps = al_apps;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_apps_history, parent, false);
        viewHolder1 = new ViewHolder(v);


        return viewHolder1;


    }

    /**
     * Uses 1024-based steps: whole KB from integer division, and up to two decimals for MB and GB.
     * For example, 2048 gives "2 KB" and 1572864 gives "1.5 MB".
     */
    private String getHumanReadableSize(long bytes) {
        long KB = 1024;
        if (bytes < KB)
            return bytes + " Bytes";
        else if (bytes < Math.pow(KB, 2))
            return bytes / KB + " KB";
        else if (bytes < Math.pow(KB, 3))
            return new DecimalFormat("#.##").format(bytes / Math.pow(KB, 2)) + " MB";
        else
            return new DecimalFormat("#.##").format(bytes / Math.pow(KB, 3)) + " GB";
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {




        viewHolder.iv_image.setImageBitmap(al_apps.get(position).getImageView());
          viewHolder.appname.setText(al_apps.get(position).getName());
        viewHolder.appsize.setText(getHumanReadableSize(al_apps.get(position).getSize()));

        viewHolder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                  // Reads the model at the position captured when the row was bound.
                  File apkFile = new File(al_apps.get(position).getapp_path());

                // Any exception while starting the installer is caught and reported in a toast.
                try {
                    SlideToDown(viewHolder.rl_select, viewHolder.iv_image);

                    // Reset the VM policy so a file:// URI can be handed to the package installer
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    Uri uri = Uri.fromFile(apkFile);

                   Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The package-archive MIME type lets the system route the file to an installer
                    // rather than a generic viewer.
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);


                }
                catch (Exception e)
                {
                    // The exception's text is appended to the message, so the toast also shows why
                    // the launch failed.
                    Toast.makeText(context, "No Application found to open this file" + e, Toast.LENGTH_LONG).show();
                }



            }
        });

        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Nothing is deleted until the positive button is pressed. The negative button has
                // no listener and only closes the dialog.
                new AlertDialog.Builder(activity)
                        .setTitle("Delete App !")
                        .setMessage("Are you sure you want to delete this App ?")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Deletes the file at getStr_path, not the getapp_path used when
                                // installing.
                                File file =new File(al_apps.get(position).getStr_path());
                                // File.delete returns false for a missing or undeletable file. The
                                // row then stays in the list and the handler returns early.
                                if (!file.delete()) {
                                    Toast.makeText(context, "App could not be deleted", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                Toast.makeText(context, "App Deleted", Toast.LENGTH_LONG).show();
                                // Removes this row's own model object from the list.
                                al_apps.remove(al_apps.get(position));
                                // A full rebind refreshes the position every row's handlers
                                // captured after the rows shift.
                                notifyDataSetChanged();

                                // Once the last app is gone, the screen switches to its empty
                                // state: the no-file message appears and delte_btn is hidden.
                                if (al_apps.size()<1)
                                {
                                    Apps_history.no_file_found.setVisibility(View.VISIBLE);
                                    Apps_history.delte_btn.setVisibility(View.GONE);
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
     * Plays bounce_from_top on the row icon when the row is tapped, just before the installer is
     * started.
     */
    public void SlideToDown(LinearLayout linearLayout,ImageView imageView) {

        Animation slide = AnimationUtils.loadAnimation(context, R.anim.bounce_from_top);

        imageView.startAnimation(slide);

    }



    @Override
    public int getItemCount() {
        return al_apps.size();
    }

    /**
     * Holds the views found in adapter_apps_history, so each bind sets them without looking them
     * up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image,delete;
        LinearLayout rl_select;
        TextView appname,appsize;

        public ViewHolder(View itemView) {


            super(itemView);

            iv_image = itemView.findViewById(R.id.iv_image);
            delete = itemView.findViewById(R.id.delete);
            rl_select = itemView.findViewById(R.id.rl_select);
            appname = itemView.findViewById(R.id.app_name);
            appsize = itemView.findViewById(R.id.app_size);

        }

    }


}
