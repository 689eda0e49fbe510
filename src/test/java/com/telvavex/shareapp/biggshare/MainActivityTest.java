/*
 * Drives the main screen's send button end to end. Two files with seeded random contents are
 * written to a temporary folder and added to the static pick lists in Utils. A DataReceiver is
 * started on a store folder, and one button press must deliver both files byte for byte into
 * per-type subfolders. The pick lists outlive a single test, so clearPicks empties them first. The
 * fragment helper is reused by other test classes to find an attached fragment by type.
 */
package com.telvavex.shareapp.biggshare;

import android.support.v4.app.Fragment;
import android.view.View;

import com.telvavex.shareapp.biggshare.New_Sharing_activities.DataReceiver;
import com.telvavex.shareapp.biggshare.New_Sharing_activities.DataTransferListener;
import com.telvavex.shareapp.biggshare.New_Sharing_activities.MediaItem;
import com.telvavex.shareapp.biggshare.New_Sharing_activities.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import static com.telvavex.shareapp.biggshare.New_Sharing_activities.CreatinhhotpostTest.gatewayIsThisMachine;
import static com.telvavex.shareapp.biggshare.New_Sharing_activities.CreatinhhotpostTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void clearPicks() {
        // Both Utils lists are static, so picks left by an earlier test in the same JVM would
        // change counts such as the "2" asserted below.
        Utils.EXTRA_ARRAY_LIST.clear();
        Utils.finallist_pf_files.clear();
    }

    /**
     * Returns the first attached support fragment that is an instance of the requested type. If
     * none is attached, it throws an AssertionError naming the type, so the test fails with a
     * clear message instead of a null pointer.
     */
    public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void buttonSendsThePickedFilesToTheReceiver() throws Exception {
        // The sizes differ (200000 against 3000 bytes) and seeds 1 and 2 make the contents
        // repeatable, so a swapped or truncated file fails the array comparison.
        byte[] pdfBytes = new byte[200000];
        byte[] jpgBytes = new byte[3000];
        new Random(1).nextBytes(pdfBytes);
        new Random(2).nextBytes(jpgBytes);
        for (File f : new File[]{tmp.newFile("guide.pdf"), tmp.newFile("photo.jpg")}) {
            // The extension picks the content: guide.pdf gets pdfBytes and photo.jpg gets
            // jpgBytes. Each file goes into both pick lists, as a path string and as a File.
            Files.write(f.toPath(), f.getName().endsWith("pdf") ? pdfBytes : jpgBytes);
            Utils.EXTRA_ARRAY_LIST.add(f.getPath());
            Utils.finallist_pf_files.add(f);
        }
        // Makes the shadowed Wi-Fi gateway the loopback address, so the DataReceiver in this same
        // JVM is the one reached.
        gatewayIsThisMachine(RuntimeEnvironment.getApplication());
        File store = tmp.newFolder("SHAREALL");
        final AtomicInteger ended = new AtomicInteger();
        // The receiver exists before the activity is set up, so it is listening when the click
        // sends; only onEnd is counted.
        new DataReceiver(store.getPath(), new DataTransferListener() {
            public void onBegin(MediaItem item) {
            }

            public void onProgress(MediaItem item, long current, long max) {
            }

            public void onEnd(MediaItem item) {
                ended.incrementAndGet();
            }
        });

        // The activity is set up after the picks were added, so at start it must show the send
        // button and the count "2".
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, MainActivity.floatingActionButton.getVisibility());
        assertEquals("2", MainActivity.size_number.getText().toString());
        MainActivity.floatingActionButton.performClick();

        // Waits until both transfers have ended on the receiver and a toast exists; that toast
        // must mention the count 2.
        waitFor(() -> ended.get() == 2 && ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("2"));
        // The pdf is expected under Documents and the jpg under Images inside the store folder.
        assertArrayEquals(pdfBytes, Files.readAllBytes(new File(store, "Documents/guide.pdf").toPath()));
        assertArrayEquals(jpgBytes, Files.readAllBytes(new File(store, "Images/photo.jpg").toPath()));
    }
}
