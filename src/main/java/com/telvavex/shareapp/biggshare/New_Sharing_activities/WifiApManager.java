/*
 * Controls the device hotspot and relays Wi-Fi broadcasts to one WifiStateListener. The
 * constructor registers a single BroadcastReceiver for eight actions on the context it is given.
 * For each broadcast the receiver reads the extras, using fixed defaults when they are missing,
 * and makes one matching listener call. Turning the hotspot on or off and reading its
 * configuration are done through WifiManager methods found by reflection. Because registration
 * happens at construction, every instance has to be paired with a destroy call.
 */
package com.telvavex.shareapp.biggshare.New_Sharing_activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Turns the Wi-Fi hotspot on and off through WifiManager's hidden calls (by reflection; devices
 * without them get false or null), and hands the system's Wi-Fi broadcasts to a WifiStateListener.
 */
public class WifiApManager {
    /** The platform's WifiManager.WIFI_AP_STATE_ENABLED. */
    public static final int WIFI_AP_STATE_ENABLED = 13;
    /**
     * The hotspot SSID is this prefix followed by Build.MODEL.
     */
    public static final String SSID_PREFIX = "ShareAll_";

    /**
     * The hotspot broadcast and its state extra are written out as string literals; every other
     * action uses a WifiManager constant.
     */
    private static final String WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
    private static final String EXTRA_WIFI_AP_STATE = "wifi_state";

    /**
     * The events WifiApManager passes on.
     */
    public interface WifiStateListener {
        /**
         * state is the broadcast's extra, or -1 when it is missing; compare it with
         * WIFI_AP_STATE_ENABLED.
         */
        void onWifiApStateChanged(int state);

        void onWifiStateChanged(int state, int oldState);

        void onConnectionPreparing(String ssid);

        /**
         * created is the result of the reflective setWifiApEnabled call.
         */
        void onConnectionPrepared(boolean created, String ssid);

        /**
         * Called only when the NetworkInfo says the network is connected. Other states such as
         * connecting produce no call at all, unless the state is FAILED.
         */
        void onConnectNetworkSucceeded(NetworkInfo info, WifiInfo wifiInfo);

        void onConnectNetworkFailed(NetworkInfo info);

        void onNetworkIdsChanged();

        void onSupplicantConnectionChanged(boolean connected);

        void onSupplicantStateChanged(SupplicantState state, int wifiError);

        /**
         * Gets Integer.MIN_VALUE when the broadcast has no RSSI extra.
         */
        void onRSSIChanged(int newRSSI);

        void onScanFinished(List<ScanResult> results);

        /** Scanning is not possible now, so the user has to pick a network. */
        void onPickWifiNetwork();
    }

    private final WifiManager mWifiManager;
    private final WifiStateListener mListener;

    /**
     * The actions are tested in order with an else-if chain, so each broadcast reaches at most one
     * callback. Actions not listed are ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WIFI_AP_STATE_CHANGED_ACTION.equals(action)) {
                mListener.onWifiApStateChanged(intent.getIntExtra(EXTRA_WIFI_AP_STATE, -1));
            } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                mListener.onWifiStateChanged(
                        intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN),
                        intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                mListener.onScanFinished(mWifiManager.getScanResults());
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.isConnected()) {
                    mListener.onConnectNetworkSucceeded(info, mWifiManager.getConnectionInfo());
                } else if (info.getDetailedState() == NetworkInfo.DetailedState.FAILED) {
                    mListener.onConnectNetworkFailed(info);
                }
            } else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
                mListener.onNetworkIdsChanged();
            } else if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(action)) {
                mListener.onSupplicantConnectionChanged(
                        intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false));
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                mListener.onSupplicantStateChanged(
                        (SupplicantState) intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE),
                        intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0));
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                mListener.onRSSIChanged(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, Integer.MIN_VALUE));
            }
        }
    };

    public WifiApManager(Context context, WifiStateListener listener) {
        // The application context is used so the WifiManager does not hold on to a short-lived
        // context.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(WIFI_AP_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        // The receiver is registered on the caller's context, not the application context, so
        // destroy must unregister it from that same context.
        context.registerReceiver(mReceiver, filter);
    }

    /**
     * Opens an open hotspot named SSID_PREFIX plus the device model. False when the device has no
     * such call or refuses.
     */
    public boolean startWifiAp() {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = SSID_PREFIX + Build.MODEL;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        // The listener is told before and after the attempt, in that order and on the calling
        // thread, and gets the same SSID both times.
        mListener.onConnectionPreparing(config.SSID);
        boolean created = setWifiApEnabled(config, true);
        mListener.onConnectionPrepared(created, config.SSID);
        return created;
    }

    public void stopWifiAp() {
        // A null configuration with false switches the hotspot off.
        setWifiApEnabled(null, false);
    }

    /** Results come to onScanFinished; when no scan can start, onPickWifiNetwork is told. */
    public void startScan() {
        // A true result only means the scan was requested; the results arrive later through
        // SCAN_RESULTS_AVAILABLE_ACTION.
        if (!mWifiManager.startScan()) {
            mListener.onPickWifiNetwork();
        }
    }

    /** The hotspot's configuration, or null where the device does not tell it. */
    public WifiConfiguration getWifiApConfiguration() {
        try {
            Method method = WifiManager.class.getMethod("getWifiApConfiguration");
            return (WifiConfiguration) method.invoke(mWifiManager);
        } catch (Exception e) {
            return null;
        }
    }

    /** Stops passing broadcasts on; the context is the one given to the constructor. */
    public void destroy(Context context) {
        context.unregisterReceiver(mReceiver);
    }

    private boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        try {
            // getMethod finds public methods only; the signature must match (WifiConfiguration,
            // boolean) exactly. The boxed Boolean result is unboxed on return.
            Method method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(mWifiManager, config, enabled);
        } catch (Exception e) {
            return false;
        }
    }
}
