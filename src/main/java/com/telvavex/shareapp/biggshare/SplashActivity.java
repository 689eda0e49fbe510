/*
 * Full-screen splash screen that waits five seconds, then shows an interstitial ad if one has
 * loaded and opens Choose_Activity_new, finishing itself. The ad load starts in onCreate, so it
 * has the whole delay to complete. Shared preferences are initialised in onCreate before the timer
 * is posted. When no ad is ready at the timeout, the next screen opens at once.
 */
package com.telvavex.shareapp.biggshare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telvavex.shareapp.biggshare.utils.Shared;

public class SplashActivity extends AppCompatActivity
{
    /**
     * Delay in milliseconds (5000, five seconds) between onCreate and the ad check.
     */
    private int SPLASH_TIME_OUT = 5000;
    InterstitialAd mInterstitialAd;
    Handler handler;
    Runnable runnable;
    String admob_test_device_j5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title-bar feature has to be requested before setContentView, so these window calls
        // come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_layout);

        // Read before requestNewInterstitial, which registers this id as a test device on the ad
        // request.
        admob_test_device_j5 = getResources().getString(R.string.admob_test_device_j5);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
        requestNewInterstitial();
        handler = new Handler();

        // Initialised before the splash timer starts.
        Shared.getInstance().initPref(getApplicationContext());


        startHandler();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(admob_test_device_j5)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    void startHandler() {

        runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // After the delay, a loaded ad is shown and navigation waits for the listener;
                // otherwise the next screen opens now.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent i = new Intent(SplashActivity.this, Choose_Activity_new.class);
                    startActivity(i);
                    // A null token clears every pending callback and message on this handler.
                    handler.removeCallbacksAndMessages(null);
                    finish();
                }
                // The listener is attached only when the runnable runs. onAdClosed moves on once
                // the user dismisses the ad, and onAdFailedToLoad covers a load that fails after
                // this point.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent i = new Intent(SplashActivity.this, Choose_Activity_new.class);
                        startActivity(i);
                        handler.removeCallbacksAndMessages(runnable);
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Intent i_new = new Intent(SplashActivity.this, Choose_Activity_new.class);
                        startActivity(i_new);
                        handler.removeCallbacksAndMessages(runnable);
                        finish();
                    }
                });
            }
        };

        handler.postDelayed(runnable, SPLASH_TIME_OUT);

    }

    @Override
    public void onBackPressed() {
        // The pending runnable is removed, so nothing opens after the user has left.
        handler.removeCallbacks(runnable);
        finish();

    }

}
