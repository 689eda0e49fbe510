/*
 * Shows a list of RecevingModel entries as rows, each with a title, a detail line and an image.
 * The list lives in a static field that each new adapter replaces, so every instance and any other
 * class reading it see the most recently passed list. getView reuses row views through a
 * ViewHolder stored in the view's tag, hides the send and delete controls, and picks the image
 * source from the title's file extension: a Glide thumbnail loaded from a file path, or the
 * entry's own bitmap.
 */
package com.telvavex.shareapp.biggshare.New_Sharing_activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavex.shareapp.biggshare.NewAdapters.Model_Apps;
import com.telvavex.shareapp.biggshare.R;

import java.util.ArrayList;
import java.util.List;

public class Custom_Adapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    Context context;
    /**
     * Shared by all instances; the constructor stores the caller's list itself, so later changes
     * to that list show up here.
     */
    public static List<RecevingModel> listStorage = new ArrayList<>();
    /**
     * Reset to a new empty list whenever an adapter is constructed.
     */
    static ArrayList<Model_Apps> appLists_selected_items;

    public Custom_Adapter(Context context, List<RecevingModel> customizedListView) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listStorage = customizedListView;
        this.context = context;
        appLists_selected_items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return listStorage.size();
    }

    @Override
    public Object getItem(int position) {
        return listStorage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names a slot rather than a fixed entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.transmittable_media_list_item, parent, false);

            holder.tv = convertView.findViewById(R.id.text_title);
            holder.tv3 = convertView.findViewById(R.id.text_detail);
            holder.img = convertView.findViewById(R.id.image_state);
            holder.image_delete=convertView.findViewById(R.id.image_delete);
            holder.button_send=convertView.findViewById(R.id.button_send);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title set here is also the text whose ending decides how the image is filled below.
        holder.tv.setText(listStorage.get(position).getText1());
        holder.tv3.setText(listStorage.get(position).getText2());

        // Both controls are hidden on every bind, so a recycled row never keeps them visible.
        holder.button_send.setVisibility(View.GONE);
        holder.image_delete.setVisibility(View.GONE);

        // Video and image files get a thumbnail loaded from disk; others use the item's bitmap
        if (holder.tv.getText().toString().endsWith("mp4") || holder.tv.getText().toString().endsWith("3gp")
                || holder.tv.getText().toString().endsWith("avi") || holder.tv.getText().toString().endsWith("flv")
                || holder.tv.getText().toString().endsWith("mkv") || holder.tv.getText().toString().endsWith("MKV")
                || holder.tv.getText().toString().endsWith("webm") || holder.tv.getText().toString().endsWith("jpg")
                ||holder.tv.getText().toString().endsWith("jpeg")||holder.tv.getText().toString().endsWith("JPEG")
                || holder.tv.getText().toString().endsWith("JPG") || holder.tv.getText().toString().endsWith("png")
                || holder.tv.getText().toString().endsWith("bmp") ) {

            // The extension checks are case-sensitive with only some upper-case forms listed. For
            // example, "clip.MKV" takes this branch but "clip.Mkv" does not, and "photo.PNG" falls
            // through to the bitmap branch.
            try {
                Glide.with(this.context.getApplicationContext())
                        .load("file://" + String.valueOf(Utils.finallist_pf_files.get(position))).asBitmap().skipMemoryCache(false)
                        .centerCrop().thumbnail(.1f).into(holder.img);
            } catch (Exception ex) {

            }
        } else {
            // The bitmap comes straight from the model, with no loading off the UI thread.
            holder.img.setImageBitmap(listStorage.get(position).getImageView());

        }
        return convertView;

    }

    /**
     * Caches a row's child views so that binding skips repeated findViewById calls.
     */
    static class ViewHolder {
        TextView tv;
        TextView tv2;
        TextView tv3;
        ImageView img;
        LinearLayout linearLayoutItems;
        Button button_send;
        ImageView image_delete;

    }

}
