/*
 * Robolectric tests that walk every incoming-call screen in CALLS together with its video-call
 * screen in CAMERAS and its details screen in DETAILS, matched by list index. They check that
 * ringing raises music volume to maximum and puts it back on stop or on completion, that answer,
 * reject, end and back start the right next screen, that the preview callbacks cope without a
 * front camera, and that the video call opens the front camera. ShadowMediaPlayer gets a media
 * length before each test, and the helpers next and player read the started intent and the ring
 * player.
 */
package com.landevio.catfakevideocall.callactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.landevio.catfakevideocall.calldetails.CalldetailsActivityTest.CALLS;
import static com.landevio.catfakevideocall.calldetails.CalldetailsActivityTest.DETAILS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.landevio.catfakevideocall.R;
import com.landevio.catfakevideocall.cameraactivity.Img1CameraActivity;
import com.landevio.catfakevideocall.cameraactivity.Img2CameraActivity;
import com.landevio.catfakevideocall.cameraactivity.Img3CameraActivity;
import com.landevio.catfakevideocall.cameraactivity.Img4CameraActivity;
import com.landevio.catfakevideocall.cameraactivity.Img5CameraActivity;
import com.landevio.catfakevideocall.cameraactivity.Img6CameraActivity;
import com.landevio.catfakevideocall.cameraactivity.Img7CameraActivity;
import com.landevio.catfakevideocall.cameraactivity.Img8CameraActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
  /**
   * Kept in the same order as CALLS and DETAILS, so index n ties one cat's call, video-call and
   * details screens together.
   */
  static final List<Class<? extends Activity>> CAMERAS = Arrays.asList(Img1CameraActivity.class,
      Img2CameraActivity.class, Img3CameraActivity.class, Img4CameraActivity.class, Img5CameraActivity.class,
      Img6CameraActivity.class, Img7CameraActivity.class, Img8CameraActivity.class);

  @Before
  public void ringHasALength() {
    // Gives every data source a 1000 ms media info under ShadowMediaPlayer before each test, so
    // each ring player has a known length.
    ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
  }

  static String next(Activity activity) {
    // Takes the next started intent off the shadow's queue; if the activity started nothing this
    // throws and the test fails.
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  /** The player ringing on the screen, whatever the cat's screen names its field. */
  static MediaPlayer player(Activity activity) throws Exception {
    for (String name : new String[] {"ringtonePlayer", "ringPlayer"}) {
      try {
        // getField finds public fields only, so the ring player must be a public field under one
        // of the two names.
        return (MediaPlayer) activity.getClass().getField(name).get(activity);
      } catch (NoSuchFieldException e) {
        // the other name
      }
    }
    // Neither name exists as a public field on this screen.
    throw new AssertionError("no player");
  }

  @Test
  public void eachCallRingsAtFullVolumeAndPutsTheVolumeBackOnCompletionAndStop() throws Exception {
    for (Class<? extends Activity> call : CALLS) {
      // This first activity is set up only to reach the AudioManager; the volume is then set to 4
      // so that a raise and a restore can both be seen.
      AudioManager audio = (AudioManager) Robolectric.setupActivity(call).getSystemService(Context.AUDIO_SERVICE);
      audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
      // Setting up a second call screen while the volume is 4 must raise it to the stream maximum
      // and start the player.
      ActivityController<? extends Activity> stopped = Robolectric.buildActivity(call).setup();
      assertEquals(call.getName(), audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
      assertTrue(player(stopped.get()).isPlaying());
      // Pausing and then stopping must bring the volume back to the 4 it had before.
      stopped.pause().stop();
      assertEquals(call.getName(), 4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

      Activity completed = Robolectric.setupActivity(call);
      // A third screen raises the volume again on setup; firing the completion listener by hand
      // must bring it back to 4.
      shadowOf(player(completed)).invokeCompletionListener();
      assertEquals(call.getName(), 4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
  }

  @Test
  public void answerOpensTheVideoCallAndRejectEndAndBackReturnToTheDetails() {
    for (int n = 0; n < CALLS.size(); n++) {
      Activity answered = Robolectric.setupActivity(CALLS.get(n));
      answered.findViewById(R.id.gif_answer).performClick();
      assertEquals(CAMERAS.get(n).getName(), next(answered));

      Activity rejected = Robolectric.setupActivity(CALLS.get(n));
      rejected.findViewById(R.id.gif_reject).performClick();
      assertEquals(DETAILS.get(n).getName(), next(rejected));
      assertTrue(rejected.isFinishing());

      Activity ended = Robolectric.setupActivity(CALLS.get(n));
      ended.findViewById(R.id.end_call).performClick();
      assertEquals(DETAILS.get(n).getName(), next(ended));
      assertTrue(ended.isFinishing());

      Activity back = Robolectric.setupActivity(CALLS.get(n));
      back.onBackPressed();
      // The call's class name is the assertion message, so a failure names the screen.
      assertEquals(CALLS.get(n).getName(), DETAILS.get(n).getName(), next(back));
      assertTrue(back.isFinishing());
    }
  }

  @Test
  public void aCallScreenWithoutAFrontCameraShowsNoPreviewAndKeepsRinging() throws Exception {
    // No camera info is registered in this test, so the preview callbacks run with no front camera
    // to open.
    for (Class<? extends Activity> call : CALLS) {
      Activity activity = Robolectric.setupActivity(call);
      SurfaceView preview = activity.findViewById(R.id.surfaceView1);
      SurfaceHolder holder = preview.getHolder();
      // The callbacks are invoked by hand in created, changed, destroyed order, because the test
      // supplies the surface itself.
      for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
        callback.surfaceCreated(holder);
        callback.surfaceChanged(holder, 0, 320, 480);
        callback.surfaceDestroyed(holder);
      }
      // The ring must still be playing after the whole surface cycle.
      assertTrue(call.getName(), player(activity).isPlaying());
    }
  }

  @Test
  public void theVideoCallShowsTheFrontCameraAndEndCallReturnsToTheDetails() {
    Camera.CameraInfo back = new Camera.CameraInfo();
    back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    Camera.CameraInfo front = new Camera.CameraInfo();
    front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    front.orientation = 270;
    // The back camera sits at index 0 and the front at index 1, and they stay registered for every
    // screen in the loop.
    ShadowCamera.addCameraInfo(0, back);
    ShadowCamera.addCameraInfo(1, front);
    for (int n = 0; n < CAMERAS.size(); n++) {
      Activity activity = Robolectric.setupActivity(CAMERAS.get(n));
      SurfaceView preview = activity.findViewById(R.id.surfaceView1);
      SurfaceHolder holder = preview.getHolder();
      for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
        // surfaceCreated walks the cameras, skips index 0 because it faces back, and opens index
        // 1; with orientation 270 the display orientation becomes (360 - 270 % 360) % 360 = 90.
        callback.surfaceCreated(holder);
      }
      // An opened id of 1 shows that the back camera was passed over.
      assertEquals(1, ShadowCamera.getLastOpenedCameraId());

      // End call must start this cat's details screen and finish the video call.
      activity.findViewById(R.id.end_call).performClick();
      assertEquals(DETAILS.get(n).getName(), next(activity));
      assertTrue(activity.isFinishing());
    }
  }
}
