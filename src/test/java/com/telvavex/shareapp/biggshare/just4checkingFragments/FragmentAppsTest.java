/*
 * Checks the apps tab fragmentApps of MainActivity with an installed app whose label is styled
 * HTML. Ticking that app must add its APK path to both pick lists and update the count and send
 * button. Toggling select-all twice must leave nothing picked. A second test holds back AsyncTask
 * work, so select-all is pressed before the apps load and an activity is destroyed before its
 * queued loads run.
 */
package com.telvavex.shareapp.biggshare.just4checkingFragments;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.telvavex.shareapp.biggshare.MainActivity;
import com.telvavex.shareapp.biggshare.New_Sharing_activities.Utils;
import com.telvavex.shareapp.biggshare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.telvavex.shareapp.biggshare.MainActivityTest.fragment;
import static com.telvavex.shareapp.biggshare.New_Sharing_activities.CreatinhhotpostTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentAppsTest {

    @Before
    public void clearPicks() {
        Utils.EXTRA_ARRAY_LIST.clear();
        Utils.finallist_pf_files.clear();
    }

    /** Installs a user app whose label is styled text. */
    private static String installNotes() {
        // The publicSourceDir path is what both pick lists are expected to hold for this app.
        String apk = "/data/app/com.example.notes/base.apk";
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Html.fromHtml gives a Spanned label with bold styling; the grid must still show the
        // plain text Notes.
        info.applicationInfo.nonLocalizedLabel = Html.fromHtml("<b>Notes</b>");
        info.applicationInfo.publicSourceDir = apk;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return apk;
    }

    @Test
    public void tickingAnAppThenSelectNoneKeepsThePicksAndCount() throws Exception {
        String apk = installNotes();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View root = fragment(activity, fragmentApps.class).getView();
        final RecyclerView grid = root.findViewById(R.id.recycler_viewimages);
        // Waits until every adapter item has a child view, so the search below sees all rows.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount());
        View row = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Keeps the row whose app_name text reads Notes.
            if ("Notes".equals(((TextView) grid.getChildAt(i).findViewById(R.id.app_name)).getText().toString())) {
                row = grid.getChildAt(i);
            }
        }

        row.findViewById(R.id.rl_select).performClick();
        // Ticking must record the path in EXTRA_ARRAY_LIST and the same path as a File in
        // finallist_pf_files.
        assertEquals(Collections.singletonList(apk), Utils.EXTRA_ARRAY_LIST);
        assertEquals(Collections.singletonList(new File(apk)), Utils.finallist_pf_files);
        assertEquals("1", MainActivity.size_number.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.floatingActionButton.getVisibility());

        View selectAll = root.findViewById(R.id.seelct_all_checbox);
        // The first click selects all and the second deselects all. Afterwards both lists are
        // empty, the count reads "0" and the send button is gone.
        selectAll.performClick();
        selectAll.performClick();
        assertTrue(Utils.EXTRA_ARRAY_LIST.isEmpty() && Utils.finallist_pf_files.isEmpty());
        assertEquals("0", MainActivity.size_number.getText().toString());
        assertEquals(View.GONE, MainActivity.floatingActionButton.getVisibility());
    }

    @Test
    public void selectAllBeforeTheAppsLoadAndLeavingBeforeTheyLoad() throws Exception {
        String apk = installNotes();
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is queued in loads instead of running, so the test decides when the apps
        // load.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Select-all is clicked while the app list has not loaded; once the queued loads run, the
        // APK must be picked.
        fragment(activity, fragmentApps.class).getView().findViewById(R.id.seelct_all_checbox).performClick();
        runAll(loads);
        assertTrue(Utils.EXTRA_ARRAY_LIST.contains(apk) && Utils.finallist_pf_files.contains(new File(apk)));

        // The screen is closed while the apps and images still load.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // This second activity is destroyed before its queued loads run; the test passes if
        // running them afterwards throws nothing.
        left.pause().stop().destroy();
        runAll(loads);
    }

    /**
     * Runs queued tasks in order, including any that a task enqueues while running, then idles the
     * main looper so posted results are delivered.
     */
    private static void runAll(List<Runnable> loads) {
        while (!loads.isEmpty()) {
            loads.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
