package com.telvavex.shareapp.biggshare.MYHistory;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
    Adapter_Music_history adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_layout);
        setTitle(R.string.music_history);
        no_file_found = findViewById(R.id.no_file_found);
        delte_btn = findViewById(R.id.delte_btn);

        for (File file : History_folder.files("Music")) {
            Model_Audio model = new Model_Audio();
            model.setAudio_video_name(file.getName());
            model.setStr_path(file.getAbsolutePath());
            model.setSize(file.length());
            al_audio.add(model);
        }

        adapter = new Adapter_Music_history(getApplicationContext(), al_audio, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        History_folder.show_empty(al_audio.isEmpty(), no_file_found, delte_btn);

        delte_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                History_folder.confirm_delete_all(Music_History.this, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (Model_Audio model : al_audio) {
                            new File(model.getStr_path()).delete();
                        }
                        al_audio.clear();
                        adapter.notifyDataSetChanged();
                        History_folder.show_empty(true, no_file_found, delte_btn);
                    }
                });
            }
        });
    }
}
