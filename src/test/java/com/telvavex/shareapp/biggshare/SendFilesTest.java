/*
 * Checks the send-files tab of MainActivity. Three empty files (pdf, txt and zip) are placed in
 * the shared Downloads folder, and each must show alone in its own grid, opened from a menu
 * button. The back key must return from each grid to the menu without closing the activity.
 * Picking the pdf also checks the shared pick list and the activity's static send button and count
 * view.
 */
package com.telvavex.shareapp.biggshare;

import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telvavex.shareapp.biggshare.New_Sharing_activities.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

import static com.telvavex.shareapp.biggshare.MainActivityTest.fragment;
import static com.telvavex.shareapp.biggshare.New_Sharing_activities.CreatinhhotpostTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SendFilesTest {

    @Before
    public void clearPicks() {
        // Both Utils lists are static, so picks from other tests would otherwise leak into the
        // list compared below.
        Utils.EXTRA_ARRAY_LIST.clear();
        Utils.finallist_pf_files.clear();
    }

    @Test
    public void listsDownloadsInThreeGridsAndBackReturnsToTheMenu() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        String[] names = {"guide.pdf", "notes.txt", "photos.zip"};
        for (String name : names) {
            // The files are empty; only their names and extensions matter to the grids.
            new File(downloads, name).createNewFile();
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        // Root view of the SendFiles fragment, present after tab index 2 is selected.
        final View root = fragment(activity, SendFiles.class).getView();
        final int[] grids = {R.id.gv, R.id.gv_txt, R.id.gv_zip};
        for (final int id : grids) {
            // Waits for all three grids to have an adapter, since the clicks below read adapter
            // contents.
            waitFor(() -> ((GridView) root.findViewById(id)).getAdapter() != null);
        }

        // buttons, grids, texts and names are parallel arrays: index 0 is pdf, 1 txt, 2 zip.
        int[] buttons = {R.id.send_filez_ebook, R.id.send_filez_documents, R.id.send_filez_zip};
        int[] texts = {R.id.pdf_txt, R.id.txt_txt, R.id.zip_txt};
        View menu = root.findViewById(R.id.main_linear_layout);
        for (int i = 0; i < 3; i++) {
            root.findViewById(buttons[i]).performClick();
            GridView grid = root.findViewById(grids[i]);
            assertEquals(View.VISIBLE, grid.getVisibility());
            assertEquals(View.GONE, menu.getVisibility());
            // Each grid must hold exactly one item, so every type filter has to exclude the other
            // two files.
            assertEquals(1, grid.getAdapter().getCount());
            View row = grid.getAdapter().getView(0, null, grid);
            assertEquals(names[i], ((TextView) row.findViewById(texts[i])).getText().toString());
            // Only the pdf row is clicked. It must become the single pick, show the send button,
            // and leave the count view hidden.
            if (i == 0) {
                row.performClick();
                assertEquals(Collections.singletonList(new File(downloads, names[0]).getPath()), Utils.EXTRA_ARRAY_LIST);
                assertEquals(View.VISIBLE, MainActivity.floatingActionButton.getVisibility());
                // The count shows once, on the button.
                assertEquals(View.GONE, MainActivity.size_number.getVisibility());
            }

            // A full back press is a down then an up key event. Afterwards the menu must be
            // visible, the grid gone, and the activity still running.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(View.VISIBLE, menu.getVisibility());
            assertEquals(View.GONE, grid.getVisibility());
            assertFalse(activity.isFinishing());
        }
    }
}
