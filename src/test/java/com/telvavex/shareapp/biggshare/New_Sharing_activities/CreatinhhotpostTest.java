/*
 * Tests the receive screen Creatinhhotpost and provides helpers that other test classes reuse.
 * waitFor polls a condition while running main-looper work, file writes seeded random bytes, and
 * gatewayIsThisMachine sets the shadowed DHCP gateway so senders reach a receiver in the same JVM.
 * One test sends four files and checks where they land, how the list shows them, what opening one
 * starts, and that back clears the list. Two others drive the local-only hotspot callback by
 * reflection to check the success display, the failure text, and release on destroy.
 */
package com.telvavex.shareapp.biggshare.New_Sharing_activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.DhcpInfo;
import android.net.wifi.SoftApConfiguration;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvavex.shareapp.biggshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CreatinhhotpostTest {

    /** Runs main-looper work until the condition holds; other threads work meanwhile. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows the condition 20000 ms; past that the assertion fails with "timed out" instead of
        // hanging the run.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Work posted to the main looper runs only when the paused looper is idled, so a
            // condition that depends on listener callbacks could never turn true without this
            // step.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives socket threads time to progress between checks.
            Thread.sleep(10);
        }
    }

    static File file(File dir, String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding with the size makes contents depend only on the size; a size of 0 gives an empty
        // file.
        new Random(size).nextBytes(bytes);
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    public static void gatewayIsThisMachine(Context context) {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, little-endian
        // Installs this DhcpInfo on the shadowed WifiManager of the given context, so code reading
        // that context's DHCP info sees the loopback gateway.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    @Test
    public void sentFilesArriveAreListedOpenAndBackClears() throws Exception {
        // setup runs create, start and resume, so the screen's views exist before anything is
        // sent.
        Creatinhhotpost activity = Robolectric.buildActivity(Creatinhhotpost.class).setup().get();
        gatewayIsThisMachine(activity);
        File out = Files.createTempDirectory("out").toFile();
        // The four files cover a large file, a small text, an empty file (song.mp3, 0 bytes) and a
        // second image type.
        List<File> sent = Arrays.asList(file(out, "photo.jpg", 300000), file(out, "notes.txt", 1234),
                file(out, "song.mp3", 0), file(out, "anim.gif", 500));

        new DataSender(activity).send(sent);
        // Waits until all four received files are in the static list and the summary toast has
        // appeared.
        waitFor(() -> Utils.finallist_pf_files.size() == 4 && ShadowToast.getTextOfLatestToast() != null);

        assertEquals("4 files sent", ShadowToast.getTextOfLatestToast());
        // Expected subfolder per sent file, in send order: jpg and gif go to Images, txt to
        // Documents, mp3 to Music. Each subfolder sits in a folder named SHAREALL.
        String[] folders = {"Images", "Documents", "Music", "Images"};
        ListView list = activity.findViewById(R.id.media_list_view1);
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            File got = Utils.finallist_pf_files.get(i);
            assertEquals(folders[i], got.getParentFile().getName());
            assertEquals("SHAREALL", got.getParentFile().getParentFile().getName());
            assertArrayEquals(Files.readAllBytes(sent.get(i).toPath()), Files.readAllBytes(got.toPath()));
            // Each adapter row must show the sent file's name and its length as formatted by
            // Formatter.formatFileSize for this context, so an empty file shows the formatted zero
            // size.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(sent.get(i).getName(), ((TextView) row.findViewById(R.id.text_title)).getText().toString());
            assertEquals(Formatter.formatFileSize(activity, sent.get(i).length()),
                    ((TextView) row.findViewById(R.id.text_detail)).getText().toString());
        }

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/*", open.getType());
        assertEquals(Utils.finallist_pf_files.get(0).getAbsolutePath(), open.getData().getPath());

        // Back must both empty the shared received list and finish the activity.
        activity.onBackPressed();
        assertTrue(Utils.finallist_pf_files.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hotspotDetailsShowAsTextAndQrCode() {
        // Keeps the controller so that this same activity can later be paused, stopped and
        // destroyed.
        ActivityController<Creatinhhotpost> screen = Robolectric.buildActivity(Creatinhhotpost.class).setup();
        Creatinhhotpost activity = screen.get();
        // On Android 8 and later only the local-only hotspot is asked for.
        assertFalse(((TextView) activity.findViewById(R.id.wifi_info)).getText().toString().contains("failed"));
        // The application context's WifiManager is the instance whose private callback field is
        // read below.
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // The local-only hotspot is asked for 100 ms after start; the system then answers the
        // callback the screen registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The private mLOHSCallbackProxy field is read by reflection to get the callback the
        // screen registered; non-null means a local-only hotspot request is pending.
        Object callback = ReflectionHelpers.getField(wifi, "mLOHSCallbackProxy");
        assertNotNull(callback);
        // This configuration is what the callback reports; its SSID and passphrase are what the
        // screen must then display.
        SoftApConfiguration config = new SoftApConfiguration.Builder().setSsid("AndroidShare_1234")
                .setPassphrase("s3cretpass", SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build();
        // onHotspotStarted is called directly on the proxy, and the idle that follows runs what
        // the screen posts to the main thread.
        ReflectionHelpers.callInstanceMethod(callback, "onHotspotStarted",
                ReflectionHelpers.ClassParameter.from(SoftApConfiguration.class, config));
        shadowOf(Looper.getMainLooper()).idle();

        // On success, the QR layout must be visible, the text must hold both name and passphrase,
        // and the QR image must be a bitmap of nonzero width.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_this_qr_code_layout).getVisibility());
        String text = ((TextView) activity.findViewById(R.id.wifi_name_n_pass_textview)).getText().toString();
        assertTrue(text, text.contains("AndroidShare_1234") && text.contains("s3cretpass"));
        ImageView qr = activity.findViewById(R.id.qrImage);
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);

        // A hotspot opened the older way reports itself by broadcast.
        WifiConfiguration ap = new WifiConfiguration();
        // The SSID starts with WifiApManager.SSID_PREFIX. After the broadcast below reports
        // WIFI_AP_STATE_ENABLED, the screen must show this SSID in hotspot_name.
        ap.SSID = WifiApManager.SSID_PREFIX + "phone";
        wifi.setWifiApConfiguration(ap); // shadowed
        activity.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED")
                .putExtra("wifi_state", WifiApManager.WIFI_AP_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ap.SSID, ((TextView) activity.findViewById(R.id.hotspot_name)).getText().toString());

        // Closed without back, as on rotation: the local-only hotspot is given back.
        screen.pause().stop().destroy();
        // A null field after destroy means the screen released its local-only hotspot request,
        // even though back was never pressed.
        assertNull(ReflectionHelpers.getField(wifi, "mLOHSCallbackProxy"));
    }

    @Test
    public void aHotspotThatFailsIsNotAskedForAgain() {
        Creatinhhotpost activity = Robolectric.buildActivity(Creatinhhotpost.class).setup().get();
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Advances the paused main looper by 100 ms so the delayed hotspot request has been made
        // before the field is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Object callback = ReflectionHelpers.getField(wifi, "mLOHSCallbackProxy");

        // Reports failure with ERROR_TETHERING_DISALLOWED through the same reflective callback.
        ReflectionHelpers.callInstanceMethod(callback, "onHotspotFailed", ReflectionHelpers.ClassParameter.from(int.class,
                WifiManager.LocalOnlyHotspotCallback.ERROR_TETHERING_DISALLOWED));
        shadowOf(Looper.getMainLooper()).idle();

        // The field must still hold the same object, so no new request replaced the failed one,
        // and the info text must mention the failure.
        assertSame(callback, ReflectionHelpers.getField(wifi, "mLOHSCallbackProxy"));
        assertTrue(((TextView) activity.findViewById(R.id.wifi_info)).getText().toString().contains("failed"));
    }
}
