/*
 * Schedules a fake incoming call at a delay the user picks, via an alarm aimed at
 * CallAlarmReceiver, and then hands the user to the home screen. A click stores the delay in the
 * static selectedDelay, runs the seconds or minutes scheduler that reads it, and posts a redirect
 * of the same length into Img7CallActivity that also closes this screen. Unity Ads shows a banner
 * at the bottom and an interstitial when back is pressed; whenever a full-screen ad finishes or
 * errors, a prompt offers to return to StartActivity.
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
import com.landevio.catfakevideocall.callactivity.Img7CallActivity;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Listens for full-screen ad events between the addListener call in onCreate and the
 * removeListener call in onDestroy.
 */
public class Img7CalldetailsActivity extends AppCompatActivity implements IUnityAdsListener {

    // Unity Ads settings - replace these values with the ones from your Unity project.
    public String unityGameId = "YOUR_UNITY_GAME_ID";
    /**
     * Given to UnityAds.initialize; false requests real ads rather than test ads.
     */
    public boolean testMode = false;
    /**
     * Banner placement loaded into the bottom layout.
     */
    public String bannerPlacementId = "cat_banner";
    /**
     * Interstitial placement shown from onBackPressed when ready.
     */
    public String interstitialPlacementId = "cat_Interstitial";

    /**
     * Filled by findViewById in onCreate; each click handler sets a delay and posts a redirect of
     * the same length.
     */
    public TextView tenSecButton , twentySecButton , thirtySecButton , fortySecButton , fiftySecButton ;

    public TextView sixtySecButton , seventySecButton , eightySecButton , ninetySecButton ;
    /**
     * Immediate option, which still waits two seconds so the alarm and redirect can line up.
     */
    public TextView callNowButton;
    /**
     * Shared through the class rather than per screen; handlers write it and the schedulers read
     * it right after, e.g. 70 becomes 70 000 ms.
     */
    public static int selectedDelay ;

    public BannerView bannerView;

    /**
     * Callbacks are empty, so banner load failures leave nothing but an empty bottom layout.
     */
    public NoOpBannerListener bannerListener = new NoOpBannerListener();
    /**
     * Swapped for a new builder with the MyDialog style each time an ad ends or fails.
     */
    public AlertDialog.Builder dialogBuilder;
    public LinearLayout bottomBannerLayout;

    /**
     * Skips the superclass, so the back press never leaves this screen; it only shows the
     * interstitial when the SDK reports it ready.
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
        // Releases the banner made in onCreate.
        bannerView.destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the view lookups below, which search this layout.
        setContentView(R.layout.img7second_activity);
        dialogBuilder = new AlertDialog.Builder(this);
        // Fixed 320 by 50 banner size for the configured placement.
        bannerView = new BannerView(this, bannerPlacementId, new UnityBannerSize(320, 50));
        bannerView.setListener(bannerListener);
        bottomBannerLayout = findViewById(R.id.bottomBanner);
        // Placed in the layout first and loaded afterwards, so the ad fills its slot when ready.
        bottomBannerLayout.addView(bannerView);
        bannerView.load();
        // Added before initialization so no full-screen callback is missed.
        UnityAds.addListener(this);
        // Enables verbose SDK logging.
        UnityAds.setDebugMode(true);
        // Starts the SDK with the application context; the outcome goes only to the listener
        // below.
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
        // Picked out separately because it uses a 2-second delay rather than a multiple of ten.
        callNowButton = findViewById(R.id.callnow);
        callNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assigned first because the scheduler takes its delay from this static field.
                selectedDelay = 2;
                scheduleCallInSeconds();
                // Redirect After 2 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fires on the main thread 2000 ms after the click, the same moment the
                        // 2-second alarm is due.
                        Intent i = new Intent(Img7CalldetailsActivity.this , Img7CallActivity.class);
                        startActivity(i);
                        // Closes this screen so back from the call screen skips the picker.
                        finish();
                    }
                }, 2000);
            }
        });
        tenSecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ten seconds: alarm at now + 10 000 ms, redirect after 10 000 ms.
                selectedDelay = 10;
                scheduleCallInSeconds();
                // Redirect After 10 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img7CalldetailsActivity.this , Img7CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 10000);

            }
        });
        twentySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Top of the seconds scheduler's range: 20 * 1000 = 20 000 ms.
                selectedDelay = 20;
                scheduleCallInSeconds();
                // Redirect After 20 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img7CalldetailsActivity.this , Img7CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 20000);

            }
        });
        // Thirty and above use the minutes scheduler. The alarm lands at 30 * 1000 = 30 000 ms,
        // when the redirect fires too.
        thirtySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDelay = 30;
                scheduleCallInMinutes();
                // Redirect After 30 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img7CalldetailsActivity.this , Img7CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 30000);

            }
        });

        fortySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forty seconds through the minutes scheduler, 40 000 ms for alarm and redirect.
                selectedDelay = 40;
                scheduleCallInMinutes();
                // Redirect After 40 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img7CalldetailsActivity.this , Img7CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 40000);

            }
        });
        fiftySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fifty seconds, 50 000 ms for both.
                selectedDelay = 50;
                scheduleCallInMinutes();
                // Redirect After 50 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img7CalldetailsActivity.this , Img7CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 50000);

            }
        });
        sixtySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One minute: 60 000 ms for both the alarm and the redirect.
                selectedDelay = 60;
                scheduleCallInMinutes();
                // Redirect After 60 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img7CalldetailsActivity.this , Img7CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 60000);

            }
        });
        seventySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seventy seconds, 70 000 ms for both.
                selectedDelay = 70;
                scheduleCallInMinutes();
                // Redirect After 70 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img7CalldetailsActivity.this , Img7CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 70000);

            }
        });
        eightySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Eighty seconds, 80 000 ms for both.
                selectedDelay = 80;
                scheduleCallInMinutes();
                // Redirect After 80 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img7CalldetailsActivity.this , Img7CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 80000);

            }
        });
        ninetySecButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The longest choice: 90 000 ms, a minute and a half, for both.
                selectedDelay = 90;
                scheduleCallInMinutes();
                // Redirect After 90 seconds :
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Img7CalldetailsActivity.this , Img7CallActivity.class);
                        startActivity(i);
                        finish();
                    }
                }, 90000);

            }
        });
    }

    /**
     * Reports SDK start-up only by printing; the screen does not depend on the result.
     */
    class UnityAdsInitializationListener implements IUnityAdsInitializationListener {
        public void onInitializationComplete() {
            System.out.println("Initialization Complete");
        }

        /**
         * A failed start is printed and otherwise ignored; back presses still check readiness
         * first.
         */
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            System.out.println("Initialization Failed:  [" + error + " ]" + message);
        }
    }

    /**
     * Static nested class with no tie to the activity; every event is ignored.
     */
    public static class NoOpBannerListener implements BannerView.IListener {
        public void onBannerLoaded(BannerView bannerAdView) { }
        public void onBannerClick(BannerView bannerAdView) { }
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) { }
        public void onBannerLeftApplication(BannerView bannerView) { }
    }

    /**
     * Runs on any ad error and shows the close prompt: Yes opens StartActivity and finishes this
     * screen, No closes the dialog and stays.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        dialogBuilder.setMessage(R.string.dialog_message);
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        dialogBuilder.setMessage("Do you want to close this Ads ?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Moves to the start screen and then removes this one from the back stack.
                        Intent second = new Intent(Img7CalldetailsActivity.this, StartActivity.class);
                        startActivity(second);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes only the prompt, leaving the delay picker in place.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = dialogBuilder.create();
        // Skips the prompt if the activity is already finishing, since its window is on the way
        // out.
        if (!isFinishing()) {
            alert.show();
        }
    }

    /**
     * No action when a full-screen ad starts.
     */
    @Override
    public void onUnityAdsStart(String placementId) {
    }

    /**
     * Empty because onBackPressed asks isReady directly.
     */
    @Override
    public void onUnityAdsReady(String placementId) { }

    /**
     * Called for any placement and any finish state, completed, skipped or error, and always shows
     * the close prompt.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

        dialogBuilder.setMessage(R.string.dialog_message);
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialog);
        dialogBuilder.setMessage("Do you want to close this Ads ?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent second = new Intent(Img7CalldetailsActivity.this, StartActivity.class);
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
        // Same finishing check as the error path.
        if (!isFinishing()) {
            alert.show();
        }
    }
    // Schedule the call alarm in seconds:
    public void scheduleCallInSeconds() {

        // Targets CallAlarmReceiver explicitly; with the fixed request code it names the alarm's
        // PendingIntent.
        Intent in = new Intent(this, CallAlarmReceiver.class);
        // Alarm Time - Time in second:
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // Wall-clock alarm that wakes the device. The int product selectedDelay * 1000 is widened
        // when added to the current time, so 20 gives now + 20 000 ms. Reusing the same request
        // code with FLAG_UPDATE_CURRENT means a later pick replaces the alarm still pending.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (selectedDelay * 1000),
                PendingIntent.getBroadcast(getApplicationContext(), 234324243, in, PendingIntent.FLAG_UPDATE_CURRENT ));

        // Toast show after scheduling the alarm:
        Toast.makeText(this , "Call set in "+ selectedDelay +" seconds" , Toast.LENGTH_LONG).show();
        //***************** Code for Redirect to Home screen :*****************************
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        // MAIN with HOME category opens the launcher while the alarm counts down.
        startMain.addCategory(Intent.CATEGORY_HOME);
        // Launches the home screen in its own task.
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This activity stays alive in the background, so the posted redirect still opens the call
        // screen.
        startActivity(startMain);

    }

    // Schedule the call alarm at the delay in seconds, for the options from thirty up:
    public void scheduleCallInMinutes() {

        // Same receiver intent as the seconds scheduler, so both share one PendingIntent.
        Intent in = new Intent(this, CallAlarmReceiver.class);
        AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // One second per unit: 90 gives 90 000 ms, well within int range. Same
        // receiver and request code as the seconds path, so a new schedule replaces any pending
        // one.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (selectedDelay * 1000),
                PendingIntent.getBroadcast(getApplicationContext(), 234324243, in, PendingIntent.FLAG_UPDATE_CURRENT ));
        // Toast show after scheduling the alarm:
        Toast.makeText(this , "Call set in "+ selectedDelay +" seconds" , Toast.LENGTH_LONG).show();
        //***************** Code for Redirect to Home screen :*****************************
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        // Same home-screen hand-off as in scheduleCallInSeconds.
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The call screen opens later through the redirect posted by the clicked button.
        startActivity(startMain);
    }
}
