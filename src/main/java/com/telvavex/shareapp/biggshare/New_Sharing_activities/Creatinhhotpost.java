/*
 * Turns the device into a Wi-Fi hotspot for receiving shared files, shows the hotspot's name and
 * password as text and as a QR code, and opens a received file in another app when its row is
 * tapped. On Android O and later it switches Wi-Fi off and, 100 ms later, asks the system for a
 * local-only hotspot; on older versions it calls WifiApManager.startWifiAp, and WifiApManager
 * reports state back through the listener methods here. Screen widgets, the media adapter and the
 * progress state sit in public static fields so code outside the class can reach them. Utils'
 * shared file lists are cleared on create, on back and on destroy, and leaving shows a loaded
 * interstitial ad before finishing.
 */
package com.telvavex.shareapp.biggshare.New_Sharing_activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUriExposedException;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.zxing.WriterException;
import com.telvavex.shareapp.biggshare.R;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * mWifiApManager is built with this activity as its listener, so the WifiStateListener callbacks
 * below are where hotspot and network events arrive.
 */
public class Creatinhhotpost extends AppCompatActivity implements WifiApManager.WifiStateListener {

    /**
     * Action matched by mReceiver; the same string is the filter registered in onCreate.
     */
    public static final String ACTION_UPDATE_RECEIVER = "action_update_receiver";
    /**
     * Rebuilt in onCreate on O and later and on each enabled report in onWifiApStateChanged, and
     * set to null when leaving via back.
     */
    public static MediaListAdapter_recieving mReceiverMediaListAdapter;
    public static Drawable APKicon = null;
    /**
     * Last percentage handed to progressChange; because it is static it carries over between
     * instances of this screen.
     */
    public static int lastupdate = 0;
    public static Custom_Adapter adapter;
    public static ListView mListView;
    /**
     * Cleared at the start of onCreate so entries from an earlier session do not remain.
     */
    public static ArrayList<RecevingModel> list = new ArrayList<>();
    public static int count = 0;
    static final int SocketServerPORT = 8080;
    /**
     * Computed once when the class loads: the external storage root plus a SHAREALL folder, handed
     * to each DataReceiver as its storage directory.
     */
    private static final String STORE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "SHAREALL";
    static RippleTrasnfer rippleTrasnfer;
    public static ListView media_list_view1;
    public static Creatinhhotpost wifishare_obj;
    public static boolean sendcheck = true;
    public static TextView transfer_completed_textview;
    TextView hotspot_name;

    static ProgressBar myprogress;
    public static TextView text_detail1;
    public static TextView text_title1;


    WifiManager manager;
    SharedPreferences sharedPreferences;
    ImageView qrImage;

    Bitmap bitmap;
    QRGEncoder qrgEncoder;

    AdView adView;
    ServerSocket serverSocket;

    LinearLayout scan_this_qr_code_layout;


    private Button mWifiEnableButton;
    private Button mWifiReceiveButton;
    private TextView mInfo;

    /**
     * Starts false; onCreate flips it to true straight away, so a fresh screen begins in the
     * hotspot-on state.
     */
    private boolean mWifiApEnable;

    private WifiApManager mWifiApManager;


    InterstitialAd mInterstitialAd;
    TextView wifi_name_n_pass_textview;

    Boolean device_image_is_Visible = false;
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Thread policy that permits every operation, so StrictMode raises no violations for work
        // done on the main thread, such as network or disk access.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.reactivty_recieving);

        // Clears the shared file list that item positions in media_list_view1 index into, so taps
        // cannot reach a file from a previous session.
        Utils.finallist_pf_files.clear();
        list.clear();


        scan_this_qr_code_layout = findViewById(R.id.scan_this_qr_code_layout);
        myprogress = findViewById(R.id.progrezzbars);
        // The interstitial request starts here so the ad can load while the user receives files,
        // before onBackPressed checks isLoaded.
        ads_loading();
        sharedPreferences = getSharedPreferences("Share_all_pref", MODE_PRIVATE);
        mWifiEnableButton = findViewById(R.id.wifi_enable);
        mWifiReceiveButton = findViewById(R.id.wifi_receive);
        mListView = findViewById(R.id.media_list_view);
        media_list_view1 = findViewById(R.id.media_list_view1);
        mWifiApManager = new WifiApManager(this, this);
        hotspot_name = findViewById(R.id.hotspot_name);
        rippleTrasnfer = findViewById(R.id.content);
        qrImage = findViewById(R.id.qrImage);
        wifi_name_n_pass_textview = findViewById(R.id.wifi_name_n_pass_textview);
        mInfo = findViewById(R.id.wifi_info);
        text_detail1 = findViewById(R.id.text_detail1);
        transfer_completed_textview = findViewById(R.id.trasnfer_completed_textview);
        text_title1 = findViewById(R.id.text_title1);


        // The flag is still false here, so this first text is replaced a few lines below.
        mWifiEnableButton.setText(mWifiApEnable ? "Turn off hot spots" : "Create a hot spot to receive data");
        mWifiEnableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the state; the label always describes the next action, not the
                // current state.
                mWifiApEnable = !mWifiApEnable;
                mWifiEnableButton.setText(mWifiApEnable ? "Turn off hot spots" : "Create a hot spot to receive data");
                if (mWifiApEnable) {
                    // On success or failure only the status text changes; the enabled state itself
                    // is reported later through onWifiApStateChanged.
                    mInfo.setText(mWifiApManager.startWifiAp() ? "wifi hotspot created...." : "wifi hotspot created failed");
                } else {
                    mWifiApManager.stopWifiAp();
                    mInfo.setText("WIFI hotspot is closed，Can not receive data");
                }
            }
        });
        mWifiReceiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scan results come back through onScanFinished.
                mWifiApManager.startScan();
                mInfo.setText("Scanning wifi hotspot");
            }
        });
        // Because the field starts false on every new instance, this flip always yields true, so
        // the else branch below is not taken on first creation.
        mWifiApEnable = !mWifiApEnable;
        mWifiEnableButton.setText(mWifiApEnable ? "Turn off hot spots" : "Create a hot spot to receive data");
        if (mWifiApEnable) {
            // Wi-Fi is switched off first, and the hotspot request is posted 100 ms later on the
            // main thread so the switch-off has a moment to take effect; exceptions from either
            // step are ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                try {
                    turn_off_wifi();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            turnOnHotspot();
                        }
                    }, 100);
                } catch (Exception e) {
                }
            } else
                mInfo.setText(mWifiApManager.startWifiAp() ? "wifi hotspot created...." : "wifi hotspot created failed");
        } else {
            mWifiApManager.stopWifiAp();
            mInfo.setText("WIFI hotspot is closed，Can not receive data");
        }


        rippleTrasnfer.setVisibility(View.VISIBLE);
        rippleTrasnfer.startRippleAnimation();
        // On O and later the receiver is built straight away; on older versions it is built only
        // when onWifiApStateChanged reports the AP enabled with a configuration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mReceiverMediaListAdapter = new MediaListAdapter_recieving(Creatinhhotpost.this, null, false);
            if (mDataReceiver == null) {
                mDataReceiver = new DataReceiver(STORE_DIR, mReceiverMediaListAdapter);
            }
        }
        // The click position indexes Utils.finallist_pf_files directly, so that list must hold
        // files in the same order as the rows shown.
        media_list_view1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                File file = Utils.finallist_pf_files.get(position);
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // The type is chosen only from the extension of the path string, compared
                // case-insensitively; a file whose extension matches no branch does nothing on
                // tap.
                String ext = Utils.getFileExtension(String.valueOf(Utils.finallist_pf_files.get(position)));

                // Every video extension is sent with the type video/mp4, whatever its real
                // container, so the chooser offers video players.
                if (ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("avi") || ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("flv")
                        || ext.equalsIgnoreCase("mkv") || ext.equalsIgnoreCase("webm")) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(Uri.fromFile(file), "video/mp4");
                    startActivity(intent);
                }
                else if (ext.equalsIgnoreCase("acc") || ext.equalsIgnoreCase("m4a") || ext.equalsIgnoreCase("aac") || ext.equalsIgnoreCase("flac")
                        || ext.equalsIgnoreCase("ogg") || ext.equalsIgnoreCase("mid") || ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("xmf")
                        || ext.equalsIgnoreCase("wav")) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(Uri.fromFile(file), "audio/*");
                    startActivity(intent);
                }
                else if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("JPEG") || ext.equalsIgnoreCase("JPG") || ext.equalsIgnoreCase("png")) {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(Uri.fromFile(file), "image/*");
                    startActivity(intent);
                }
                else if(ext.equalsIgnoreCase("apk")){
                    StrictMode.setVmPolicy(builder.build());
                    Uri selectedUri = Uri.fromFile(file);
                    Intent fileIntent = new Intent(Intent.ACTION_VIEW);
                    fileIntent.setDataAndType(selectedUri, "application/vnd.android.package-archive");
                    fileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Creatinhhotpost.this.startActivity(fileIntent);
                }
                else if(ext.equalsIgnoreCase("txt") || ext.equalsIgnoreCase("doc")){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(Uri.fromFile(file), ext.equalsIgnoreCase("doc") ? "application/msword" : "text/plain");
                    startActivity(intent);
                }
                else if(ext.equalsIgnoreCase("zip")){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) try {
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                            Uri photoURI = FileProvider.getUriForFile(Creatinhhotpost.this, "com.telvavex.shareapp.biggshare.provider", file);
                            intent.setDataAndType(photoURI, "application/zip");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(intent);
                        } catch (FileUriExposedException e) {
                            Toast.makeText(Creatinhhotpost.this, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                        } catch (Exception ignored) {
                            Toast.makeText(Creatinhhotpost.this, "Opps Something went wrong...", Toast.LENGTH_LONG).show();
                        }
                        else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), "application/zip");
                            startActivity(intent);
                    }
                }
            }
        });


        // Paired with unregisterReceiver in onDestroy; removing one without the other leaks the
        // receiver or throws on unregister.
        registerReceiver(mReceiver, new IntentFilter(ACTION_UPDATE_RECEIVER));

    }


    /**
     * Asks the system for a local-only hotspot; the callback Handler is created on the main
     * thread, so the callbacks can update views directly.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void turnOnHotspot() {
        try {
            manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            manager.startLocalOnlyHotspot(new WifiManager.LocalOnlyHotspotCallback() {
                @Override
                public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
                    super.onStarted(reservation);
                    // Kept so turnOffHotspot can close it; the system hotspot lasts only while
                    // this reservation is open.
                    mReservation = reservation;
                    String hotspotName = reservation.getWifiConfiguration().SSID;
                    // Built as HTML so the SSID and password appear in bold between the two
                    // localized phrases.
                    String wifi_name_n_pass = getResources().getString(R.string.scan_this_qr_code) + "  [ <b>" + hotspotName + "</b> ] " + getResources().getString(R.string.with_the_password) + " [ <b>" + reservation.getWifiConfiguration().preSharedKey + "</b> ]";
                    wifi_name_n_pass_textview.setText(Html.fromHtml(wifi_name_n_pass));
                    scan_this_qr_code_layout.setVisibility(View.VISIBLE);
                    WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    Display display = manager.getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    int width = point.x;
                    int height = point.y;
                    // The QR code is three quarters of the smaller screen side: on a 1080 by 1920
                    // screen that is 1080 * 3 / 4 = 810 pixels.
                    int smallerDimension = width < height ? width : height;
                    smallerDimension = smallerDimension * 3 / 4;
                    // The QR payload is the SSID and the pre-shared key joined by a question mark.
                    qrgEncoder = new QRGEncoder(hotspotName + "?" + reservation.getWifiConfiguration().preSharedKey, null, "TEXT_TYPE", smallerDimension);
                    // Name and password are saved under keys taken from string resources, so
                    // readers of these preferences must use the same resources.
                    sharedPreferences
                            .edit()
                            .putString(getResources().getString(R.string.hotspot_name_pref), hotspotName)
                            .apply();
                    sharedPreferences
                            .edit()
                            .putString(getResources().getString(R.string.hotspot_pass_pref), reservation.getWifiConfiguration().preSharedKey)
                            .apply();
                    // If encoding fails the QR image is simply left empty; the text above still
                    // shows the credentials.
                    try {
                        bitmap = qrgEncoder.encodeAsBitmap();
                        qrImage.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                    }
                    if (activity_started){
                    reservation.close();}
                }
                @Override
                public void onStopped() {
                    super.onStopped();
                    Toast.makeText(Creatinhhotpost.this, "hotspot stoped", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailed(int reason) {
                    super.onFailed(reason);
                    // Failure only updates the status text; no retry is attempted.
                    mInfo.setText("wifi hotspot created failed");
                }
            }, new Handler());
        } catch (IllegalStateException e) {
            // Exceptions thrown while making the request land here; failures reported by the
            // system arrive in onFailed instead.
            Toast.makeText(this, "Opps something went wrong please try again....", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            mInfo.setText("wifi hotspot created failed");
        }
    }

    /**
     * Switches Wi-Fi off through the application context's WifiManager.
     */
    private void turn_off_wifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
    }

    /**
     * Builds a default ad request and loads it into the interstitial created by ads_loading, which
     * must run first.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
    }

    private void ads_loading() {
        // The ad unit id comes from a string resource.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        requestNewInterstitial();
    }

    private DataSender mDataSender;
    private DataReceiver mDataReceiver;

    /**
     * Static accessor for the shared wifishare_obj field.
     */
    public static Creatinhhotpost getWifi_obj() {
        return wifishare_obj;
    }


    @Override
    public void onWifiApStateChanged(int state) {
        // The configuration is read from WifiApManager at each callback; nothing happens unless
        // the AP is enabled and a configuration exists.
        WifiConfiguration config = mWifiApManager.getWifiApConfiguration();
        if (state == WifiApManager.WIFI_AP_STATE_ENABLED && config != null) {
            hotspot_name.setText(config.SSID);
            // Both buttons are disabled once the AP is up, so the user cannot toggle the hotspot
            // or start a scan while receiving.
            mWifiEnableButton.setEnabled(false);
            mWifiReceiveButton.setEnabled(false);
            // Nulling first makes both checks below pass, so each enabled report builds a fresh
            // adapter and DataReceiver pair.
            mReceiverMediaListAdapter = null;
            mDataReceiver = null;
            if (mReceiverMediaListAdapter == null) {
                mReceiverMediaListAdapter = new MediaListAdapter_recieving(Creatinhhotpost.this, null, false);
                if (mDataReceiver == null) {
                    mDataReceiver = new DataReceiver(STORE_DIR, mReceiverMediaListAdapter);
                }
            }
        }
    }

    @Override
    public void onWifiStateChanged(int state, int oldState) {

    }

    @Override
    public void onConnectionPreparing(String ssid) {
        // The SSID is placed directly before the message text with no separator.
        Toast.makeText(Creatinhhotpost.this, ssid + "Creating Hotspot", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionPrepared(boolean created, String ssid) {
    }

    @Override
    public void onConnectNetworkSucceeded(NetworkInfo info, WifiInfo wifiInfo) {
        if (!wifiInfo.getSSID().contains(WifiApManager.SSID_PREFIX)) {
        }
    }

    @Override
    public void onConnectNetworkFailed(NetworkInfo info) {
    }


    @Override
    public void onNetworkIdsChanged() {

    }

    @Override
    public void onSupplicantConnectionChanged(boolean connected) {

    }

    @Override
    public void onSupplicantStateChanged(SupplicantState state, int wifiError) {

    }

    @Override
    public void onRSSIChanged(int newRSSI) {

    }

    @Override
    public void onScanFinished(List<ScanResult> results) {
    }

    @Override
    public void onPickWifiNetwork() {
    }

    /**
     * Null until onStarted delivers a reservation.
     */
    private WifiManager.LocalOnlyHotspotReservation mReservation;

    /**
     * Closing the reservation releases the local-only hotspot; before onStarted has run this does
     * nothing.
     */
    private void turnOffHotspot() {
        if (mReservation != null) {
            mReservation.close();
        }
    }

    /**
     * Scans received files into the gallery and closes the hotspot, then either shows the ad and
     * defers cleanup to onAdClosed or cleans up and finishes at once.
     */
    @Override
    public void onBackPressed() {
        activity_started = false;
        refresh_Gallery();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            turnOffHotspot();
        }

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mReceiverMediaListAdapter = null;
            mDataReceiver = null;
            Utils.finallist_pf_files.clear();
            Utils.increment = 0;
            Utils.EXTRA_ARRAY_LIST.clear();
            finish();
        }
        // The listener is attached after show is called; its cleanup matches the no-ad branch so
        // both exits leave Utils in the same empty state.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mReceiverMediaListAdapter = null;
                mDataReceiver = null;
                Utils.finallist_pf_files.clear();
                Utils.increment = 0;
                Utils.EXTRA_ARRAY_LIST.clear();
                finish();
            }
        });
    }

    /**
     * Sends one media-scanner broadcast per received file so gallery and music apps list it; with
     * an empty list nothing is sent.
     */
    public void refresh_Gallery() {
        for (int i = 0; i <= Utils.finallist_pf_files.size() - 1; i++) {
            File file = new File(Utils.finallist_pf_files.get(i).toString());
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /**
     * Repeats the back-press cleanup because the screen can be destroyed without passing through
     * onBackPressed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity_started = false;
        refresh_Gallery();
        // Closed here too for a screen left without back, as on rotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            turnOffHotspot();
        }
        // Must follow the registration in onCreate; destroy is also passed this listener so
        // WifiApManager can drop it.
        unregisterReceiver(mReceiver);
        mWifiApManager.destroy(this);
        // Resets the shared Utils state so the next session starts from an empty list and a zero
        // counter.
        Utils.FIRST_TIME = false;
        Utils.finallist_pf_files.clear();
        Utils.EXTRA_ARRAY_LIST.clear();
        Utils.increment = 0;
    }


    /**
     * Reacts only to the update action and does nothing else with it.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_UPDATE_RECEIVER.equals(action)) {
            }
        }
    };

    /**
     * A dialog that cannot be dismissed by back or an outside tap: refusing finishes the screen,
     * allowing opens this app's write-settings page.
     */
    private void showAlert() {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle("Hotspot Permission!");
        alert.setCancelable(false);
        alert.setMessage("Please Allow Share All to get this permission in order to work propery");
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, "DON'T ALLOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alert.setButton(DialogInterface.BUTTON_POSITIVE, "ALLOW", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Set before leaving so onResume knows to start the hotspot once the user returns
                // with permission granted.
                goto_settings = true;
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        alert.show();
    }

    Boolean goto_settings = false;
    Boolean notfinish= false;
    /**
     * On M and later the dialog reappears on every resume while the write-settings permission is
     * missing.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                showAlert();
            } else {
                // Starts the AP through WifiApManager only after a return from the settings page,
                // then clears the flag so later resumes do not start it again.
                if (goto_settings){
                    mWifiApManager.startWifiAp();
                        goto_settings = false;
                    }
            }
        }
    }

    /**
     * Updates only when the percentage changes, so repeated calls with 42 redraw once. The bar is
     * made visible on every change, but values of 100 or more leave the bar and texts at their
     * previous state, for example 99.
     */
    public void progressChange(int progress_percentage, String title_text_view, String file_name_showing) {
        if (lastupdate != progress_percentage) {
            lastupdate = progress_percentage;
            myprogress.setVisibility(View.VISIBLE);
            if (progress_percentage < 100) {
                myprogress.setProgress(progress_percentage);
                text_title1.setText(title_text_view);
                text_detail1.setText(file_name_showing);
            }
        }
    }
    /**
     * Read in onStarted to decide whether the reservation is closed immediately; cleared on back
     * and in onDestroy.
     */
    Boolean activity_started = false;
}
