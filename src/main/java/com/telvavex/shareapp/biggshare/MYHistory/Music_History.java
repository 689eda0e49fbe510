/*
 * Builds one Model_Audio for each file that History_folder.files finds in the Music folder,
 * filling in its name, absolute path and length in bytes, then passes that list to
 * History_folder.show with an adapter over the same list. Delete-all removes each track's file
 * from disk and then leaves the list empty.
 */
package com.telvavex.shareapp.biggshare.MYHistory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.telvavex.shareapp.biggshare.Model_Audio;
import com.telvavex.shareapp.biggshare.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the music received into SHAREALL/Music through Adapter_Music_history, which plays or
 * deletes one track. no_file_found and delte_btn are static because the adapter switches them
 * when it deletes the last track.
 */
public class Music_History extends AppCompatActivity {

    public static TextView no_file_found;
    public static Button delte_btn;
    ArrayList<Model_Audio> al_audio = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_layout);
        setTitle(R.string.music_history);
        // These are looked up before show runs and before the adapter can reach them, and each
        // onCreate replaces the static views with this screen's own.
        no_file_found = findViewById(R.id.no_file_found);
        delte_btn = findViewById(R.id.delte_btn);

        for (File file : History_folder.files("Music")) {
            Model_Audio model = new Model_Audio();
            model.setAudio_video_name(file.getName());
            model.setStr_path(file.getAbsolutePath());
            model.setSize(file.length());
            al_audio.add(model);
        }

        Adapter_Music_history adapter = new Adapter_Music_history(getApplicationContext(), al_audio, this);
        History_folder.show(this, adapter, al_audio, no_file_found, delte_btn, new History_folder.Deletion<Model_Audio>() {
            public void delete(Model_Audio model) {
                // The result of File.delete is ignored, so the list is cleared even for a file
                // that could not be removed.
                new File(model.getStr_path()).delete();
            }
        });
    }
}
