/*
 * Lets the user pick how soon a fake incoming call should arrive, arms an alarm for that moment
 * and sends the user to the home screen. Each delay button first writes the shared static
 * selectedDelay and then calls one of the two scheduler methods, which read it, so the write must
 * come first. The same click posts a redirect of equal length that opens Img6CallActivity and
 * closes this screen. Unity Ads supplies a bottom banner, an interstitial on back, and a prompt
 * after any full-screen ad ends or fails that can return to StartActivity.
 */
package com.landevio.catfakevideocall.calldetails;

import androidx.appcompat.app.AppCompatActivity;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import fakecall.alarm.receiver.CallAlarmReceiver;
import com.landevio.catfakevideocall.R;
import com.landevio.catfakevideocall.StartActivity;
import com.landevio.catfakevideocall.callactivity.Img6CallActivity;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Registered with UnityAds in onCreate and removed in onDestroy, so the full-screen ad callbacks
 * below reach it only while the screen exists.
 */
public class Img6CalldetailsActivity extends AppCompatActivity implements IUnityAdsListener {

    // Unity Ads settings - replace these values with the ones from your Unity project.
    public String unityGameId = "YOUR_UNITY_GAME_ID";
    /**
     * Passed to UnityAds.initialize; false asks the SDK for live ads rather than test ads.
     */
    public boolean testMode = false;
    /**
     * Placement that the bottom banner loads in onCreate.
     */
    public String bannerPlacementId = "cat_banner";
    /**
     * Placement that onBackPressed shows, but only once the SDK reports it ready.
     */
    public String interstitialPlacementId = "cat_Interstitial";

    /**
     * Delay options looked up in onCreate; each click handler fixes both the alarm delay and the
     * matching redirect delay.
     */
    public TextView tenSecButton , twentySecButton , thirtySecButton , fortySecButton , fiftySecButton ;

    public TextView sixtySecButton , seventySecButton , eightySecButton , ninetySecButton ;
    /**
     * Delay in seconds for the next alarm. Being static, it is shared by every instance of this
     * class; each click handler sets it just before calling a scheduler that reads it, e.g. 40
     * becomes an alarm 40 000 ms ahead.
     */
    public static int selectedDelay ;
    public BannerView bannerView;
    public TextView callNowButton;
    /**
     * Every banner event is ignored, so a failed banner load just leaves the bottom layout empty.
     */
    public NoOpBannerListener bannerListener = new NoOpBannerListener();
    /**
     * Replaced by a fresh themed builder each time an ad ends or fails.
     */
    public AlertDialog.Builder dialogBuilder;
    public LinearLayout bottomBannerLayout;

    /**
     * The superclass is never called, so back never closes this screen: it shows the interstitial
     * when the SDK says it is ready, and otherwise does nothing.
     */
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
        // Frees the banner that onCreate created and added to the bottom layout.
        bannerView.destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or each lookup returns
        // null.
        setContentView(R.layout.img6second_activity);
        dialogBuilder = new AlertDialog.Builder(this);
        // A fixed 320 by 50 banner for the configured placement, bound to this activity.
        bannerView = new BannerView(this, bannerPlacementId, new UnityBannerSize(320, 50));
        bannerView.setListener(bannerListener);
        bottomBannerLayout = findViewById(R.id.bottomBanner);
        // Added to the bottom layout before loading so the ad appears in place once it arrives.
        bottomBannerLayout.addView(bannerView);
        bannerView.load();
        // Registered before initialize so the full-screen ad callbacks reach this screen from the
        // start.
        UnityAds.addListener(this);
        // Turns on the SDK's verbose logging.
        UnityAds.setDebugMode(true);
        // Initialize the Unity Ads SDK.
        UnityAds.initialize(getApplicationContext(), unityGameId, testMode, new UnityAdsInitializationListener());
        tenSecButton = findViewById(R.id.onezerosec);
        twentySecButton = findViewById(R.id.twozerosec);
        thirtySecButton = findViewById(R.id.threezerosec);
        fortySecButton = findViewById(R.id.fourzerosec);
        fiftySecButton = findViewById(R.id.fivezerosec);

        sixtySecButton = findViewById(R.id.sixzerosec);
        seventySecButton = findViewById(R.id.sevenzerosec);
        eightySecButton = findViewById(R.id.eightzerosec);
        ninetySecButton = findViewById(R.id.ninezerosec);

        // Quickest option: it still goes through the seconds scheduler, so the home screen shows
        // briefly before the call screen.
        callNowButton = findViewById(R.id.callnow);
        callNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the scheduler call because the scheduler reads this static field, not
                // a parameter.
                selectedDelay = 2;
                scheduleCallInSeconds();
                // Redirect After 2 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread after the same delay as the alarm (2000 ms for
                        // selectedDelay 2), so the call screen opens as the alarm goes off.
                        Intent i = new Intent(Img6CalldetailsActivity.this , Img6CallActivity.class);
                        startActivity(i);
                        // Finishing removes this screen, so leaving the call screen does not
                        // return to the delay picker.
                        finish();
                    }
                }, 2000);
            }
        });
        tenSecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ten seconds: alarm at now + 10 000 ms and redirect after 10 000 ms.
                selectedDelay = 10;
                scheduleCallInSeconds();
                // Redirect After 10 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img6CalldetailsActivity.this , Img6CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 10000);

            }
        });
        twentySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The largest value sent to the seconds scheduler: 20 * 1000 = 20 000 ms for both
                // alarm and redirect.
                selectedDelay = 20;
                scheduleCallInSeconds();
                // Redirect After 20 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img6CalldetailsActivity.this , Img6CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 20000);

            }
        });
        // From thirty upward the minutes scheduler is used. The alarm is then set at 30 * 1000 =
        // 30 000 ms, when the redirect below runs too.
        thirtySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDelay = 30;
                scheduleCallInMinutes();
                // Redirect After 30 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img6CalldetailsActivity.this , Img6CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 30000);

            }
        });

        fortySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forty seconds via the minutes scheduler: alarm at now + 40 000 ms, redirect
                // after 40 000 ms.
                selectedDelay = 40;
                scheduleCallInMinutes();
                // Redirect After 40 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img6CalldetailsActivity.this , Img6CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 40000);

            }
        });
        fiftySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fifty seconds gives 50 000 ms for both the alarm and the redirect.
                selectedDelay = 50;
                scheduleCallInMinutes();
                // Redirect After 50 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img6CalldetailsActivity.this , Img6CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 50000);

            }
        });
        sixtySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-minute wait: 60 * 1000 = 60 000 ms, matching the postDelayed value below.
                selectedDelay = 60;
                scheduleCallInMinutes();
                // Redirect After 60 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img6CalldetailsActivity.this , Img6CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 60000);

            }
        });
        seventySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seventy seconds: 70 000 ms for alarm and redirect alike.
                selectedDelay = 70;
                scheduleCallInMinutes();
                // Redirect After 70 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img6CalldetailsActivity.this , Img6CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 70000);

            }
        });
        eightySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Eighty seconds: 80 000 ms for both.
                selectedDelay = 80;
                scheduleCallInMinutes();
                // Redirect After 80 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img6CalldetailsActivity.this , Img6CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 80000);

            }
        });
        ninetySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Longest option, a minute and a half: 90 * 1000 = 90 000 ms for alarm and
                // redirect.
                selectedDelay = 90;
                scheduleCallInMinutes();
                // Redirect After 90 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img6CalldetailsActivity.this , Img6CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 90000);

            }
        });
    }

    /**
     * Only prints the SDK's start-up outcome to standard output; nothing on this screen waits for
     * it.
     */
    class UnityAdsInitializationListener implements IUnityAdsInitializationListener {
        public void onInitializationComplete() {
            System.out.println("Initialization Complete");
        }

        /**
         * Failure is printed and the screen carries on; onBackPressed still checks readiness
         * before showing anything.
         */
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            System.out.println("Initialization Failed:  [" + error + " ]" + message);
        }
    }

    /**
     * Static, so it holds no reference to the activity; every callback is empty.
     */
    public static class NoOpBannerListener implements BannerView.IListener {
        public void onBannerLoaded(BannerView bannerAdView) { }
        public void onBannerClick(BannerView bannerAdView) { }
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) { }
        public void onBannerLeftApplication(BannerView bannerView) { }
    }

    /**
     * Called by the SDK on an ad error and shows the same close prompt as onUnityAdsFinish: Yes
     * opens StartActivity and finishes this screen, No dismisses the dialog.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        dialogBuilder.setMessage(R.string.dialog_message);
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        dialogBuilder.setMessage("Do you want to close this Ads ?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Leaves for the start screen; finish drops this screen from the back
                        // stack.
                        Intent second = new Intent(Img6CalldetailsActivity.this, StartActivity.class);
                        startActivity(second);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismisses the prompt and keeps the user on this screen.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = dialogBuilder.create();
        // Once the activity is finishing its window is going away, so the prompt is shown only
        // while the screen is still active.
        if (!isFinishing()) {
            alert.show();
        }
    }

    /**
     * Nothing happens when a full-screen ad begins.
     */
    @Override
    public void onUnityAdsStart(String placementId) {
    }

    /**
     * Readiness is checked on demand in onBackPressed, so this callback stays empty.
     */
    @Override
    public void onUnityAdsReady(String placementId) { }

    /**
     * Runs for every placement and every finish state, including a skipped or failed ad, and
     * always offers the close prompt.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

        dialogBuilder.setMessage(R.string.dialog_message);
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        dialogBuilder.setMessage("Do you want to close this Ads ?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent second = new Intent(Img6CalldetailsActivity.this, StartActivity.class);
                        startActivity(second);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = dialogBuilder.create();
        // Same guard as in onUnityAdsError.
        if (!isFinishing()) {
            alert.show();
        }
    }
    // Schedule the call alarm in seconds:
    public void scheduleCallInSeconds() {

        // Explicit intent to CallAlarmReceiver; together with the request code below it identifies
        // the alarm's PendingIntent.
        Intent in = new Intent(this, CallAlarmReceiver.class);
        // Alarm Time - Time in second:
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device if it is asleep. selectedDelay
        // * 1000 is int math widened when added to the long clock value, e.g. 10 gives now + 10
        // 000 ms. The fixed request code with FLAG_UPDATE_CURRENT makes repeat calls reuse one
        // PendingIntent, so a new pick replaces the pending alarm instead of adding a second.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (selectedDelay * 1000),
                PendingIntent.getBroadcast(getApplicationContext(), 234324243, in, PendingIntent.FLAG_UPDATE_CURRENT ));

        // Toast show after scheduling the alarm:
        Toast.makeText(this , "Call set in "+ selectedDelay +" seconds" , Toast.LENGTH_LONG).show();
        //***************** Code for Redirect to Home screen :*****************************
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        // ACTION_MAIN with CATEGORY_HOME brings up the launcher while the alarm is pending.
        startMain.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK starts the launcher in its own task.
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This activity is not finished here, only sent to the background, so the redirect posted
        // by the clicked button still runs and opens the call screen later.
        startActivity(startMain);

    }

    // Schedule the call alarm at the delay in seconds, for the options from thirty up:
    public void scheduleCallInMinutes() {

        // Built exactly as in scheduleCallInSeconds, so both methods target the same
        // PendingIntent.
        Intent in = new Intent(this, CallAlarmReceiver.class);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // One second per unit: 90 gives 90 000 ms. This still fits in an int. The
        // PendingIntent matches the seconds one (same receiver, same request code), so scheduling
        // again replaces any earlier pending alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (selectedDelay * 1000),
                PendingIntent.getBroadcast(getApplicationContext(), 234324243, in, PendingIntent.FLAG_UPDATE_CURRENT ));
        // Toast show after scheduling the alarm:
        Toast.makeText(this , "Call set in "+ selectedDelay +" seconds" , Toast.LENGTH_LONG).show();
        //***************** Code for Redirect to Home screen :*****************************
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        // Same home-screen hand-off as the seconds scheduler.
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From here the clicked button's delayed redirect is what brings the user into the call
        // screen.
        startActivity(startMain);
    }
}
