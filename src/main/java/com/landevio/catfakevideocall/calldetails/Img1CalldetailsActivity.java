/*
 * Lets the user pick a delay for a fake incoming call, and shows Unity banner and interstitial
 * ads. Each option sets the static selectedDelay and calls a scheduler. The scheduler sets an
 * alarm for CallAlarmReceiver at now plus that many seconds and sends the user to the home screen.
 * The option then posts a Handler runnable with the same delay, which opens Img1CallActivity and
 * finishes this screen. Back shows an interstitial when one is ready. A finished or failed ad
 * opens a dialog that offers to go back to StartActivity.
 */
package com.landevio.catfakevideocall.calldetails;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import fakecall.alarm.receiver.CallAlarmReceiver;

import com.landevio.catfakevideocall.R;
import com.landevio.catfakevideocall.StartActivity;
import com.landevio.catfakevideocall.callactivity.Img1CallActivity;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class Img1CalldetailsActivity extends AppCompatActivity implements IUnityAdsListener {

    public LinearLayout bottomBannerLayout;
    public BannerView bannerView;
    /**
     * All of its callbacks are empty, so a banner that fails to load leaves the bottom area blank
     * with no notice.
     */
    public BannerListener bannerListener = new BannerListener();

    /**
     * Nine delay options from 10 to 90 seconds, plus callNowButton at 2 seconds; onCreate gives
     * each one its click listener.
     */
    public TextView tenSecondsOption, twentySecondsOption, thirtySecondsOption,
            fortySecondsOption, fiftySecondsOption, sixtySecondsOption,
            seventySecondsOption, eightySecondsOption, ninetySecondsOption, callNowButton;

    public AlertDialog.Builder dialogBuilder;
    public String unityGameId = "YOUR_UNITY_GAME_ID";
    /**
     * Passed to UnityAds.initialize; false asks for live ads, not test ads.
     */
    public boolean testMode = false;

    /**
     * bannerPlacementId feeds the BannerView. interstitialPlacementId feeds isReady and show in
     * onBackPressed.
     */
    public String bannerPlacementId = "cat_banner";
    public String interstitialPlacementId = "cat_Interstitial";

    /**
     * Seconds until the call. It is static, so both schedulers read whatever the last tapped
     * option set: 2, or 10 to 90 in steps of 10.
     */
    public static int selectedDelay;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.img1second_activity);

        SharedPreferences sharePref = getSharedPreferences("horo_prefs", Context.MODE_PRIVATE);

        this.dialogBuilder = new AlertDialog.Builder(this);
        // 320 by 50 is the standard banner size.
        this.bannerView = new BannerView(this, this.bannerPlacementId, new UnityBannerSize(320, 50));
        this.bannerView.setListener(this.bannerListener);

        this.bottomBannerLayout = findViewById(R.id.bottomBanner);
        this.bottomBannerLayout.addView(this.bannerView);
        this.bannerView.load();


        // Added here and removed in onDestroy, so the four onUnityAds callbacks below reach this
        // screen only while it exists.
        UnityAds.addListener(this);
        UnityAds.setDebugMode(true);
        // Initialization only prints its outcome, and nothing waits for it. isReady in
        // onBackPressed stays false until the SDK is ready with an ad for that placement.
        UnityAds.initialize(getApplicationContext(), unityGameId, testMode, new IUnityAdsInitializationListener() {

            @Override
            public void onInitializationComplete() {

                System.out.println("Initialization Complete");

            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

                System.out.println("Initialization Failed:  [" + unityAdsInitializationError + " ]" + s);

            }
        });

        tenSecondsOption = findViewById(R.id.onezerosec);
        twentySecondsOption = findViewById(R.id.twozerosec);
        thirtySecondsOption = findViewById(R.id.threezerosec);
        fortySecondsOption = findViewById(R.id.fourzerosec);
        fiftySecondsOption = findViewById(R.id.fivezerosec);
        sixtySecondsOption = findViewById(R.id.sixzerosec);
        seventySecondsOption = findViewById(R.id.sevenzerosec);
        eightySecondsOption = findViewById(R.id.eightzerosec);
        ninetySecondsOption = findViewById(R.id.ninezerosec);
        callNowButton = findViewById(R.id.callnow);

        // Call now still goes through the alarm path, with a 2 second delay; the 2000 ms below
        // matches 2 * 1000 in the scheduler.
        callNowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                selectedDelay = 2;

                scheduleCallInSeconds();
                // The Handler is bound to the main thread's looper. The posted runnable keeps a
                // reference to this activity until it runs, even after the scheduler has sent the
                // user to the home screen.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent startMain = new Intent(Img1CalldetailsActivity.this, Img1CallActivity.class);
                        Img1CalldetailsActivity.this.startActivity(startMain);
                        Img1CalldetailsActivity.this.finish();
                    }
                }, 2000);

            }

        });


        // Every option below repeats this pattern. Only the delay value and the postDelayed
        // milliseconds differ, and the two must change together: 10 and 10000 here.
        tenSecondsOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                selectedDelay = 10;

                scheduleCallInSeconds();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent startMain = new Intent(Img1CalldetailsActivity.this, Img1CallActivity.class);
                        Img1CalldetailsActivity.this.startActivity(startMain);
                        Img1CalldetailsActivity.this.finish();
                    }
                }, 10000);

            }

        });

        twentySecondsOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                selectedDelay = 20;

                scheduleCallInSeconds();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent startMain = new Intent(Img1CalldetailsActivity.this, Img1CallActivity.class);
                        Img1CalldetailsActivity.this.startActivity(startMain);
                        Img1CalldetailsActivity.this.finish();
                    }
                }, 20000);

            }
        });
        thirtySecondsOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                selectedDelay = 30;

                // Options 30 through 90 use the minutes path. The alarm lands at selectedDelay *
                // 1000 ms (30 gives 30000 ms), as this handler waits.
                scheduleCallInMinutes();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent startMain = new Intent(Img1CalldetailsActivity.this, Img1CallActivity.class);
                        Img1CalldetailsActivity.this.startActivity(startMain);
                        Img1CalldetailsActivity.this.finish();
                    }
                }, 30000);

            }
        });

        fortySecondsOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                selectedDelay = 40;

                scheduleCallInMinutes();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent startMain = new Intent(Img1CalldetailsActivity.this, Img1CallActivity.class);
                        Img1CalldetailsActivity.this.startActivity(startMain);
                        Img1CalldetailsActivity.this.finish();
                    }
                }, 40000);

            }
        });

        fiftySecondsOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                selectedDelay = 50;

                scheduleCallInMinutes();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent startMain = new Intent(Img1CalldetailsActivity.this, Img1CallActivity.class);
                        Img1CalldetailsActivity.this.startActivity(startMain);
                        Img1CalldetailsActivity.this.finish();
                    }
                }, 50000);

            }
        });

        sixtySecondsOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                selectedDelay = 60;

                scheduleCallInMinutes();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent startMain = new Intent(Img1CalldetailsActivity.this, Img1CallActivity.class);
                        Img1CalldetailsActivity.this.startActivity(startMain);
                        Img1CalldetailsActivity.this.finish();
                    }
                }, 60000);

            }
        });

        seventySecondsOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                selectedDelay = 70;

                scheduleCallInMinutes();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent startMain = new Intent(Img1CalldetailsActivity.this, Img1CallActivity.class);
                        Img1CalldetailsActivity.this.startActivity(startMain);
                        Img1CalldetailsActivity.this.finish();
                    }
                }, 70000);

            }
        });

        eightySecondsOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                selectedDelay = 80;

                scheduleCallInMinutes();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent startMain = new Intent(Img1CalldetailsActivity.this, Img1CallActivity.class);
                        Img1CalldetailsActivity.this.startActivity(startMain);
                        Img1CalldetailsActivity.this.finish();
                    }
                }, 80000);

            }
        });

        ninetySecondsOption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                selectedDelay = 90;

                scheduleCallInMinutes();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent startMain = new Intent(Img1CalldetailsActivity.this, Img1CallActivity.class);
                        Img1CalldetailsActivity.this.startActivity(startMain);
                        Img1CalldetailsActivity.this.finish();
                    }
                }, 90000);

            }
        });

    }

    @Override
    public void onBackPressed() {
        if (UnityAds.isReady(interstitialPlacementId)) {
            UnityAds.show(this, interstitialPlacementId);
        }

    }

    /** Stops the ad callbacks to this screen and releases its banner once the screen is gone. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UnityAds.removeListener(this);
        bannerView.destroy();
    }

    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        this.dialogBuilder.setMessage(R.string.dialog_message);
        this.dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog).setMessage("Do you want to close this Ads ?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent startMain = new Intent(Img1CalldetailsActivity.this, StartActivity.class);

                Img1CalldetailsActivity.this.startActivity(startMain);

                Img1CalldetailsActivity.this.finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = this.dialogBuilder.create();
        // A dialog cannot be shown on a finishing activity without a window error, so it is
        // skipped then.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        this.dialogBuilder.setMessage(R.string.dialog_message);
        this.dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog).setMessage("Do you want to close this Ads ?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent startMain = new Intent(Img1CalldetailsActivity.this, StartActivity.class);

                Img1CalldetailsActivity.this.startActivity(startMain);

                Img1CalldetailsActivity.this.finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = this.dialogBuilder.create();
        if (!isFinishing()) {
            dialog.show();
        }

    }


    /**
     * Sets a one-shot RTC_WAKEUP alarm that can wake the device at now plus selectedDelay * 1000
     * ms; for 10 that is 10000 ms. The fixed request code with FLAG_UPDATE_CURRENT gives the same
     * PendingIntent each time, so a new choice replaces a pending alarm rather than adding a
     * second one.
     */
    public void scheduleCallInSeconds() {
        Intent intent = new Intent(this, CallAlarmReceiver.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (selectedDelay * 1000), PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        Toast.makeText(this, "Call set in " + selectedDelay + " seconds", Toast.LENGTH_LONG).show();
        // The HOME intent puts the launcher in front and leaves this activity in the background,
        // where its posted Handler runnable still runs.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    /**
     * Same as scheduleCallInSeconds, for options 30 to 90: 30 gives 30000 ms. The int math stays
     * far below overflow for values up to 90.
     */
    public void scheduleCallInMinutes() {
        Intent intent = new Intent(this, CallAlarmReceiver.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (selectedDelay * 1000), PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        Toast.makeText(this, "Call set in " + selectedDelay + " seconds", Toast.LENGTH_LONG).show();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }


    /**
     * Static, so it holds no reference to the activity. Each callback does nothing.
     */
    public static class BannerListener implements BannerView.IListener {

        public void onBannerLoaded(BannerView bannerAdView) {
        }

        public void onBannerClick(BannerView bannerAdView) {
        }

        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {

        }

        public void onBannerLeftApplication(BannerView bannerAdView) {
        }
    }

}
