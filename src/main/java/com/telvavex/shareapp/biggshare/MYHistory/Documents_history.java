package com.telvavex.shareapp.biggshare.MYHistory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.telvavex.shareapp.biggshare.R;
import com.telvavex.shareapp.biggshare.just4checkingFragments.TxtDoc;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the documents received into SHAREALL/Documents through Adapter_history_Documents, which
 * opens a pdf, txt or zip file on tap.
 */
public class Documents_history extends AppCompatActivity {

    public static TextView no_file_found;
    public static Button delte_btn;
    ArrayList<TxtDoc> al_documents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_layout);
        setTitle(R.string.documents_history);
        no_file_found = findViewById(R.id.no_file_found);
        delte_btn = findViewById(R.id.delte_btn);

        for (File file : History_folder.files("Documents")) {
            TxtDoc model = new TxtDoc();
            model.setTxt_name(file.getName());
            model.setTxt_path(file.getAbsolutePath());
            model.setsize(file.length());
            model.setImageView_resource(icon(file.getName()));
            al_documents.add(model);
        }

        Adapter_history_Documents adapter = new Adapter_history_Documents(getApplicationContext(), al_documents, this);
        History_folder.show(this, adapter, al_documents, no_file_found, delte_btn, new History_folder.Deletion<TxtDoc>() {
            public void delete(TxtDoc model) {
                new File(model.getTxt_path()).delete();
            }
        });
    }

    /**
     * The icon for a name, matched on its ending the same way the adapter picks what opens it;
     * any other document gets the generic one.
     */
    static int icon(String name) {
        if (name.endsWith("pdf")) {
            return R.mipmap.pdficon;
        } else if (name.endsWith("txt")) {
            return R.mipmap.txt;
        } else if (name.endsWith("zip")) {
            return R.mipmap.zip;
        }
        return R.mipmap.document;
    }
}
