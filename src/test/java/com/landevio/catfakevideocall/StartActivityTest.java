/*
 * Robolectric tests that drive the start screen. They check that the launcher intent resolves to
 * it, that it shows eight octagon tiles and a banner, and that each tile opens the matching
 * details screen. They also check that the permission request shrinks as permissions are granted,
 * that the wallpaper button leads to a picture list that sets a wallpaper, and that back raises a
 * rate dialog whose three buttons stay, open the store listing or finish. The shared start()
 * helper clears whatever the activity started during setup, so later getNextStartedActivity calls
 * see only intents caused by the test's own clicks.
 */
package com.landevio.catfakevideocall;

import static com.landevio.catfakevideocall.calldetails.CalldetailsActivityTest.DETAILS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.LinearLayout;

import com.github.siyamed.shapeimageview.OctogonImageView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
  /**
   * Tile order matches DETAILS, so the tile at index n must open DETAILS.get(n).
   */
  static final int[] TILES = {R.id.cat1, R.id.cat2, R.id.cat3, R.id.cat4, R.id.cat5, R.id.cat6, R.id.cat7, R.id.cat8};
  /** The start screen, with its permission request taken off the started activities. */
  public static StartActivity start() {
    StartActivity activity = Robolectric.setupActivity(StartActivity.class);
    // The permission request is still recorded by the shadow after this, which is what
    // asksOnlyForThePermissionsNotYetGranted reads.
    shadowOf(activity).clearNextStartedActivities();
    return activity;
  }

  @Test
  public void launcherIntentBringsUpTheStartScreenWithItsTilesAndBanner() {
    Application app = RuntimeEnvironment.getApplication();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
    // Exactly one activity may answer the MAIN/LAUNCHER intent for this package.
    assertEquals(1, found.size());
    assertEquals(StartActivity.class.getName(), found.get(0).activityInfo.name);

    StartActivity activity = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    for (int tile : TILES) {
      assertTrue(activity.findViewById(tile) instanceof OctogonImageView);
    }
    LinearLayout bottomBanner = activity.findViewById(R.id.bottomBanner);
    // The activity's banner field must be the first child of the bottom banner layout.
    assertEquals(activity.banner, bottomBanner.getChildAt(0));
  }

  @Test
  public void eachTileOpensItsCatsDetailsScreen() {
    StartActivity activity = start();
    ShadowActivity shadow = shadowOf(activity);
    for (int n = 0; n < TILES.length; n++) {
      // getNextStartedActivity takes intents off a queue, so each click's intent is read in turn;
      // start() emptied it first, so the first one read comes from tile 0.
      activity.findViewById(TILES[n]).performClick();
      assertEquals(DETAILS.get(n).getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
  }

  @Test
  public void asksOnlyForThePermissionsNotYetGranted() {
    ShadowActivity.PermissionsRequest all = shadowOf(start()).getLastRequestedPermission();
    // With nothing granted, all three permissions are asked for under request code 1001, in this
    // order.
    assertEquals(1001, all.requestCode);
    assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA",
        "android.permission.WRITE_EXTERNAL_STORAGE"), Arrays.asList(all.requestedPermissions));

    // Grants stay on the application for the rest of this test, so the next start() asks only for
    // the two still missing, in the same relative order.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
    ShadowActivity.PermissionsRequest rest = shadowOf(start()).getLastRequestedPermission();
    assertEquals(Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
        Arrays.asList(rest.requestedPermissions));

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE");
    // With all three granted, no request is made at all, so the shadow reports none.
    StartActivity granted = start();
    assertEquals(null, shadowOf(granted).getLastRequestedPermission());
  }

  @Test
  public void wallpaperButtonOpensThePicturesAndATapSetsOne() {
    StartActivity activity = start();
    activity.findViewById(R.id.setwallpaper).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(WallpaperActivity.class.getName(), next.getComponent().getClassName());

    // The wallpaper screen is built from the exact intent the button started.
    WallpaperActivity wallpaper = Robolectric.buildActivity(WallpaperActivity.class, next).setup().get();
    LinearLayout pictures = wallpaper.findViewById(R.id.wallpapers);
    assertEquals(8, pictures.getChildCount());
    // Child 2 is the third picture, which is why the check below expects cat3 as the wallpaper.
    pictures.getChildAt(2).performClick();
    assertTrue(WallpaperManager.getInstance(wallpaper).hasResourceWallpaper(R.drawable.cat3));
    assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void backShowsTheRateDialogAndEachButtonDoesItsJob() {
    StartActivity activity = start();
    // Back does not finish the start screen; it shows the rate dialog first.
    activity.onBackPressed();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    // Runs work posted to the main looper so the button's effect has happened before the checks.
    ShadowLooper.idleMainLooper();
    assertFalse(dialog.isShowing());
    assertFalse(activity.isFinishing());

    activity.onBackPressed();
    // The negative button opens the app's store listing as a VIEW intent on a market URI.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    Intent rate = shadowOf(activity).getNextStartedActivity();
    assertNotNull(rate);
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    assertEquals("market://details?id=com.landevio.catfakevideocall", rate.getDataString());

    activity.onBackPressed();
    // Only the positive button finishes the activity.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
  }
}
