/*
 * Shows the device's images from MediaStore in a three-column grid, with a select-all checkbox.
 * onCreateView inflates the layout once and starts Loading_images. Its background step,
 * Load_Images, queries external images newest first and fills al_images. onPostExecute then builds
 * Adapter_Images from that list, hides the progress bar and shows the empty-state text if nothing
 * was added. The checked flag holds the select-all state between the checkbox changing and the
 * adapter existing, so a tick made during loading is applied once loading finishes.
 */
package com.telvavex.shareapp.biggshare;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

public class Imagez extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    Adapter_Images obj_adapter;
    /**
     * Filled on the worker thread and handed to the adapter only after loading completes.
     */
    ArrayList<Model_Images> al_images = new ArrayList<>();
    View rootView;
    ProgressBar progressBar;
    TextView no_file_found;

    Context context;

    /**
     * Remembers the select-all state so onPostExecute can apply it to an adapter created after the
     * tick.
     */
    Boolean checked = false;
    public CheckBox seelct_all_checbox;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // rootView stays on the fragment, so when the view is re-created the same view is returned
        // and loading is not started again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.images_layout, container, false);

            // The application context is kept for the adapter and outlives the activity that hosts
            // the fragment.
            context = getActivity().getApplicationContext();

            seelct_all_checbox = rootView.findViewById(R.id.seelct_all_checbox);
            recyclerView = rootView.findViewById(R.id.recycler_viewimages);
            recyclerViewLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 3);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);
            no_file_found = rootView.findViewById(R.id.no_file_found);
            progressBar = rootView.findViewById(R.id.progressBar);

            seelct_all_checbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Before the images have loaded there is no adapter yet; the flag is applied
                    // once they have.
                    if (isChecked) {
                        checked = true;
                        if (obj_adapter != null) obj_adapter.selectAll();
                    } else {
                        checked = false;
                        if (obj_adapter != null) obj_adapter.dE_selectAll();
                    }
                }
            });

            // Runs at most once per fragment instance, because it sits inside the rootView null
            // check.
            new Imagez.Loading_images().execute();

        }
        return rootView;


    }

    /**
     * The background step only fills al_images, and every view update waits for onPostExecute on
     * the main thread.
     */
    public class Loading_images extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {

            Load_Images();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // al_images is fully filled in the background before this runs, so the adapter gets the
            // complete list.
            obj_adapter = new Adapter_Images(context, al_images, getActivity());
            recyclerView.setAdapter(obj_adapter);
            // Covers the case where the box was ticked while the images were still loading.
            if (checked) obj_adapter.selectAll();
            progressBar.setVisibility(View.GONE);

            // Empty either when the store has no images or when the query failed before the first
            // row was added.
            if (al_images.size() < 1) {
                no_file_found.setVisibility(View.VISIBLE);
            } else {
                no_file_found.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends to al_images without clearing it first.
     */
    public void Load_Images() {


        try {

            Uri allImagesuri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Thumbnails.DATA and Media.DATA share the same column name, so thum below resolves to
            // the image path column.
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            // DATE_TAKEN descending puts the newest photos first in the grid.
            String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            // A null cursor or a missing column throws here or below, and the catch at the end
            // absorbs it, keeping only the rows added so far.
            Cursor cursor = this.getActivity().getApplicationContext().getContentResolver().query(allImagesuri, projection, null, null, sortOrder);

            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int column_id = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int thum = cursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
            while (cursor.moveToNext()) {
                String absolutePathOfImage = cursor.getString(column_index_data);

                Log.e("Column", absolutePathOfImage);
                Log.e("Folder", String.valueOf(cursor.getString(column_index_folder_name)));
                Log.e("column_id", cursor.getString(column_id));
                Log.e("thum", cursor.getString(thum));

                Model_Images model = new Model_Images();

                // Every image starts unselected, and selectAll is applied later if needed.
                model.setBoolean_selected(false);
                model.setStr_path(absolutePathOfImage);
                // Because thum points at the path column, the stored thumb is the same string as
                // the path.
                model.setStr_thumb(cursor.getString(thum));

                al_images.add(model);
            }
            cursor.close();
        } catch (Exception ignored) {
        }

    }


}
