/*
 * Robolectric tests of the four history screens. Each screen lists the files of one SHAREALL
 * subfolder under external storage. The helpers write three-byte files, launch a screen, force a
 * layout so the RecyclerView builds its rows, and read texts, icons and started intents from those
 * rows. The tests cover listing sorted by name, empty and missing folders, deleting one row after
 * confirmation, opening a file with an ACTION_VIEW intent of its type, and delete-all, which acts
 * only after a yes. EmptyMedia is registered before each test.
 */
package com.telvavex.shareapp.biggshare.MYHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavex.shareapp.biggshare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The four history screens, opened as the chooser opens them, on files in SHAREALL. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {

    /** Stands in for MediaStore, which Adapter_Images_history queries before deleting an image. */
    public static class EmptyMedia extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns an empty cursor with the requested columns, so any lookup finds no media row.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return new MatrixCursor(p); }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Parallel arrays: screen SCREENS[i] lists folder FOLDERS[i], which holds the files NAMES[i].
     */
    static final Class<?>[] SCREENS = {Images_history.class, Music_History.class, Apps_history.class, Documents_history.class};
    static final String[] FOLDERS = {"Images", "Music", "Apps", "Documents"};
    /**
     * In each pair the first name sorts before the second. open writes them in the other order, so
     * finding the first name at row 0 shows the list is sorted by name, not by write order.
     */
    static final String[][] NAMES = {{"a.jpg", "b.png"}, {"a.mp3", "b.ogg"}, {"a.apk", "b.apk"}, {"a.pdf", "b.txt"}};

    @Before
    public void media() {
        Robolectric.setupContentProvider(EmptyMedia.class, "media");
    }

    static File write(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "SHAREALL/" + folder);
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // Every file is three bytes, which the music screen shows as "3 Bytes".
        out.write("abc".getBytes());
        out.close();
        return file;
    }

    /** Writes both files of screen i, b before a, and opens the screen. */
    static Activity open(int i) throws Exception {
        write(FOLDERS[i], NAMES[i][1]);
        write(FOLDERS[i], NAMES[i][0]);
        return open(SCREENS[i]);
    }

    @SuppressWarnings("unchecked")
    static Activity open(Class<?> screen) {
        // setup drives the activity through create, start and resume, so the list is filled before
        // the test reads it.
        return Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get();
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    static View row(Activity screen, int position) {
        RecyclerView list = list(screen);
        // The RecyclerView creates view holders only after it is measured and laid out; 480×800 is
        // room enough for the rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity screen, int position, int id) {
        return ((TextView) row(screen, position).findViewById(id)).getText().toString();
    }

    static int icon(Activity screen, int position) {
        // The shadow reports the resource id the drawable was loaded from, so document icons can
        // be compared by id.
        return shadowOf(((ImageView) row(screen, position).findViewById(R.id.iv_image)).getDrawable()).getCreatedFromResId();
    }

    static Bitmap bitmap(Activity screen, int position) {
        return ((BitmapDrawable) ((ImageView) row(screen, position).findViewById(R.id.iv_image)).getDrawable()).getBitmap();
    }

    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // Idling runs the work the button posted, so the list and the files are updated before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent tap(Activity screen, int position) {
        row(screen, position).findViewById(R.id.rl_select).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read
        // exactly once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean empty(Activity screen) {
        // A screen counts as empty only when the message is shown and the delete-all button is
        // hidden.
        return screen.findViewById(R.id.no_file_found).getVisibility() == View.VISIBLE
                && screen.findViewById(R.id.delte_btn).getVisibility() == View.GONE;
    }

    @Test
    public void eachScreenListsTheFilesOfItsFolderByName() throws Exception {
        // A real archive for Apps: the app's own resource package, labelled with the app's name.
        File apk = new File(Environment.getExternalStorageDirectory(), "SHAREALL/Apps/a.apk");
        apk.getParentFile().mkdirs();
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        write("Apps", "b.apk");
        // The apps screen is opened by class, not with open(2), which would overwrite the copied
        // a.apk with three bytes.
        Activity[] screens = {open(0), open(1), open(SCREENS[2]), open(3)};
        for (Activity screen : screens) {
            assertEquals(2, list(screen).getAdapter().getItemCount());
            assertFalse(empty(screen));
        }
        assertEquals("a.jpg", text(screens[0], 0, R.id.title_image));
        assertEquals("b.png", text(screens[0], 1, R.id.title_image));
        assertEquals("a.mp3", text(screens[1], 0, R.id.music_name));
        assertEquals("3 Bytes", text(screens[1], 0, R.id.music_size));
        assertEquals("BiggShare", text(screens[2], 0, R.id.app_name));
        // A file that is no archive keeps its own name.
        assertEquals("b.apk", text(screens[2], 1, R.id.app_name));
        assertEquals("a.pdf", text(screens[3], 0, R.id.video_name));
        assertEquals(R.mipmap.pdficon, icon(screens[3], 0));
        assertEquals(R.mipmap.txt, icon(screens[3], 1));
        // The archive's own icon; the generic one where the file gives none.
        Bitmap generic = ((BitmapDrawable) screens[2].getResources().getDrawable(R.mipmap.application)).getBitmap();
        // The real archive shows its own icon; b.apk is not an archive, so it falls back to the
        // generic one.
        assertFalse(bitmap(screens[2], 0).sameAs(generic));
        assertTrue(bitmap(screens[2], 1).sameAs(generic));
    }

    @Test
    public void anEmptyOrMissingFolderShowsTheEmptyMessage() {
        // Images and Music exist but are empty; Apps and Documents were never created.
        new File(Environment.getExternalStorageDirectory(), "SHAREALL/Images").mkdirs();
        new File(Environment.getExternalStorageDirectory(), "SHAREALL/Music").mkdirs();
        for (Class<?> screen : SCREENS) {
            // Every screen is opened fresh; the folders hold no files.
            Activity opened = open(screen);
            assertEquals(0, list(opened).getAdapter().getItemCount());
            assertTrue(empty(opened));
        }
    }

    @Test
    public void aConfirmedRowDeleteRemovesTheFileAndTheRow() throws Exception {
        for (int i = 0; i < 3; i++) { // the documents screen has no row delete
            Activity screen = open(i);
            File first = new File(Environment.getExternalStorageDirectory(), "SHAREALL/" + FOLDERS[i] + "/" + NAMES[i][0]);
            File second = new File(first.getParentFile(), NAMES[i][1]);
            // The first row is deleted and confirmed; the file is gone, the other stays, and the
            // list drops to one row.
            row(screen, 0).findViewById(R.id.delete).performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
            assertFalse(first.exists());
            assertTrue(second.exists());
            assertEquals(1, list(screen).getAdapter().getItemCount());
            assertFalse(empty(screen));

            // Deleting the last remaining row must bring back the empty state.
            row(screen, 0).findViewById(R.id.delete).performClick();
            answer(DialogInterface.BUTTON_POSITIVE);
            assertFalse(second.exists());
            assertTrue(empty(screen));
        }
    }

    @Test
    public void aTapOpensTheFileWithTheIntentOfItsType() throws Exception {
        // c.zip sorts after a.pdf and b.txt, so it appears at position 2 of the documents list.
        write("Documents", "c.zip");
        // Expected MIME types by screen and row position; only the documents screen checks a third
        // row.
        String[][] types = {{"image/*"}, {"audio/*"}, {"application/vnd.android.package-archive"},
                {"application/pdf", "text/plain", "application/zip"}};
        for (int i = 0; i < 4; i++) {
            Activity screen = open(i);
            for (int position = 0; position < types[i].length; position++) {
                Intent intent = tap(screen, position);
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(types[i][position], intent.getType());
                String name = position < 2 ? NAMES[i][position] : "c.zip";
                // The intent's data path must be the absolute path of the file shown in that row.
                assertEquals(new File(Environment.getExternalStorageDirectory(), "SHAREALL/" + FOLDERS[i] + "/" + name).getAbsolutePath(),
                        intent.getData().getPath());
            }
        }
    }

    @Test
    public void deleteAllDeletesEveryListedFileOnlyAfterYes() throws Exception {
        for (int i = 0; i < 4; i++) {
            Activity screen = open(i);
            File folder = new File(Environment.getExternalStorageDirectory(), "SHAREALL/" + FOLDERS[i]);
            screen.findViewById(R.id.delte_btn).performClick();
            // Answering no leaves both files in the folder.
            answer(DialogInterface.BUTTON_NEGATIVE);
            assertEquals(2, folder.list().length);

            screen.findViewById(R.id.delte_btn).performClick();
            // Answering yes empties the folder, clears the list and shows the empty state.
            answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals(0, folder.list().length);
            assertEquals(0, list(screen).getAdapter().getItemCount());
            assertTrue(empty(screen));
        }
    }
}
