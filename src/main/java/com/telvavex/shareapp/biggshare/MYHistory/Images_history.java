package com.telvavex.shareapp.biggshare.MYHistory;

import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.telvavex.shareapp.biggshare.Model_Images;
import com.telvavex.shareapp.biggshare.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the images received into SHAREALL/Images through Adapter_Images_history, which opens or
 * deletes one row. no_file_found and delte_btn are static because the adapter switches them when
 * it deletes the last image.
 */
public class Images_history extends AppCompatActivity {

    public static TextView no_file_found;
    public static Button delte_btn;
    ArrayList<Model_Images> al_images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_layout);
        setTitle(R.string.image_history);
        no_file_found = findViewById(R.id.no_file_found);
        delte_btn = findViewById(R.id.delte_btn);

        for (File file : History_folder.files("Images")) {
            Model_Images model = new Model_Images();
            model.setStr_path(file.getAbsolutePath());
            model.setName(file.getName());
            al_images.add(model);
        }

        // The adapter keeps its context in a static field, so it gets the application's.
        Adapter_Images_history adapter = new Adapter_Images_history(getApplicationContext(), al_images, this);
        History_folder.show(this, adapter, al_images, no_file_found, delte_btn, new History_folder.Deletion<Model_Images>() {
            public void delete(Model_Images model) {
                // Like the row delete, the MediaStore row goes too, so the image picker does not
                // list a file that is gone.
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + " = ?", new String[]{model.getStr_path()});
                new File(model.getStr_path()).delete();
            }
        });
    }
}
