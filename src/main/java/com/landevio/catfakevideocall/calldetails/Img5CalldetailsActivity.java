/*
 * Presents the same ten delay choices as Img4CalldetailsActivity, but on the img5second_activity
 * layout and leading to Img5CallActivity. A click sets the static callDelay, then a scheduling
 * method turns it into an alarm for CallAlarmReceiver that many seconds ahead, shows a toast and
 * moves the user to the home screen. The click also posts a matching delayed task that opens the
 * call screen and finishes this activity. Meanwhile a Unity banner loads at the bottom, and this
 * activity listens for ad events from creation until onDestroy. A finished or failed ad raises a
 * dialog that can return to StartActivity.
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
import com.landevio.catfakevideocall.callactivity.Img5CallActivity;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import fakecall.alarm.receiver.CallAlarmReceiver;

/**
 * As an IUnityAdsListener it hears about every placement shown while registered, including the
 * interstitial from the back key, through the callbacks near the end.
 */
public class Img5CalldetailsActivity extends AppCompatActivity implements IUnityAdsListener {
    /**
     * Shared by all instances of this class; a click assigns it and only then calls a scheduling
     * method, which reads it, so the order inside each listener matters. It is a different field
     * from the one in Img4CalldetailsActivity.
     */
    public static int callDelay;
    public TextView tenSecondOption, twentySecondOption, thirtySecondOption, fortySecondOption, fiftySecondOption;
    public TextView sixtySecondOption,seventySecondOption,eightySecondOption,ninetySecondOption;
    public TextView callNowButton;

    /**
     * Handed to UnityAds.initialize in onCreate with testMode; false requests live ads, not test
     * ones.
     */
    public String unityGameId = "YOUR_UNITY_GAME_ID";
    public boolean testMode = false;
    /**
     * The banner placement fills the bottom slot; the interstitial placement is shown only from
     * onBackPressed.
     */
    public String bannerPlacementId = "cat_banner";
    public String interstitialPlacementId = "cat_Interstitial";
    public BannerView bannerView;
    /**
     * Its callbacks do nothing, so whatever happens to the banner has no effect on this screen.
     */
    public NoOpBannerListener bannerListener = new NoOpBannerListener();
    public LinearLayout bottomBannerLayout;
    /**
     * Starts as a plain builder from onCreate; each ad callback assigns a new styled builder
     * before creating its dialog.
     */
    public AlertDialog.Builder dialogBuilder;

    /**
     * The superclass is never called, so back never leaves this screen on its own; it shows the
     * interstitial only when isReady says so and is otherwise a no-op. The end of that ad triggers
     * onUnityAdsFinish, whose dialog is the exit.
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
        bannerView.destroy();
    }

    /**
     * Ads and banner come first, then the ten choices are bound. setContentView has to precede
     * every findViewById, which would otherwise return null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img5second_activity);
        dialogBuilder= new AlertDialog.Builder(this);
        // A fixed 320 by 50 banner tied to this activity, placed into the bottom layout and then
        // told to load; only the empty listener hears the result.
        bannerView = new BannerView(this, bannerPlacementId, new UnityBannerSize(320, 50));
        bannerView.setListener(bannerListener);
        bottomBannerLayout = findViewById(R.id.bottomBanner);
        bottomBannerLayout.addView(bannerView);
        bannerView.load();

        //Initialize ads
        UnityAds.addListener(this);//Listener
        // The listener registered just above is held by the SDK across screens, so onDestroy has
        // to take it back off.
        UnityAds.setDebugMode(true);//Enable debug mode
        // Runs with the application context rather than this activity. The result is only printed,
        // and no step here depends on it; onBackPressed checks isReady every time instead.
        UnityAds.initialize(getApplicationContext(), unityGameId, testMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                System.out.println("Initialization Complete");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String s) {
                System.out.println("Initialization Failed:  [" + error + " ]" + s);
            }
        });

        // The ids map to the delay choices, with the field names matching the seconds each
        // listener sets.
        tenSecondOption = findViewById(R.id.onezerosec);
        twentySecondOption = findViewById(R.id.twozerosec);
        thirtySecondOption = findViewById(R.id.threezerosec);
        fortySecondOption = findViewById(R.id.fourzerosec);
        fiftySecondOption = findViewById(R.id.fivezerosec);
        sixtySecondOption = findViewById(R.id.sixzerosec);
        seventySecondOption = findViewById(R.id.sevenzerosec);
        eightySecondOption = findViewById(R.id.eightzerosec);
        ninetySecondOption = findViewById(R.id.ninezerosec);
        callNowButton = findViewById(R.id.callnow);

        callNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shortest delay: 2 makes the alarm 2,000 ms out and the handler below 2,000
                // ms as well.
                callDelay = 2;
                // Called before the handler is posted, so the toast and the home screen come right
                // away and the call screen later.
                scheduleCallInSeconds();

                // This Handler uses the main looper, where click callbacks run. The posted task
                // still runs after the user is sent home because this activity stays alive in the
                // background; it then opens Img5CallActivity and finishes this screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img5CalldetailsActivity.this, Img5CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 2000);
            }
        });
        // Ten and twenty use scheduleCallInSeconds. Across all choices the handler delay is
        // callDelay times 1,000, 10,000 ms here, so alarm and screen switch target the same
        // moment.
        tenSecondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDelay = 10;
                scheduleCallInSeconds();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img5CalldetailsActivity.this, Img5CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 10000);
            }
        });
        // With 20 the alarm lies 20,000 ms ahead and the handler waits 20,000 ms.
        twentySecondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDelay = 20;
                scheduleCallInSeconds();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img5CalldetailsActivity.this, Img5CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 20000);
            }
        });
        thirtySecondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDelay = 30;
                // From 30 up the options use scheduleCallInMinutes, which sets the alarm callDelay
                // * 1,000 ms out. So 30 gives 30,000 ms, when the handler below fires too.
                scheduleCallInMinutes();

                // The millisecond figure is kept in step with callDelay by hand; editing one
                // without the other makes the alarm and the screen switch drift apart.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img5CalldetailsActivity.this, Img5CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 30000);
            }
        });
        // Forty, fifty and sixty repeat the pattern; for 60 both the alarm and the switch are
        // 60,000 ms away.
        fortySecondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDelay = 40;
                scheduleCallInMinutes();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img5CalldetailsActivity.this, Img5CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 40000);
            }
        });
        fiftySecondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDelay = 50;
                scheduleCallInMinutes();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img5CalldetailsActivity.this, Img5CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 50000);
            }
        });
        sixtySecondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDelay = 60;
                scheduleCallInMinutes();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img5CalldetailsActivity.this, Img5CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 60000);
            }
        });
        // Seventy to ninety likewise; 90 yields the toast "Call set in 90 seconds" and a 90,000 ms
        // wait.
        seventySecondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDelay = 70;
                scheduleCallInMinutes();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img5CalldetailsActivity.this, Img5CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 70000);
            }
        });
        eightySecondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDelay = 80;
                scheduleCallInMinutes();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img5CalldetailsActivity.this, Img5CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 80000);
            }
        });
        ninetySecondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callDelay = 90;
                scheduleCallInMinutes();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Img5CalldetailsActivity.this, Img5CallActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, 90000);
            }
        });
    }

    /**
     * Nothing happens on ready events; readiness is queried in onBackPressed.
     */
    @Override
    public void onUnityAdsReady(String brandPlacementId) {}

    @Override
    public void onUnityAdsStart(String s) {

    }

    /**
     * Raised for an error on any placement while registered, and handled like a finished ad: Yes
     * opens StartActivity and finishes this screen, No just dismisses.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        // Text set here lands on the builder held so far, which the next assignment throws away;
        // only the message set after it is shown.
        dialogBuilder.setMessage(R.string.dialog_message);

        // Instantiate the builder and set dialog box text, buttons, and click listeners
        dialogBuilder = new AlertDialog.Builder(Img5CalldetailsActivity.this, R.style.MyDialog);

        dialogBuilder.setMessage("Do you want to close this Ads ?").setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Img5CalldetailsActivity.this, StartActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = dialogBuilder.create();
        // Not shown while the activity is finishing, as the dialog would have no live window to
        // attach to.
        if (!isFinishing()) {
            alert.show();
        }
    }

    /**
     * finishState is ignored, so completed, skipped and failed ads all end in this dialog; once
     * the back key's interstitial closes, this is how the user gets out.
     */
    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        // Goes to the builder that is about to be replaced below, so this message never appears.
        dialogBuilder.setMessage(R.string.dialog_message);

        // Instantiate the builder and set dialog box text, buttons, and click listeners
        dialogBuilder = new AlertDialog.Builder(Img5CalldetailsActivity.this, R.style.MyDialog);

        // The new builder carries only the text and buttons set in this chain, with nothing left
        // over from an earlier dialog.
        dialogBuilder.setMessage("Do you want to close this Ads ?").setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Intent intent = new Intent(Img5CalldetailsActivity.this, StartActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = dialogBuilder.create();
        if (!isFinishing()) {
            alert.show();
        }
    }

    /**
     * Being static, it keeps no link to the activity; all four of its callbacks are empty.
     */
    public static class NoOpBannerListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerView) {

        }

        @Override
        public void onBannerClick(BannerView bannerView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }

    /**
     * Uses whatever callDelay holds to arm the alarm, show a toast and go home, so callers set
     * callDelay first.
     */
    public void scheduleCallInSeconds() {

        Intent intent = new Intent(Img5CalldetailsActivity.this, CallAlarmReceiver.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP is wall-clock time and may wake the device. The int product callDelay * 1000
        // is widened when added to the current time, so 10 gives now plus 10,000 ms. The same
        // request code, receiver intent and FLAG_UPDATE_CURRENT give back one PendingIntent, so a
        // later choice replaces the pending alarm; Img4CalldetailsActivity uses the same code and
        // receiver, so the two screens share that alarm.
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + (callDelay * 1000),
                PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // The toast states the delay in seconds, matching what callDelay holds.
        Toast.makeText(Img5CalldetailsActivity.this, "Call set in " + callDelay + " seconds", Toast.LENGTH_LONG).show();

        //go to home screen
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        // MAIN plus HOME resolves to the launcher, and NEW_TASK runs it in its own task, which
        // pushes this activity to the background while its posted task keeps waiting.
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    /**
     * The alarm lies callDelay * 1,000 ms ahead; 90 gives 90,000 ms, well inside int range.
     */
    public void scheduleCallInMinutes() {
        // Same steps and request code as scheduleCallInSeconds, so short and long choices all
        // overwrite one alarm.
        Intent intent = new Intent(Img5CalldetailsActivity.this, CallAlarmReceiver.class);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + (callDelay * 1000),
                PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        Toast.makeText(Img5CalldetailsActivity.this, "Call set in " + callDelay + " seconds", Toast.LENGTH_LONG).show();

        // The user is sent home without finishing this activity, which leaves the posted task to
        // finish it when it runs.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }
}
