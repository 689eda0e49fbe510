/*
 * Lists PDF, text and ZIP files found on shared storage in three grids, and switches between a
 * menu layout and one grid at a time. On first creation it inflates and caches the view, wires the
 * click and back-key handlers, and starts three AsyncTasks. Each task's onPostExecute sets one
 * grid's adapter from a scan of four folders. The open_filez flag holds the layout state: false
 * means the menu is showing, true means one grid plus the top bar is showing, and the back key
 * reads it to decide whether to consume the press. The document and ZIP buttons show a loaded
 * interstitial ad first and open their grid when it closes, or open it at once when no ad is
 * ready.
 */
package com.telvavex.shareapp.biggshare;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.angads25.filepicker.view.FilePickerDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telvavex.shareapp.biggshare.just4checkingFragments.PDFAdapter;
import com.telvavex.shareapp.biggshare.just4checkingFragments.PdfDoc;
import com.telvavex.shareapp.biggshare.just4checkingFragments.TxtAdapter;
import com.telvavex.shareapp.biggshare.just4checkingFragments.TxtDoc;
import com.telvavex.shareapp.biggshare.just4checkingFragments.ZIPAdapter;
import com.telvavex.shareapp.biggshare.just4checkingFragments.Zip_Model;

import java.io.File;
import java.util.ArrayList;

public class SendFiles extends Fragment {

    View rootView;
    FilePickerDialog dialog;
    ImageView send_filez_documents, send_filez_ebook, send_filez_zip, directory, filez_txtview;
    Context context;
    GridView gv, gv_txt, gv_zip;
    ArrayList pdf = new ArrayList();
    ArrayList newpds = new ArrayList();
    LinearLayout main_layout, top_layout;
    /**
     * True while a file grid and the top bar are shown in place of main_layout; every handler that
     * changes the visible views also sets or clears it.
     */
    Boolean open_filez = false;
    /**
     * Replaced by initilize_ads on every onCreateView call; the click handlers read this field at
     * click time, so they always use the newest instance.
     */
    InterstitialAd mInterstitialAd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is cached in rootView, so when the fragment's view is recreated this
        // block is skipped and the listeners and the three scans are set up only once per fragment
        // instance.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.send_filez_layout, container, false);
            // Kept for initilize_ads, which builds the interstitial from this application context.
            context = getActivity().getApplicationContext();
            send_filez_documents = rootView.findViewById(R.id.send_filez_documents);
            send_filez_ebook = rootView.findViewById(R.id.send_filez_ebook);
            send_filez_zip = rootView.findViewById(R.id.send_filez_zip);
            directory = rootView.findViewById(R.id.directory);
            filez_txtview = rootView.findViewById(R.id.filez_txtview);
            gv = rootView.findViewById(R.id.gv);
            gv_txt = rootView.findViewById(R.id.gv_txt);
            gv_zip = rootView.findViewById(R.id.gv_zip);
            main_layout = rootView.findViewById(R.id.main_linear_layout);
            top_layout = rootView.findViewById(R.id.toplayout);
            // Start in the menu state (top bar hidden), matching the initial open_filez value of
            // false.
            top_layout.setVisibility(View.GONE);

            // Tapping this view returns to the menu: it hides the top bar and all three grids and
            // clears open_filez, the same reset the back key performs.
            filez_txtview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    top_layout.setVisibility(View.GONE);
                    main_layout.setVisibility(View.VISIBLE);
                    gv.setVisibility(View.GONE);
                    gv_txt.setVisibility(View.GONE);
                    gv_zip.setVisibility(View.GONE);
                    open_filez = false;
                }
            });

            // Ebooks open the PDF grid (gv) directly, with no ad step; the directory icon marks
            // which grid is open.
            send_filez_ebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    main_layout.setVisibility(View.GONE);
                    gv.setVisibility(View.VISIBLE);
                    gv_txt.setVisibility(View.GONE);
                    gv_zip.setVisibility(View.GONE);
                    top_layout.setVisibility(View.VISIBLE);
                    open_filez = true;
                    directory.setImageResource(R.mipmap.ebook2);

                }
            });


            send_filez_zip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // If an ad has finished loading it is shown and the ZIP grid waits for
                    // onAdClosed; otherwise the grid opens now and a new load starts, so a later
                    // tap may get an ad.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        requestNewInterstitial();
                        open_zip_files();
                    }
                    // The listener is attached on every tap, right after show(); when the user
                    // closes the ad it requests the next ad and then opens the ZIP grid.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            open_zip_files();
                        }
                    });

                }
            });

            send_filez_documents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same ad-then-open flow as the ZIP button, ending in open_documents, which
                    // shows the text grid.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        requestNewInterstitial();
                        open_documents();
                    }
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            requestNewInterstitial();
                            open_documents();
                        }
                    });

                }
            });

            // The three scans run as separate AsyncTasks, and each grid is filled on the UI thread
            // when its own task reaches onPostExecute.
            backgroundtask_txt t_txt = new backgroundtask_txt();
            t_txt.execute();
            backgroundtask t = new backgroundtask();
            t.execute();
            backgroundtask_Zip backgroundtaskZip = new backgroundtask_Zip();
            backgroundtaskZip.execute();
            // The root view must be focusable and hold focus for the OnKeyListener below to
            // receive the back key.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Only the key-up of BACK is handled. While a grid is open it restores the
                    // menu and returns true, so the press is consumed. In the menu state it
                    // returns false, so normal back handling runs.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        if (open_filez) {
                            main_layout.setVisibility(View.VISIBLE);
                            gv.setVisibility(View.GONE);
                            gv_txt.setVisibility(View.GONE);
                            top_layout.setVisibility(View.GONE);
                            gv_zip.setVisibility(View.GONE);
                            open_filez = false;
                            return true;
                        }
                    }
                    return false;
                }
            });


        }
        // Runs on every onCreateView call, even when the cached view is returned, so a new
        // InterstitialAd is created and starts loading each time.
        initilize_ads();
        return rootView;
    }

    /**
     * Shows only the ZIP grid with the top bar and sets open_filez. It is reached directly from
     * the ZIP button or from onAdClosed.
     */
    private void open_zip_files() {
        main_layout.setVisibility(View.GONE);
        gv.setVisibility(View.GONE);
        gv_txt.setVisibility(View.GONE);
        gv_zip.setVisibility(View.VISIBLE);
        top_layout.setVisibility(View.VISIBLE);
        open_filez = true;
        directory.setImageResource(R.mipmap.zip_arrow);
    }

    private void initilize_ads() {
        mInterstitialAd = new InterstitialAd(context);
        // The ad unit id comes from a string resource and is set before requestNewInterstitial
        // calls loadAd.
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        requestNewInterstitial();
    }

    /**
     * Builds a plain request with no test devices and starts an asynchronous load; isLoaded()
     * stays false until the load completes.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows only the text-file grid (gv_txt) with the top bar and the document icon, and sets
     * open_filez so the back key can return to the menu.
     */
    private void open_documents() {
        main_layout.setVisibility(View.GONE);
        gv.setVisibility(View.GONE);
        gv_txt.setVisibility(View.VISIBLE);
        top_layout.setVisibility(View.VISIBLE);
        gv_zip.setVisibility(View.GONE);
        open_filez = true;
        directory.setImageResource(R.mipmap.document);
    }

    /**
     * Fills gv_zip with ZIP entries from get_zip.
     */
    public class backgroundtask_Zip extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            get_zip();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter's list comes from this second get_zip call, made on the UI thread.
            // doInBackground returns Void, so the list from its own call is not passed here.
            gv_zip.setAdapter(new ZIPAdapter(getActivity(), get_zip()));
        }
    }

    /**
     * Collects the top-level entries of up to four folders whose path ends in "zip": Downloads,
     * Documents (KitKat and later), the storage root, and SHAREALL/Documents under it. Listing is
     * not recursive, and the test is on the path text, case-sensitive: "a.zip" and "backup.gzip"
     * match, "A.ZIP" does not.
     */
    private ArrayList<Zip_Model> get_zip() {
        ArrayList<Zip_Model> zip_models = new ArrayList<>();

        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        try {
            File doc = null;
            // Documents is looked up only on KitKat and later. Below that, doc stays null and the
            // Documents scan further down is skipped by the same version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                doc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            }

            File doc2 = Environment.getExternalStorageDirectory();
            File file = Environment.getExternalStorageDirectory();
            // SHAREALL/Documents directly under the storage root; it is listed only if exists() is
            // true.
            File folder = new File(file.getAbsolutePath() + "/SHAREALL/Documents");

            if (root.exists()) {
                // listFiles returns null when the folder cannot be read; reading length then
                // throws, and the catch below ends the scan with the entries gathered so far.
                File[] pdfs = root.listFiles();
                for (int i = 0; i < pdfs.length; i++) {
                    File pp = pdfs[i];
                    if (pp.getPath().endsWith("zip")) {
                        Zip_Model pd = new Zip_Model();
                        pd.setZip_name(pp.getName());
                        pd.setZip_path(pp.getAbsolutePath());
                        zip_models.add(pd);
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (doc.exists()) {
                    File[] pdfs = doc.listFiles();
                    for (int i = 0; i < pdfs.length; i++) {
                        File pp = pdfs[i];
                        if (pp.getPath().endsWith("zip")) {
                            Zip_Model pd = new Zip_Model();
                            pd.setZip_name(pp.getName());
                            pd.setZip_path(pp.getAbsolutePath());
                            zip_models.add(pd);
                        }
                    }
                }
            }

            if (doc2.exists()) {
                File[] pdfs = doc2.listFiles();
                for (int i = 0; i < pdfs.length; i++) {
                    File pp = pdfs[i];
                    if (pp.getPath().endsWith("zip")) {
                        Zip_Model pd = new Zip_Model();
                        pd.setZip_name(pp.getName());
                        pd.setZip_path(pp.getAbsolutePath());
                        zip_models.add(pd);
                    }
                }
            }

            if (folder.exists()) {
                File[] pdfs = folder.listFiles();
                for (int i = 0; i < pdfs.length; i++) {
                    File pp = pdfs[i];
                    if (pp.getPath().endsWith("zip")) {
                        Zip_Model pd = new Zip_Model();
                        pd.setZip_name(pp.getName());
                        pd.setZip_path(pp.getAbsolutePath());
                        zip_models.add(pd);
                    }
                }
            }
        } catch (Exception | NoSuchFieldError e) {

        }

        return zip_models;
    }

    /**
     * Fills gv_txt with text-file entries, following the same pattern as backgroundtask_Zip.
     */
    public class backgroundtask_txt extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            gettxt();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // As with the ZIP grid, the list shown comes from this fresh gettxt call on the UI
            // thread, not from the one in doInBackground.
            gv_txt.setAdapter(new TxtAdapter(getActivity(), gettxt()));
        }
    }

    /**
     * Scans the same four folders, keeping entries whose path ends in "txt". For example,
     * "notes.txt" becomes a TxtDoc holding the name "notes.txt" and its absolute path.
     */
    private ArrayList<TxtDoc> gettxt() {
        ArrayList<TxtDoc> txtDocs = new ArrayList<>();

        try {
            File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File doc = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                doc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            }

            File doc2 = Environment.getExternalStorageDirectory();
            File file = Environment.getExternalStorageDirectory();
            File folder = new File(file.getAbsolutePath() + "/SHAREALL/Documents");


            if (root.exists()) {
                File[] pdfs = root.listFiles();
                for (int i = 0; i < pdfs.length; i++) {
                    File pp = pdfs[i];
                    if (pp.getPath().endsWith("txt")) {
                        TxtDoc pd = new TxtDoc();
                        pd.setTxt_name(pp.getName());
                        pd.setTxt_path(pp.getAbsolutePath());
                        txtDocs.add(pd);
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (doc.exists()) {
                    File[] pdfs = doc.listFiles();
                    for (int i = 0; i < pdfs.length; i++) {
                        File pp = pdfs[i];
                        if (pp.getPath().endsWith("txt")) {
                            TxtDoc pd = new TxtDoc();
                            pd.setTxt_name(pp.getName());
                            pd.setTxt_path(pp.getAbsolutePath());
                            txtDocs.add(pd);
                        }
                    }
                }
            }

            if (doc2.exists()) {
                File[] pdfs = doc2.listFiles();
                for (int i = 0; i < pdfs.length; i++) {
                    File pp = pdfs[i];
                    if (pp.getPath().endsWith("txt")) {
                        TxtDoc pd = new TxtDoc();
                        pd.setTxt_name(pp.getName());
                        pd.setTxt_path(pp.getAbsolutePath());
                        txtDocs.add(pd);
                    }
                }
            }

            if (folder.exists()) {
                File[] pdfs = folder.listFiles();
                for (int i = 0; i < pdfs.length; i++) {
                    File pp = pdfs[i];
                    if (pp.getPath().endsWith("txt")) {
                        TxtDoc pd = new TxtDoc();
                        pd.setTxt_name(pp.getName());
                        pd.setTxt_path(pp.getAbsolutePath());
                        txtDocs.add(pd);
                    }
                }
            }

        } catch (RuntimeException | NoSuchFieldError e) {

        }

        return txtDocs;
    }

    /**
     * Fills the PDF grid gv, which the ebook button opens.
     */
    public class backgroundtask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            getpdfs();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The PDFAdapter receives the list from this new getpdfs call on the UI thread; the
            // doInBackground result is not used.
            gv.setAdapter(new PDFAdapter(getActivity(), getpdfs()));
        }
    }

    /**
     * Scans the same four folders, keeping entries whose path ends in "pdf". For example,
     * "report.pdf" becomes a PdfDoc with that name and its absolute path, while "report.PDF" is
     * skipped because the match is case-sensitive.
     */
    private ArrayList<PdfDoc> getpdfs() {
        ArrayList<PdfDoc> docs = new ArrayList<>();

        try {
            File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File doc = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                doc = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            }

            File doc2 = Environment.getExternalStorageDirectory();
            File file = Environment.getExternalStorageDirectory();
            File folder = new File(file.getAbsolutePath() + "/SHAREALL/Documents");


            if (root.exists()) {
                File[] pdfs = root.listFiles();
                for (int i = 0; i < pdfs.length; i++) {
                    File pp = pdfs[i];
                    if (pp.getPath().endsWith("pdf")) {
                        PdfDoc pd = new PdfDoc();
                        pd.setName(pp.getName());
                        pd.setPath(pp.getAbsolutePath());
                        docs.add(pd);
                    }
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (doc.exists()) {
                    File[] pdfs = doc.listFiles();
                    for (int i = 0; i < pdfs.length; i++) {
                        File pp = pdfs[i];
                        if (pp.getPath().endsWith("pdf")) {
                            PdfDoc pd = new PdfDoc();
                            pd.setName(pp.getName());
                            pd.setPath(pp.getAbsolutePath());
                            docs.add(pd);
                        }
                    }
                }
            }

            if (doc2.exists()) {
                File[] pdfs = doc2.listFiles();
                for (int i = 0; i < pdfs.length; i++) {
                    File pp = pdfs[i];
                    if (pp.getPath().endsWith("pdf")) {
                        PdfDoc pd = new PdfDoc();
                        pd.setName(pp.getName());
                        pd.setPath(pp.getAbsolutePath());
                        docs.add(pd);
                    }
                }
            }

            if (folder.exists()) {
                File[] pdfs = folder.listFiles();
                for (int i = 0; i < pdfs.length; i++) {
                    File pp = pdfs[i];
                    if (pp.getPath().endsWith("pdf")) {
                        PdfDoc pd = new PdfDoc();
                        pd.setName(pp.getName());
                        pd.setPath(pp.getAbsolutePath());
                        docs.add(pd);
                    }
                }
            }

        } catch (Exception | NoSuchFieldError e) {

        }

        return docs;
    }
}
