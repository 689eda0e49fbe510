/*
 * Lists image files from the Model_Images list, each row with a Glide thumbnail and a name. A row
 * tap shakes the row's panel and sends an ACTION_VIEW intent for the file's path. The delete
 * button asks for confirmation, then removes the matching MediaStore row, deletes the file, drops
 * the entry and refreshes the list. When the list becomes empty, it shows Images_history's static
 * empty view and hides its delete button. ViewHolder's constructor reads the static context, so an
 * adapter must be built before any holder is created.
 */
package com.telvavex.shareapp.biggshare.MYHistory;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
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

import com.bumptech.glide.Glide;
import com.telvavex.shareapp.biggshare.Model_Images;
import com.telvavex.shareapp.biggshare.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for the image history list: each row shows a thumbnail and name, opens the image on tap,
 * and deletes it after confirmation. al_images and context are static, so constructing another
 * adapter replaces them for every instance and for ViewHolder.
 */
public class Adapter_Images_history extends RecyclerView.Adapter<Adapter_Images_history.ViewHolder> {

    String[] files;
    static ArrayList<Model_Images> al_images;
     int path = 0;
     int i = 0;
    String[] getpath = new String[4];
    String[] pathz;
    String[] paths;
    String mypaths;
    static ArrayList<String> arrayList =new ArrayList<>();
    static Context context;
    Activity activity;


    /**
     * The list is kept by reference rather than copied, so removals in the delete handler also
     * change the caller's list.
     */
    public Adapter_Images_history(Context context, ArrayList<Model_Images> al_images, Activity activity) {
        this.al_images = al_images;
        this.context = context;
        this.activity=activity;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_images_history, parent, false);
        return new ViewHolder(itemView);
    }
    ViewHolder viewHolder1;

    @Override
    public void onBindViewHolder(final ViewHolder Vholder, final int position) {
        Glide.with(context).load("file://" + al_images.get(position).getStr_path())
                .skipMemoryCache(false)
                .centerCrop()
                .placeholder(R.mipmap.image_placeholder)
                .thumbnail(0.1f)
                .into(Vholder.iv_image);
        Vholder.title_image.setText(al_images.get(position).getName());

        Vholder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The keyframes 0, 25, -25, 25, -25, 15, -15, 6, -6, 0 over 600 ms give a shake
               // whose swing shrinks and ends back at rest.
               ObjectAnimator.ofFloat(Vholder.hiddenPanel, "translationX", 0,25,-25,25,-25,15,-15,6,-6,0).setDuration(600)
                        .start();
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + al_images.get(position).getStr_path()));
                // FLAG_ACTIVITY_NEW_TASK lets context start the viewer even when it is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + al_images.get(position).getStr_path()), "image/*");
                context.startActivity(intent);
            }
        });


        Vholder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built on activity because an AlertDialog needs an Activity window;
                // context may be an application context.
                new AlertDialog.Builder(activity)
                        .setTitle("Delete Image !")
                        .setMessage("Are you sure you want to delete this Image ?")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                File file = new File(al_images.get(position).getStr_path());
                                final String[] projection = { MediaStore.Images.Media._ID };
                                // The MediaStore row is matched on its DATA column being equal to
                                // the file's absolute path, and only _ID is fetched.
                                final String selection = MediaStore.Images.Media.DATA + " = ?";
                                final String[] selectionArgs = { file.getAbsolutePath() };
                                final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                ContentResolver contentResolver = context.getContentResolver();
                                Cursor c = contentResolver.query(contentUri, projection, selection, selectionArgs, null);
                                // moveToFirst is false when no row matches; only the file deletion
                                // below then runs.
                                if (c.moveToFirst()) {
                                    // Remove the image's MediaStore entry
                                    long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                                    Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                                    contentResolver.delete(deleteUri, null, null);
                                }
                                c.close();

                                // By this point the MediaStore row has already been removed. If
                                // the file itself cannot be deleted, the list entry stays.
                                if (!file.delete()) {
                                    Toast.makeText(context, "Image could not be deleted", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                Toast.makeText(context, "Image Deleted", Toast.LENGTH_LONG).show();

                                // remove(Object) drops the first element equal to the one at the
                                // bound position.
                                al_images.remove(al_images.get(position));
                                // A full refresh rebinds every row, so each click listener again
                                // captures its current position.
                                notifyDataSetChanged();
                                // An empty list switches the history screen to its empty state
                                // through Images_history's static views.
                                if (al_images.size()<=0){
                                    Images_history.no_file_found.setVisibility(View.VISIBLE);
                                    Images_history.delte_btn.setVisibility(View.GONE);
                                }


                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .setIcon(R.mipmap.delete_btn)
                        .show();
            }
        });
    }


    @Override
    public int getItemCount() {
        return al_images.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image,delete;
        LinearLayout rl_select;
        TextView title_image;
        Animation bottom_down,bottomUp;
        ViewGroup hiddenPanel,bottom_layout;


        public ViewHolder(View view) {
            super(view);
            this.iv_image = view.findViewById(R.id.iv_image);
            this.delete = view.findViewById(R.id.delete);
            this.title_image = view.findViewById(R.id.title_image);
            rl_select = view.findViewById(R.id.rl_select);
            // Reads the adapter's static context, so this needs an adapter to have been
            // constructed already.
            bottom_down = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
            hiddenPanel = view.findViewById(R.id.hidden_panel);

        }
    }


}
