/*
 * Robolectric tests for the eight cat details screens. Choosing "call now" or "30 seconds" must
 * schedule an RTC_WAKEUP alarm aimed at CallAlarmReceiver, show a toast, send the user to the home
 * screen, and after the same delay start that cat's call screen and finish. Pressing back runs the
 * cat_Interstitial ad, then a dialog that either keeps the screen or returns to StartActivity.
 * UnityAds keeps its readiness in static state, so a test that marks the placement unready affects
 * later tests until the @After hook resets it.
 */
package com.landevio.catfakevideocall.calldetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;

import com.landevio.catfakevideocall.R;
import com.landevio.catfakevideocall.StartActivity;
import com.landevio.catfakevideocall.StartActivityTest;
import com.landevio.catfakevideocall.callactivity.Img1CallActivity;
import com.landevio.catfakevideocall.callactivity.Img2CallActivity;
import com.landevio.catfakevideocall.callactivity.Img3CallActivity;
import com.landevio.catfakevideocall.callactivity.Img4CallActivity;
import com.landevio.catfakevideocall.callactivity.Img5CallActivity;
import com.landevio.catfakevideocall.callactivity.Img6CallActivity;
import com.landevio.catfakevideocall.callactivity.Img7CallActivity;
import com.landevio.catfakevideocall.callactivity.Img8CallActivity;
import com.unity3d.ads.UnityAds;

import fakecall.alarm.receiver.CallAlarmReceiver;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalldetailsActivityTest {
  /** Each cat's details and call screens, cat 1 first. */
  public static final List<Class<? extends Activity>> DETAILS = Arrays.asList(Img1CalldetailsActivity.class,
      Img2CalldetailsActivity.class, Img3CalldetailsActivity.class, Img4CalldetailsActivity.class,
      Img5CalldetailsActivity.class, Img6CalldetailsActivity.class, Img7CalldetailsActivity.class,
      Img8CalldetailsActivity.class);
  /**
   * Paired with DETAILS by index: the n-th details screen must open the n-th call screen. The
   * loops index CALLS by DETAILS.size(), so both lists must keep the same length and order.
   */
  public static final List<Class<? extends Activity>> CALLS = Arrays.asList(Img1CallActivity.class, Img2CallActivity.class,
      Img3CallActivity.class, Img4CallActivity.class, Img5CallActivity.class, Img6CallActivity.class,
      Img7CallActivity.class, Img8CallActivity.class);

  /**
   * The unfilled set in UnityAds is static and outlives a test. Without this reset,
   * backWithNoAdReadyDoesNothing would leave the placement unready for every test that runs after
   * it.
   */
  @After
  public void adReadyAgain() {
    UnityAds.setReady("cat_Interstitial", true);
  }

  /**
   * The application's AlarmManager seen through its shadow, so tests can read the alarms the
   * screens schedule.
   */
  static ShadowAlarmManager alarms() {
    return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
  }

  /** Clicks the option; checks the alarm, the toast and the home screen; waits waitMs; returns the next start. */
  static Intent choose(Activity activity, int option, long alarmMs, String toast, long waitMs) {
    // The trigger time is taken from the clock during the click, so it must fall within [before +
    // alarmMs, after + alarmMs]. For example, a click between 1000 and 1003 with alarmMs 2000 must
    // give 3000 to 3003.
    long before = System.currentTimeMillis();
    activity.findViewById(option).performClick();
    long after = System.currentTimeMillis();
    ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
    assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
    assertTrue(alarm.triggerAtTime >= before + alarmMs && alarm.triggerAtTime <= after + alarmMs);
    assertEquals(CallAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    assertEquals(toast, ShadowToast.getTextOfLatestToast());
    // getNextStartedActivity consumes the home intent, so the peek below sees only starts made
    // after the click.
    assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

    // Idling to one millisecond short of waitMs must start nothing; the single extra millisecond
    // must then start the call. Together they pin the delay to exactly waitMs.
    ShadowLooper.idleMainLooper(waitMs - 1, java.util.concurrent.TimeUnit.MILLISECONDS);
    assertNull(shadowOf(activity).peekNextStartedActivity());
    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void callNowSetsTheAlarmInTwoSecondsAndOpensEachCatsCallScreen() {
    for (int n = 0; n < DETAILS.size(); n++) {
      Activity activity = Robolectric.setupActivity(DETAILS.get(n));
      Intent call = choose(activity, R.id.callnow, 2000, "Call set in 2 seconds", 2000);
      assertEquals(CALLS.get(n).getName(), call.getComponent().getClassName());
      // The details screen finishes itself once it starts the call.
      assertTrue(activity.isFinishing());
    }
  }

  @Test
  public void thirtySecondsSetsTheAlarmAndOpensEachCatsCallAfterThirtySeconds() {
    for (int n = 0; n < DETAILS.size(); n++) {
      Activity activity = Robolectric.setupActivity(DETAILS.get(n));
      Intent call = choose(activity, R.id.threezerosec, 30000, "Call set in 30 seconds", 30000);
      assertEquals(CALLS.get(n).getName(), call.getComponent().getClassName());
      assertTrue(activity.isFinishing());
    }
  }

  @Test
  public void theAlarmsBroadcastVibratesTheDevice() throws Exception {
    Activity activity = Robolectric.setupActivity(Img1CalldetailsActivity.class);
    activity.findViewById(R.id.callnow).performClick();
    // Sending the alarm's PendingIntent delivers its broadcast. Idling the looper lets the
    // receiver run before the vibrator is checked.
    alarms().getNextScheduledAlarm().operation.send();
    ShadowLooper.idleMainLooper();
    Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    assertTrue(shadowOf(vibrator).isVibrating());
  }

  @Test
  public void backWithNoAdReadyDoesNothing() {
    // With the placement not ready, back must neither finish the screen nor show any dialog.
    UnityAds.setReady("cat_Interstitial", false);
    Activity activity = Robolectric.setupActivity(Img5CalldetailsActivity.class);
    activity.onBackPressed();
    assertFalse(activity.isFinishing());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void aRecreatedScreenLeavesNoListenerBehindToShowTheAdsDialog() {
    for (Class<? extends Activity> details : DETAILS) {
      ActivityController<? extends Activity> screen = Robolectric.buildActivity(details).setup();
      Activity old = screen.get();
      // recreate replaces the activity with a new instance. Back is then pressed on the new one.
      screen.recreate();
      screen.get().onBackPressed();
      for (Dialog dialog : ShadowAlertDialog.getShownDialogs()) {
        // Each dialog's context is unwrapped through its base contexts down to an Activity. That
        // Activity must not be the old instance; otherwise an ad listener left by the old screen
        // showed the dialog.
        Context owner = dialog.getContext();
        while (!(owner instanceof Activity)) {
          owner = ((ContextWrapper) owner).getBaseContext();
        }
        assertNotSame(details.getName(), old, owner);
      }
      // The dialog belonging to the recreated screen must still appear.
      assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
  }

  @Test
  public void backShowsTheInterstitialAndItsEndAsksWhetherToLeave() {
    // The details screen is built from the intent StartActivity sends for cat 2, so it starts as
    // it would in the app.
    StartActivity start = StartActivityTest.start();
    start.findViewById(R.id.cat2).performClick();
    Intent opened = shadowOf(start).getNextStartedActivity();
    Activity activity = Robolectric.buildActivity(Img2CalldetailsActivity.class, opened).setup().get();
    activity.onBackPressed();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Do you want to close this Ads ?", shadowOf(dialog).getMessage().toString());
    // The negative button only closes the dialog. The screen stays open and starts nothing.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
    assertFalse(activity.isFinishing());
    assertNull(shadowOf(activity).peekNextStartedActivity());

    activity.onBackPressed();
    // The positive button returns to StartActivity and finishes the details screen.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }
}
