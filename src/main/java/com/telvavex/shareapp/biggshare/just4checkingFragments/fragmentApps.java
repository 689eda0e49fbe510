/*
 * Shows the device's user-installed apps in a four-column grid with a select-all checkbox.
 * onCreateView builds the view once, keeps it in rootView, and starts a Loading_apps task. That
 * task's background step turns PackageManager entries into Model_Apps objects in al_apps. Its
 * onPostExecute step, on the main thread, wraps al_apps in an Adapter_apps, applies any pending
 * select-all, hides the progress bar and shows or hides the empty-list message. The checked field
 * is shared by the checkbox listener, the model builder and onPostExecute, so a tick made before
 * or during loading still ends up applied.
 */
package com.telvavex.shareapp.biggshare.just4checkingFragments;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvavex.shareapp.biggshare.NewAdapters.Adapter_apps;
import com.telvavex.shareapp.biggshare.NewAdapters.Model_Apps;
import com.telvavex.shareapp.biggshare.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class fragmentApps extends Fragment {
    Context context;
    View rootView;
    private PackageManager packageManager = null;
    private List<ApplicationInfo> appInfoList;
    private List<ApplicationInfo> appNameList;
    ProgressBar progressBar;
    CheckBox seelct_all_checbox;
    private Bitmap icon;
    TextView no_file_found;
    // Declare Variables
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    Adapter_apps obj_adapter;
    ArrayList<Integer> checkedPositions;

    /**
     * Read by Loadappz for each new model's starting state and by onPostExecute, as well as set by
     * the checkbox.
     */
    Boolean checked = false;
    /**
     * Filled only by Loadappz and handed to Adapter_apps as is, so the adapter shows exactly what
     * was loaded.
     */
    ArrayList<Model_Apps> al_apps = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A recreated fragment view gets the same rootView back, so the app list is not loaded
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.apps_layout, container, false);
            // The application context is kept here and later passed to Adapter_apps, alongside the
            // activity.
            context = getActivity().getApplicationContext();
            appInfoList = new ArrayList<ApplicationInfo>();
            appNameList = new ArrayList<>();
            checkedPositions = new ArrayList<Integer>();
            packageManager = getActivity().getPackageManager();
            progressBar = rootView.findViewById(R.id.progressBar);
            no_file_found=rootView.findViewById(R.id.no_file_found);
            seelct_all_checbox = rootView.findViewById(R.id.seelct_all_checbox);
            // obj_adapter is assigned only in onPostExecute; a tick before that is applied there.
            seelct_all_checbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // If the adapter exists, the change is applied at once; otherwise only the
                        // flag is recorded.
                        checked = true;
                        if (obj_adapter != null) obj_adapter.selectAll();
                    } else {
                        checked = false;
                        if (obj_adapter != null) obj_adapter.dE_selectAll();
                    }
                }
            });


            // Initialize Views
            recyclerView = rootView.findViewById(R.id.recycler_viewimages);          // Assigning the RecyclerView Object to the xml View

            // Four apps per grid row.
            final int columns = 4;
            recyclerViewLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), columns);
            recyclerView.setLayoutManager(recyclerViewLayoutManager);

            // Load the installed apps in the background
            new Loading_apps().execute();
        }

        return rootView;
    }


    private void Loadappz() {

        // Creating an Array of Packages

        appInfoList = keepUserApps(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));

        // Runs on the AsyncTask's worker thread, so it must not touch views; al_apps is read only
        // after it returns.
        for (int i = 0; i < appInfoList.size(); i++) {
            ApplicationInfo item = appInfoList.get(i);
            Model_Apps model_apps = new Model_Apps();
            // Apps loaded after a select-all tick start selected; ones built earlier get their
            // state from onPostExecute.
            model_apps.setBoolean_selected(checked);
            // publicSourceDir goes into both path fields, so each app's shared path points at its
            // installed package file.
            model_apps.setStr_path(item.publicSourceDir);
            Drawable icon_1 = item.loadIcon(packageManager);
            // Converted once here so the adapter receives a Bitmap instead of a Drawable.
            icon = drawableToBitmap(icon_1);

            model_apps.setName(item.loadLabel(packageManager).toString());
            model_apps.setImageView(icon);
            model_apps.setapp_path(item.publicSourceDir);

            File file = new File(item.publicSourceDir);
            // File.length gives 0 for a path that cannot be read, so such apps show a zero size.
            model_apps.setSize(file.length());
            al_apps.add(model_apps);
        }
    }


    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is painted onto a new
     * ARGB_8888 bitmap of its intrinsic size, e.g. a 96x96 drawable gives a 96x96 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Drawables with no intrinsic size report -1, so they are drawn at 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas or draw would paint at whatever bounds the drawable already
        // had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    // Keeps only user-installed apps
    private List<ApplicationInfo> keepUserApps(List<ApplicationInfo> list){
        // Entries are appended to the appNameList field, and that same list is returned, so
        // appInfoList and appNameList end up as one list.
        for (ApplicationInfo info : list) {
            try {
                // An entry is skipped when either flag test passes; the second test drops every
                // app with FLAG_SYSTEM set.
                if((info.flags&ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1 || (info.flags&ApplicationInfo.FLAG_SYSTEM) != 0) {
                    continue;
                }
                else {
                    appNameList.add(info);
                }
            } catch (Exception e) {
                Toast.makeText(getActivity(), "user apps loading exception", Toast.LENGTH_SHORT).show();
            }
        }
        return appNameList;
    }

    /**
     * doInBackground runs Loadappz off the main thread; onPostExecute then binds the result on the
     * main thread.
     */
    public class Loading_apps extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Load the installed apps
            Loadappz();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Adding the Array Object to my CustomAdapter with the Packages
            // And Finally bind the Adapter to the Recylerview
            obj_adapter = new Adapter_apps(context, al_apps, getActivity());
            recyclerView.setAdapter(obj_adapter);
            // Models built before a mid-load tick still carry false, so selectAll brings them all
            // in line.
            if (checked) obj_adapter.selectAll();
            progressBar.setVisibility(View.GONE);
            // An empty al_apps, for example when every app was filtered out, shows the no-file
            // message instead of a blank grid.
            if(al_apps.size()<1){
                no_file_found.setVisibility(View.VISIBLE);
            }else{
                no_file_found.setVisibility(View.GONE);
            }
        }
    }
}
