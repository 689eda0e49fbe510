package com.telvavex.shareapp.biggshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.telvavex.shareapp.biggshare.New_Sharing_activities.Utils;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of device images, each a thumbnail with a tick. The selection follows the rules of
 * Adapter_apps: the flag on each Model_Images, the path in Utils.EXTRA_ARRAY_LIST and its File in
 * Utils.finallist_pf_files change together, and MainActivity's button and count show the size of
 * the shared path list.
 */
public class Adapter_Images extends RecyclerView.Adapter<Adapter_Images.ViewHolder> {

    ArrayList<Model_Images> al_images;
    Context context;

    public Adapter_Images(Context context, ArrayList<Model_Images> al_images, Activity activity) {
        this.context = context;
        this.al_images = al_images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_images, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final Model_Images model = al_images.get(position);

        viewHolder.rl_select.setBackgroundColor(Color.parseColor("#FFFFFF"));
        viewHolder.rl_select.setAlpha(0f);

        Glide.with(context).load(model.getStr_thumb())
                .placeholder(R.mipmap.image_placeholder)
                .centerCrop()
                .into(viewHolder.iv_image);

        viewHolder.chekboz.setChecked(model.isBoolean_selected());

        // The tick only shows the state; a tap anywhere on the cell lands on the layer above it.
        viewHolder.rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean selected = !model.isBoolean_selected();
                model.setBoolean_selected(selected);
                viewHolder.chekboz.setChecked(selected);
                String s = model.getStr_path();
                if (selected) {
                    if (!Utils.EXTRA_ARRAY_LIST.contains(s)) {
                        Utils.EXTRA_ARRAY_LIST.add(s);
                        Utils.finallist_pf_files.add(new File(s));
                    }
                    if (Utils.EXTRA_ARRAY_LIST.size() == 1) {
                        MainActivity.fab_text();
                    }
                } else {
                    Utils.EXTRA_ARRAY_LIST.remove(s);
                    Utils.finallist_pf_files.remove(new File(s));
                    if (Utils.EXTRA_ARRAY_LIST.size() < 1) {
                        MainActivity.fab_text();
                    }
                }
                update_count();
            }
        });
    }

    /**
     * Picks every image not picked yet and ticks them all.
     */
    public void selectAll() {
        for (Model_Images model : al_images) {
            String s = model.getStr_path();
            if (!Utils.EXTRA_ARRAY_LIST.contains(s)) {
                Utils.EXTRA_ARRAY_LIST.add(s);
                Utils.finallist_pf_files.add(new File(s));
            }
            model.setBoolean_selected(true);
        }
        MainActivity.fab_text();
        update_count();
        notifyDataSetChanged();
    }

    /**
     * Unpicks only this adapter's images; files picked in the other tabs stay picked.
     */
    public void dE_selectAll() {
        for (Model_Images model : al_images) {
            String s = model.getStr_path();
            Utils.EXTRA_ARRAY_LIST.remove(s);
            Utils.finallist_pf_files.remove(new File(s));
            model.setBoolean_selected(false);
        }
        MainActivity.fab_text();
        update_count();
        notifyDataSetChanged();
    }

    private void update_count() {
        MainActivity.floatingActionButton.setImageBitmap(MainActivity.textAsBitmap(Utils.EXTRA_ARRAY_LIST.size(), 40, Color.WHITE));
        MainActivity.size_number.setText(Utils.EXTRA_ARRAY_LIST.size() + "");
    }

    @Override
    public int getItemCount() {
        return al_images.size();
    }

    /**
     * Looks up the cell views once per holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        CheckBox chekboz;
        RelativeLayout rl_select;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            chekboz = itemView.findViewById(R.id.chekboz);
            rl_select = itemView.findViewById(R.id.rl_select);
        }
    }
}
