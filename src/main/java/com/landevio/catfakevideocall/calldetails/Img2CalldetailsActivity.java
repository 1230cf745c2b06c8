/*
 * Lets the user pick a delay, then opens the call screen, Img2CallActivity, once it has passed,
 * with Unity ads alongside. Each delay button stores its value in the static callDelay. It then
 * calls a scheduling method that reads callDelay to set a wake-up alarm for CallAlarmReceiver,
 * show a toast and send the user to the home screen. The same click posts a Handler runnable with
 * the matching delay in milliseconds, which opens the call screen and finishes this one. Ad events
 * reach this class from onCreate to onDestroy, and a finished or failed ad brings up a dialog
 * offering a return to StartActivity.
 */
package com.landevio.catfakevideocall.calldetails;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landevio.catfakevideocall.R;
import com.landevio.catfakevideocall.StartActivity;
import com.landevio.catfakevideocall.callactivity.Img2CallActivity;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import fakecall.alarm.receiver.CallAlarmReceiver;

/**
 * The class is the Unity ads listener for its own lifetime, so every full-screen ad callback lands
 * on the dialog logic below whatever its placement; placementId is never checked.
 */
public class Img2CalldetailsActivity extends AppCompatActivity implements IUnityAdsListener {

    /**
     * Nine delay buttons, bound in onCreate, each set callDelay to its own value from 10 to 90 in
     * steps of 10; callNowButton uses 2.
     */
    public TextView tenSecButton,twentySecButton,thirtySecButton,fortySecButton,fiftySecButton,sixtySecButton,seventySecButton,eightySecButton,ninetySecButton;
    public TextView callNowButton;
    /**
     * Static, so there is one value for the class rather than one per screen. Every click handler
     * must set it before calling scheduleInSeconds or scheduleInMinutes, because both read it to
     * compute the alarm time. It holds seconds, at most 90 here.
     */
    public static int callDelay;

    /**
     * Identifies the app to UnityAds.initialize in onCreate; testMode is passed alongside it.
     */
    public String gameId = "YOUR_UNITY_GAME_ID";
    public boolean testMode = false;

    /**
     * The banner view uses the first name and the back-button interstitial uses the second.
     */
    public String bannerPlacementId = "cat_banner";
    public String interstitialPlacementId = "cat_Interstitial";

    public BannerView banner;
    /**
     * Built in onCreate, then replaced by a builder with the MyDialog style each time an ad
     * finishes or fails, so the field holds the last dialog set up.
     */
    public AlertDialog.Builder dialogBuilder;
    public LinearLayout bannerContainer;
    /**
     * Every callback is empty, so banner loads, clicks and load failures have no effect on this
     * screen.
     */
    public static class BannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerView) {
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }
    public BannerListener bannerListener = new BannerListener();

    /**
     * super.onBackPressed is never called, so back never closes this screen; when the interstitial
     * is not ready, the press does nothing at all.
     */
    @Override
    public void onBackPressed() {
        // Back shows the interstitial ad instead of leaving the screen
        if (UnityAds.isReady(interstitialPlacementId)) {
            // When this ad ends or fails, onUnityAdsFinish or onUnityAdsError below shows the
            // return-to-start dialog.
            UnityAds.show(Img2CalldetailsActivity.this, interstitialPlacementId);
        }
    }

    /** Stops the ad callbacks to this screen and releases its banner once the screen is gone. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        UnityAds.removeListener(this);
        // banner is created without condition in onCreate, so it is set by the time this runs.
        banner.destroy();
    }

    @Override
    public void onCreate ( Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img2second_activity);

        dialogBuilder = new AlertDialog.Builder(this);

        // The banner is built at 320 by 50, attached to the bottomBanner container and loaded
        // before the SDK initialize call below.
        banner = new BannerView(this, bannerPlacementId, new UnityBannerSize(320, 50));
        banner.setListener(bannerListener);
        bannerContainer = findViewById(R.id.bottomBanner);
        bannerContainer.addView(banner);
        banner.load();
        // Paired with removeListener in onDestroy, so callbacks reach this screen only while it
        // exists.
        UnityAds.addListener(this);
        UnityAds.setDebugMode(true);
        // The result is only printed to standard output; no step in this screen waits for
        // initialization to finish.
        UnityAds.initialize(getApplicationContext(), gameId, testMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                System.out.println("Initialization Complete");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                System.out.println("Initialization Failed: " + " [" + error + " ]" + message);
            }
        });

         tenSecButton = findViewById(R.id.onezerosec);
         twentySecButton = findViewById(R.id.twozerosec);
         thirtySecButton = findViewById(R.id.threezerosec);
         fortySecButton = findViewById(R.id.fourzerosec);
         fiftySecButton = findViewById(R.id.fivezerosec);
         sixtySecButton = findViewById(R.id.sixzerosec);
         seventySecButton = findViewById(R.id.sevenzerosec);
         eightySecButton = findViewById(R.id.eightzerosec);
         ninetySecButton = findViewById(R.id.ninezerosec);
         callNowButton = findViewById(R.id.callnow);

        // Every delay listener keeps the same order: set callDelay, schedule the alarm (which also
        // sends the user home), then post the runnable that opens the call screen. Call now uses 2
        // seconds, so the alarm and the runnable both come 2000 ms after the tap.
        callNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View view){
                callDelay = 2;
                scheduleInSeconds();
                // new Handler() binds to the main thread's looper because onClick runs there. The
                // runnable still fires after the user is sent home, since going home leaves this
                // activity in the background rather than finishing it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img2CalldetailsActivity.this, Img2CallActivity.class);
                        startActivity(intent);
                        // finish drops this screen so it is not left in the back stack behind the
                        // call screen.
                        finish();
                    }
                }, 2000);
            }
        });

        // Ten and twenty seconds go through scheduleInSeconds; 10 gives an alarm at now + 10000 ms
        // and a runnable after 10000 ms.
        tenSecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick ( View view){
                callDelay = 10;
                scheduleInSeconds();
                // The literal delay must stay equal to callDelay * 1000, or the alarm and the call
                // screen arrive at different times.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img2CalldetailsActivity.this, Img2CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 10000);
            }
        });

        twentySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDelay = 20;
                scheduleInSeconds();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img2CalldetailsActivity.this, Img2CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 20000);
            }
        });

        // From 30 upward the alarm is set by scheduleInMinutes. It and the runnable both wait
        // callDelay seconds, so 30 gives 30000 ms.
        thirtySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDelay = 30;
                scheduleInMinutes();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img2CalldetailsActivity.this, Img2CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 30000);
            }
        });

        fortySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDelay = 40;
                scheduleInMinutes();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img2CalldetailsActivity.this, Img2CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 40000);
            }
        });

        fiftySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDelay = 50;
                scheduleInMinutes();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img2CalldetailsActivity.this, Img2CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 50000);
            }
        });


        sixtySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDelay = 60;
                scheduleInMinutes();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img2CalldetailsActivity.this, Img2CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 60000);
            }
        });

        seventySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDelay = 70;
                scheduleInMinutes();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img2CalldetailsActivity.this, Img2CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 70000);
            }
        });

        eightySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDelay = 80;
                scheduleInMinutes();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img2CalldetailsActivity.this,Img2CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 80000);
            }
        });

        // 90 is the largest delay: 90 * 1000 = 90000 ms for both the alarm and the runnable.
        ninetySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDelay = 90;
                scheduleInMinutes();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img2CalldetailsActivity.this,Img2CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 90000);
            }
        });


    }



    @Override
    public void onUnityAdsReady(String placementId) {

    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    /**
     * Runs for any ad error and builds the same confirmation dialog as onUnityAdsFinish.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        dialogBuilder.setMessage(R.string.dialog_message);
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        // Cancelable, so the dialog can be dismissed without choosing. Yes opens StartActivity and
        // finishes this screen, and No only cancels the dialog, which leaves the user here.
        dialogBuilder.setMessage("Do you want to close this Ads ?")
                // Set the action buttons
                .setCancelable(true)

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Img2CalldetailsActivity.this, StartActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }
                });
        // Create the alert dialog
        AlertDialog alertDialog = dialogBuilder.create();
        // An ad callback can come after this screen has begun finishing, for example after Yes in
        // an earlier dialog, so the dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Fires when any full-screen ad ends, whatever finishState reports, including the interstitial
     * started by the back button.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        dialogBuilder.setMessage(R.string.dialog_message);
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        dialogBuilder.setMessage("Do you want to close this Ads ?")
                // Set the action buttons
                .setCancelable(true)

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Img2CalldetailsActivity.this, StartActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();

                    }
                });
        // Create the alert dialog
        AlertDialog alertDialog = dialogBuilder.create();
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    // Schedules the call alarm and sends the user to the home screen
    public void scheduleInSeconds(){

        // The intent names CallAlarmReceiver directly. Because the request code is fixed and
        // FLAG_UPDATE_CURRENT is used, each call yields a matching PendingIntent, so a new alarm
        // replaces any pending one instead of adding a second.
        Intent intent = new Intent(Img2CalldetailsActivity.this,CallAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),234324243,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP measures against wall-clock time and can wake the device. callDelay * 1000
        // turns seconds into milliseconds, so 20 gives now + 20000 ms; the int product peaks at
        // 90000.
        alarmManager.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + (callDelay * 1000),pendingIntent);

        Toast.makeText(this, "Call set in " + callDelay + " seconds", Toast.LENGTH_LONG).show();


        // Opening the home screen moves this activity to the background while the alarm and the
        // posted runnable are still pending.
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Same steps as scheduleInSeconds, and callDelay is also read as seconds here; the buttons
     * from 30 to 90 call this one.
     */
    public void scheduleInMinutes(){

        Intent intent = new Intent(Img2CalldetailsActivity.this,CallAlarmReceiver.class);
        // Img3CalldetailsActivity builds the same receiver intent with the same request code, so
        // scheduling from either screen replaces the other's pending alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),234324243,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + (callDelay * 1000),pendingIntent);

        Toast.makeText(this, "Call set in " + callDelay + " seconds", Toast.LENGTH_LONG).show();

        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
