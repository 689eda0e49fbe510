package com.telvavex.shareapp.biggshare.MYHistory;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.telvavex.shareapp.biggshare.NewAdapters.Adapter_apps_history;
import com.telvavex.shareapp.biggshare.NewAdapters.Model_Apps;
import com.telvavex.shareapp.biggshare.R;
import com.telvavex.shareapp.biggshare.just4checkingFragments.fragmentApps;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the app archives received into SHAREALL/Apps through Adapter_apps_history, which installs
 * or deletes one. Each row shows the archive's own label and icon. no_file_found and delte_btn are
 * static because the adapter switches them when it deletes the last archive.
 */
public class Apps_history extends AppCompatActivity {

    public static TextView no_file_found;
    public static Button delte_btn;
    ArrayList<Model_Apps> al_apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_layout);
        setTitle(R.string.apps_history);
        no_file_found = findViewById(R.id.no_file_found);
        delte_btn = findViewById(R.id.delte_btn);

        PackageManager pm = getPackageManager();
        for (File file : History_folder.files("Apps")) {
            String path = file.getAbsolutePath();
            Model_Apps model = new Model_Apps();
            // The adapter installs from app_path and deletes str_path: both are this file.
            model.setStr_path(path);
            model.setapp_path(path);
            model.setSize(file.length());
            model.setName(file.getName());
            model.setImageView(fragmentApps.drawableToBitmap(getResources().getDrawable(R.mipmap.application)));

            // Null for a file that is no archive; the file name and the generic icon stay then.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                ApplicationInfo info = packageInfo.applicationInfo;
                // Lets loadLabel and loadIcon read the archive's own resources.
                info.sourceDir = path;
                info.publicSourceDir = path;
                model.setName(String.valueOf(info.loadLabel(pm)));
                if (info.icon != 0) {
                    model.setImageView(fragmentApps.drawableToBitmap(info.loadIcon(pm)));
                }
            }
            al_apps.add(model);
        }

        Adapter_apps_history adapter = new Adapter_apps_history(getApplicationContext(), al_apps, this);
        History_folder.show(this, adapter, al_apps, no_file_found, delte_btn, new History_folder.Deletion<Model_Apps>() {
            public void delete(Model_Apps model) {
                new File(model.getStr_path()).delete();
            }
        });
    }
}
