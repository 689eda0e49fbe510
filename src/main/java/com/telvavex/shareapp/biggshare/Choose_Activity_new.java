/*
 * Wires six menu buttons to the screens they start, and asks at start for whichever storage and
 * location permissions are still missing, unless Shared's isNotMarshMallow check returns true.
 * Each button gets its listener from opens, which captures the target class, so adding a screen is
 * one more opens call with its button id.
 */
package com.telvavex.shareapp.biggshare;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telvavex.shareapp.biggshare.MYHistory.Apps_history;
import com.telvavex.shareapp.biggshare.MYHistory.Documents_history;
import com.telvavex.shareapp.biggshare.MYHistory.Images_history;
import com.telvavex.shareapp.biggshare.MYHistory.Music_History;
import com.telvavex.shareapp.biggshare.New_Sharing_activities.Creatinhhotpost;
import com.telvavex.shareapp.biggshare.utils.Shared;

import java.util.ArrayList;

/**
 * Main menu: one button each for sending, receiving and the four history screens. At start it asks
 * for the storage and location permissions that those screens need.
 */
public class Choose_Activity_new extends AppCompatActivity {

    /**
     * ask_permissions checks these one by one, so a permission added here is also requested at
     * start.
     */
    static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_layout);

        opens(R.id.send_btn, MainActivity.class);
        opens(R.id.receive_btn, Creatinhhotpost.class);
        opens(R.id.images_history_btn, Images_history.class);
        opens(R.id.music_history_btn, Music_History.class);
        opens(R.id.apps_history_btn, Apps_history.class);
        opens(R.id.documents_history_btn, Documents_history.class);

        // The check runs on every onCreate, so a recreated menu asks again for anything still
        // missing.
        if (!Shared.getInstance().isNotMarshMallow()) {
            ask_permissions();
        }
    }

    /**
     * screen is final so that the anonymous listener can capture it, and each tap starts that
     * screen from this menu.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Choose_Activity_new.this, screen));
            }
        });
    }

    /**
     * Asks only for the permissions not granted yet; nothing is asked when all are.
     */
    private void ask_permissions() {
        // Example: if both storage permissions are granted and location is denied, missing holds
        // just the two location entries, and only those are requested.
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // toArray(new String[0]) builds an array sized to missing, so the request gets no null
            // slots.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
        }
    }
}
