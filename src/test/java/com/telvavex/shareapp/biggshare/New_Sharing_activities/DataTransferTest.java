/*
 * Exercises DataSender and DataReceiver over loopback sockets. The recorder listener logs each
 * callback as a string built from the receiver name, whether it ran on the main looper, and the
 * event, so tests can assert order and thread together. The tests cover a newer receiver taking
 * files from an older one, a name clash within one send, failure when nothing listens, and a
 * transfer cut short by hand-written wire data. A last test parses a size beyond the int range.
 */
package com.telvavex.shareapp.biggshare.New_Sharing_activities;

import static com.telvavex.shareapp.biggshare.New_Sharing_activities.CreatinhhotpostTest.file;
import static com.telvavex.shareapp.biggshare.New_Sharing_activities.CreatinhhotpostTest.gatewayIsThisMachine;
import static com.telvavex.shareapp.biggshare.New_Sharing_activities.CreatinhhotpostTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class DataTransferTest {
    /**
     * The Robolectric application context, used for the Wi-Fi shadow and as the sender's context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static DataTransferListener recorder(final String name, final List<String> events) {
        return new DataTransferListener() {
            // Tags an event " main " when the callback runs on the main looper and " other "
            // otherwise. Every expected string below uses " main ", so a callback delivered on a
            // socket thread fails the asserts.
            private String where() {
                return name + (Looper.myLooper() == Looper.getMainLooper() ? " main " : " other ");
            }

            @Override
            public void onBegin(MediaItem item) {
                events.add(where() + "begin " + item.mTitle);
            }

            @Override
            public void onProgress(MediaItem item, long current, long max) {
                // Progress is logged as current/max, for example "200000/200000" when a
                // 200000-byte file completes.
                events.add(where() + current + "/" + max);
            }

            @Override
            public void onEnd(MediaItem item) {
                // Logs whether the received file is already in Utils.finallist_pf_files when onEnd
                // runs, so "end true" means the list was updated before the callback.
                events.add(where() + "end " + Utils.finallist_pf_files.contains(new File(item.mData)));
            }
        };
    }

    @Test
    public void theNewestReceiverGetsTheFiles() throws Exception {
        gatewayIsThisMachine(context);
        File older = Files.createTempDirectory("older").toFile();
        File newer = Files.createTempDirectory("newer").toFile();
        // The list is synchronized because the test thread reads it while callbacks may add to it
        // from elsewhere.
        List<String> events = Collections.synchronizedList(new ArrayList<String>());
        File out = Files.createTempDirectory("out").toFile();
        // The screen's receiver has been getting files when the hotspot brings a newer one.
        new DataReceiver(older.getPath(), recorder("older", events));
        new DataSender(context).send(Collections.singletonList(file(out, "first.txt", 10)));
        waitFor(() -> events.contains("older main end true"));
        // The newer receiver is created while the older one was never closed; later files are
        // expected to reach only the newer one.
        new DataReceiver(newer.getPath(), recorder("newer", events));
        // Clearing here makes index 0 below the first event of the second send.
        events.clear();
        File sent = file(out, "report.pdf", 200000);
        // A second file of the same name, from another folder, goes in the same send.
        File sameName = file(Files.createTempDirectory("other").toFile(), "report.pdf", 300);

        new DataSender(context).send(Arrays.asList(sent, sameName));
        // Two "newer main end true" events mean both files of the second send arrived at the newer
        // receiver.
        waitFor(() -> Collections.frequency(events, "newer main end true") == 2);

        assertEquals("newer main begin report.pdf", events.get(0));
        assertTrue(events.contains("newer main 200000/200000"));
        // The second report.pdf must be saved as report(1).pdf, not over the first; each file's
        // contents are compared separately.
        assertTrue(events.contains("newer main begin report(1).pdf"));
        assertArrayEquals(Files.readAllBytes(sent.toPath()),
                Files.readAllBytes(new File(newer, "Documents/report.pdf").toPath()));
        assertArrayEquals(Files.readAllBytes(sameName.toPath()),
                Files.readAllBytes(new File(newer, "Documents/report(1).pdf").toPath()));
        // Nothing from the second send may reach the older receiver's folder.
        assertFalse(new File(older, "Documents/report.pdf").exists());
    }

    @Test
    public void sendingToNothingListeningReportsFailure() throws Exception {
        gatewayIsThisMachine(context);
        // The receiver is closed right after it is made, so nothing is listening and the send must
        // show a toast starting with "Sending failed".
        new DataReceiver(Files.createTempDirectory("in").toString(), recorder("in", new ArrayList<String>())).close();

        new DataSender(context).send(Collections.singletonList(file(Files.createTempDirectory("out").toFile(), "a.txt", 10)));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sending failed"));
    }

    @Test
    public void aTransferBrokenOffLeavesNoFile() throws Exception {
        File in = Files.createTempDirectory("in").toFile();
        List<String> events = Collections.synchronizedList(new ArrayList<String>());
        new DataReceiver(in.getPath(), recorder("in", events));
        // The header is a Java Properties text with the keys title, _size, _id and duration.
        Properties props = new Properties();
        props.setProperty("title", "cut.zip");
        props.setProperty("_size", "1000");
        props.setProperty("_id", "7");
        props.setProperty("duration", "0");
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        props.store(header, null);

        // The sender goes away after 400 of 1000 bytes.
        try (DataOutputStream out = new DataOutputStream(
                new Socket(InetAddress.getLoopbackAddress(), Creatinhhotpost.SocketServerPORT).getOutputStream())) {
            // Wire layout as written here: an int header length, the header bytes, a long payload
            // length, then the payload. Only 400 of the declared 1000 bytes are sent before the
            // socket closes.
            out.writeInt(header.size());
            header.writeTo(out);
            out.writeLong(1000);
            out.write(new byte[400]);
        }
        // Expected outcome: progress reached 400/1000, and the partial Documents/cut.zip does not
        // exist afterwards.
        waitFor(() -> events.contains("in main 400/1000") && !new File(in, "Documents/cut.zip").exists());

        // A broken transfer must fire no end callback and add nothing to the received list.
        assertFalse(events.toString().contains("end"));
        assertTrue(Utils.finallist_pf_files.isEmpty());
    }

    @Test
    public void aSizeOfTwoGigabytesOrMoreIsRead() {
        Properties props = new Properties();
        // 3000000000 exceeds Integer.MAX_VALUE (2147483647), so the size must be read as a long to
        // come back unchanged.
        props.setProperty("_size", "3000000000");
        assertEquals(3000000000L, new MediaItem(props).mSize);
    }
}
