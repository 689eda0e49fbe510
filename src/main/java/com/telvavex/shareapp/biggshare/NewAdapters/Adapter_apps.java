/*
 * Shows a list of Model_Apps rows, each with an icon, name, formatted size and a checkbox that
 * puts the app's path into or out of a shared selection. Checkbox ticks, row taps, selectAll and
 * dE_selectAll all change the same two static lists. Utils.EXTRA_ARRAY_LIST holds path strings and
 * Utils.finallist_pf_files holds File objects, and both are kept in step by adding or removing the
 * same path from each. After each change the count is pushed into MainActivity's static floating
 * button and size_number text. The model's selected flag is what a rebind restores, so it must
 * change together with the lists.
 */
package com.telvavex.shareapp.biggshare.NewAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavex.shareapp.biggshare.MainActivity;
import com.telvavex.shareapp.biggshare.New_Sharing_activities.Utils;
import com.telvavex.shareapp.biggshare.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Adapter_apps extends RecyclerView.Adapter<Adapter_apps.ViewHolder> {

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



    public Adapter_apps(Context context,ArrayList<Model_Apps> al_apps,Activity activity) {
        this.al_apps = al_apps;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_apps, parent, false);
        viewHolder1 = new ViewHolder(v);


        return viewHolder1;


    }

    /**
     * Uses 1024 as the step. KB values are whole numbers from integer division, while MB and GB
     * keep up to two decimals with trailing zeros dropped. For example, 1536 gives 1536/1024 = "1
     * KB", and 1572864 gives 1572864/1048576 = 1.5, shown as "1.5 MB".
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


        viewHolder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The overlay is made fully transparent on every bind but still receives row taps, so only
        // the icon animation shows a selection change.
        viewHolder.rl_select.setAlpha(0f);


        viewHolder.iv_image.setImageBitmap(al_apps.get(position).getImageView());
          viewHolder.appname.setText(al_apps.get(position).getName());
        viewHolder.appsize.setText(getHumanReadableSize(al_apps.get(position).getSize()));






        // Detach the listener while restoring the stored state so the rebind does not fire it
        viewHolder.chekboz.setOnCheckedChangeListener(null);
        // The model flag, not the recycled view's old state, decides the tick.
        viewHolder.chekboz.setChecked(al_apps.get(position).isBoolean_selected());


        // The listener uses the position captured at bind time. It fires for direct taps on the
        // box, for setChecked from the row click handler, and for setChecked from selectAll or
        // dE_selectAll when the state actually changes.
        viewHolder.chekboz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                String s= al_apps.get(position).getapp_path();
                if(b)
                {
                    // Looks the path up as a package name. A NameNotFoundException is only
                    // printed, and the selection goes ahead anyway.
                    PackageManager pm = context.getPackageManager();
                    try {
                        pm.getPackageInfo(s, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // The contains check stops a path from being listed twice, for example when a
                    // box is ticked for an app that selectAll already added.
                    if (!Utils.EXTRA_ARRAY_LIST.contains(s))
                    {

                        Utils.EXTRA_ARRAY_LIST.add(s);
                        Utils.finallist_pf_files.add(new File(s));

                    }

                    // fab_text runs only when the list holds exactly one path after this tick, as
                    // when the first app is picked from an empty selection.
                    if (Utils.EXTRA_ARRAY_LIST.size()==1)
                    {
                        MainActivity.fab_text();
                    }

                    al_apps.get(viewHolder.getAdapterPosition()).setBoolean_selected(b);
                    SlideToDown(viewHolder.rl_select, viewHolder.iv_image);

                }
                else
                {

                    SlideTo_Up(viewHolder.rl_select, viewHolder.iv_image);
                    // File equality compares pathnames, so new File(s) matches and removes the
                    // File added when the row was selected.
                    Utils.EXTRA_ARRAY_LIST.remove(al_apps.get(position).getapp_path());
                    Utils.finallist_pf_files.remove(new File(s));

                    // Mirrors the size-1 call on select: when the last path is removed, the count
                    // is 0 and fab_text runs.
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1)
                    {
                        MainActivity.fab_text();
                    }

                    al_apps.get(position).setBoolean_selected(b);
                    SlideToDown(viewHolder.rl_select, viewHolder.iv_image);
                    // Rebinds every row. Detaching the listener in onBindViewHolder keeps this
                    // rebind from firing unchecks again.
                    notifyDataSetChanged();


                }


                // Redraws the floating button as the selection count in white at size 40, for
                // example "3" after three apps are ticked. size_number shows the same count as
                // text.
                MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
                MainActivity.size_number.setText(Utils.EXTRA_ARRAY_LIST.size()+"");
            }
        });

        viewHolder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.newpaths.add("file://" + al_apps.get(position).getStr_thumb());
                // Toggling the box here sends the change through the checkbox listener, so a row
                // tap and a box tap share one code path.
                if (viewHolder.chekboz.isChecked()) {
                    viewHolder.chekboz.setChecked(false);
                } else {
                    viewHolder.chekboz.setChecked(true);

                }


            }
        });




    }

    public void SlideToDown(RelativeLayout linearLayout,ImageView imageView) {

        Animation slide = AnimationUtils.loadAnimation(context, R.anim.bounce_from_top);

        imageView.startAnimation(slide);

    }

    public void SlideTo_Up(RelativeLayout linearLayout,ImageView imageView) {

        Animation slide = AnimationUtils.loadAnimation(context, R.anim.bounce_from_bottom);
        imageView.startAnimation(slide);

    }

    /**
     * Paths missing from the shared lists are added and existing ones are left alone.
     * notifyDataSetChanged then rebinds the rows so every box matches its flag. fab_text runs once
     * at the end whatever the count.
     */
    public void selectAll() {

        for (int i = 0; i < al_apps.size(); i++)
        {
            final String s = al_apps.get(i).getapp_path();

            if (!Utils.EXTRA_ARRAY_LIST.contains(s))
            {

                Utils.EXTRA_ARRAY_LIST.add(s);
                Utils.finallist_pf_files.add(new File(s));
            }

            al_apps.get(i).setBoolean_selected(true);
            // Only the holder created last is kept; it is ticked when it shows this row.
            if (viewHolder1 != null && viewHolder1.getAdapterPosition() == i)
                viewHolder1.chekboz.setChecked(al_apps.get(i).isBoolean_selected());
        }

        MainActivity.fab_text();
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
        MainActivity.size_number.setText(Utils.EXTRA_ARRAY_LIST.size()+"");

        this.notifyDataSetChanged();

    }

    /**
     * Removes each row's path from both lists and clears every flag. The count shown afterwards
     * still includes any paths in EXTRA_ARRAY_LIST that do not belong to al_apps.
     */
    public void dE_selectAll() {

        for (int i = 0; i < al_apps.size(); i++) {
            final String s = al_apps.get(i).getapp_path();

            if (Utils.EXTRA_ARRAY_LIST.contains(s)) {
                Utils.EXTRA_ARRAY_LIST.remove(s);
                Utils.finallist_pf_files.remove(new File(s));
            }


            al_apps.get(i).setBoolean_selected(false);
            if (viewHolder1 != null && viewHolder1.getAdapterPosition() == i)
                viewHolder1.chekboz.setChecked(al_apps.get(i).isBoolean_selected());

        }
        MainActivity.fab_text();

        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
        MainActivity.size_number.setText(Utils.EXTRA_ARRAY_LIST.size()+"");
        this.notifyDataSetChanged();

    }



    /**
     * Installs the bottom_down layout animation, rebinds all rows, then schedules the animation so
     * it plays on the next layout pass over the new data.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.bottom_down);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();

    }

    @Override
    public int getItemCount() {
        return al_apps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image;
        CheckBox chekboz;
        RelativeLayout rl_select;
        TextView appname,appsize;

        public ViewHolder(View itemView) {


            super(itemView);

            iv_image = itemView.findViewById(R.id.iv_image);

            chekboz = itemView.findViewById(R.id.chekboz);
            rl_select = itemView.findViewById(R.id.rl_select);
            appname = itemView.findViewById(R.id.app_name);
            appsize = itemView.findViewById(R.id.app_size);

        }

    }


}
