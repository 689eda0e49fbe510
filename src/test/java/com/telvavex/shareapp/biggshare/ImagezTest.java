/*
 * Robolectric tests of the Imagez picker inside MainActivity. MediaProvider stands in for the
 * media store under the "media" authority and returns the two IMAGES paths. The tests check that
 * the grid fills and that select-all writes the picks into the static Utils lists, the
 * MainActivity counter and the floating button. The second test holds the background loads back so
 * that select-all is clicked before any image is loaded.
 */
package com.telvavex.shareapp.biggshare;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvavex.shareapp.biggshare.New_Sharing_activities.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.telvavex.shareapp.biggshare.MainActivityTest.fragment;
import static com.telvavex.shareapp.biggshare.New_Sharing_activities.CreatinhhotpostTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagezTest {
    /**
     * The paths are only strings in cursor rows; no files are created.
     */
    static final String[] IMAGES = {"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.png"};

    /** The media store, holding the two images. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection. _ID gets the row index, BUCKET_DISPLAY_NAME
            // gets "DCIM", and every other column gets the path, so row 1 has _ID 1 and
            // "/sdcard/DCIM/b.png".
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < IMAGES.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = projection[c].equals(MediaStore.Images.Media._ID) ? (Object) i
                            : projection[c].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "DCIM" : IMAGES[i];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void clearPicks() {
        // The lists are static, so clearing them keeps one test's picks out of the next.
        Utils.EXTRA_ARRAY_LIST.clear();
        Utils.finallist_pf_files.clear();
    }

    @Test
    public void listsTheMediaStoreImagesAndSelectAllPicksThem() throws Exception {
        // "media" is the authority of MediaStore content URIs, so Imagez's queries reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        View root = fragment(activity, Imagez.class).getView();
        final RecyclerView grid = root.findViewById(R.id.recycler_viewimages);
        // The images load asynchronously; waitFor polls until the grid has an adapter.
        waitFor(() -> grid.getAdapter() != null);

        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.no_file_found).getVisibility());
        // Select-all must fill both static lists in the cursor's order, set the counter to the
        // number of picks and show the send button.
        root.findViewById(R.id.seelct_all_checbox).performClick();
        assertEquals(Arrays.asList(IMAGES), Utils.EXTRA_ARRAY_LIST);
        assertEquals(Arrays.asList(new File(IMAGES[0]), new File(IMAGES[1])), Utils.finallist_pf_files);
        assertEquals("2", MainActivity.size_number.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.floatingActionButton.getVisibility());
    }

    @Test
    public void selectAllBeforeTheImagesLoadPicksThemOnceLoaded() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is collected into loads instead of running, so the fragment starts with
        // nothing loaded.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // The click happens while no image has been loaded yet.
        fragment(activity, Imagez.class).getView().findViewById(R.id.seelct_all_checbox).performClick();
        for (Runnable load : loads) {
            load.run();
        }
        // Idling the main looper runs the results the loads posted back, which is where the
        // pending select-all has to take effect.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(IMAGES), Utils.EXTRA_ARRAY_LIST);
        assertEquals("2", MainActivity.size_number.getText().toString());
    }
}
