/*
 * Shows a simulated incoming video call. The window turns the screen on and shows over the lock
 * screen, a ringtone plays at full media volume, and the front camera preview runs behind the
 * caller's image, name and number. SurfaceCallback ties the camera to the SurfaceView: the camera
 * is opened in surfaceCreated, previewed and rotated in surfaceChanged and released in
 * surfaceDestroyed. Ringing starts in onStart; onStop releases the player and restores the saved
 * volume. Answering opens Img1CameraActivity, while rejecting, ending or pressing back returns to
 * Img1CalldetailsActivity and finishes.
 */
package com.landevio.catfakevideocall.callactivity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevio.catfakevideocall.R;
import com.landevio.catfakevideocall.calldetails.Img1CalldetailsActivity;
import com.landevio.catfakevideocall.cameraactivity.Img1CameraActivity;

public class Img1CallActivity extends AppCompatActivity {
  
  /**
   * True from a successful startPreview in surfaceChanged until the next stopPreview or
   * surfaceDestroyed.
   */
  public boolean previewing;
  
  public MediaPlayer ringtonePlayer;
  
  public RelativeLayout callingLayout;
  
  public ImageView gifAnswer, callerImage;
  @BindView(R.id.gif_reject)
  public ImageView gifReject;
  
  public Camera camera;
  
  /**
   * Id of the camera opened by openCamera; surfaceChanged uses it to read that camera's
   * orientation. It stays 0 if no front camera opens.
   */
  public int cameraId = 0;
  
  public SurfaceView surfaceView;
  
  public AudioManager audioManager;

  
  public TextView callerName;
  
  public TextView callerNumber;
  
  public SurfaceHolder surfaceHolder;
  
  /**
   * Music stream volume read in startRinging before it is raised to maximum; onStop and
   * CompletionListener write it back.
   */
  public int savedVolume;
  
  public ProgressDialog loadingDialog;

  
  // Opens the front camera, remembering its id for the orientation calculation
  public static Camera openCamera(Img1CallActivity activity) {
    Camera camera = null;
    final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    final int numCameras = Camera.getNumberOfCameras();
    // Keeps the first front camera that opens. Returns null when no camera faces front or every
    // open attempt throws.
    for (int i = 0; i < numCameras; i++) {
      Camera.getCameraInfo(i, cameraInfo);
      // The loop keeps scanning after a success, but the camera == null test skips further opens,
      // so only one camera is held. A front camera whose open throws is logged, and the next one
      // is tried.
      if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && camera == null) {
        try {
          camera = Camera.open(i);
          // Stored on the activity so surfaceChanged can query the same camera's info.
          activity.cameraId = i;
        } catch (RuntimeException e) {
          Log.e("TAG", "Camera failed to open: " + e.getLocalizedMessage());
        }
      }
    }
    return camera;
  }
  
  public final class SurfaceCallback implements SurfaceHolder.Callback {
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      // A running preview is stopped before the holder is reattached and the preview restarted.
      if (Img1CallActivity.this.previewing) {
        Img1CallActivity.this.camera.stopPreview();
        Img1CallActivity.this.previewing = false;
      } 
      try {
        // If surfaceCreated got no camera, camera is null here and the NullPointerException lands
        // in the empty catch, so no preview appears and previewing stays false.
        Img1CallActivity.this.camera.setPreviewDisplay(holder);
        Img1CallActivity.this.camera.startPreview();
        Img1CallActivity.this.previewing = true;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int result = 0;
        int degrees = 0;
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_0) {
          degrees = 0;
        } else if (rotation == Surface.ROTATION_90) {
          degrees = 90;
        } else if (rotation == Surface.ROTATION_180) {
          degrees = 180;
        } else if (rotation == Surface.ROTATION_270) {
          degrees = 270;
        } 
        // Front camera preview is mirrored, so it is compensated differently
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
          // Example: a front camera with orientation 270 and rotation 0 gives 360 - 270 = 90. With
          // rotation 90 it gives (270 + 90) % 360 = 0, then 360 - 0 = 360, which the outer % 360
          // turns into 0.
          result = (360 - (cameraInfo.orientation + degrees) % 360) % 360;
        } else {
          // Example: a back camera with orientation 90 at rotation 270 gives (90 - 270 + 360) %
          // 360 = 180; the + 360 keeps the operand nonnegative.
          result = (cameraInfo.orientation - degrees + 360) % 360;
        } 
        camera.setDisplayOrientation(result);
      } catch (Exception exception) {} 
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      camera = openCamera(Img1CallActivity.this);
      if (camera == null) {
        return;
      }
      camera.getParameters().getSupportedFocusModes().contains("auto");
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
      // The null check covers the case where openCamera found nothing, and clearing the field
      // keeps later callbacks away from the released camera.
      if (Img1CallActivity.this.camera != null) {
        Img1CallActivity.this.camera.stopPreview();
        Img1CallActivity.this.camera.release();
        Img1CallActivity.this.camera = null;
      }
      Img1CallActivity.this.previewing = false;
    }
  }

  public void endCall(View view) {
    startActivity(new Intent(this, Img1CalldetailsActivity.class));
    // finish() removes the call screen, so pressing back on the details screen does not return to
    // it.
    finish();
  }
  
  @Override
  public void onBackPressed() {
    this.ringtonePlayer.stop();
    startActivity(new Intent(this, Img1CalldetailsActivity.class));
    finish();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // These flags let the window turn the screen on, show over the lock screen, dismiss a
    // non-secure keyguard and keep the screen on while it is visible.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.img1activity_call);
    this.loadingDialog = new ProgressDialog(this);
    this.loadingDialog.setMessage("Loading.....");
    this.loadingDialog.setCancelable(false);
    // ButterKnife.bind fills only gifReject, through Img1CallActivity_ViewBinding, so it must come
    // after setContentView. Every other view is found by hand below.
    ButterKnife.bind(this);
    getIntent().getIntExtra("position", 0);
    this.callingLayout = findViewById(R.id.calling);
    this.callerImage = findViewById(R.id.caller_image);
    this.callerName = findViewById(R.id.caller_name);
    this.callerNumber = findViewById(R.id.caller_number);

    this.gifAnswer = findViewById(R.id.gif_answer);
    this.surfaceView = findViewById(R.id.surfaceView1);
    this.surfaceHolder = this.surfaceView.getHolder();
    this.surfaceHolder.addCallback(new SurfaceCallback());
    // On API 11 and later this call has no effect, because the surface sets up its buffers itself.
    this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    // Each bringToFront raises a view within its own parent; callingLayout, raised last, ends on
    // top if the views share one.
    this.surfaceView.setZOrderOnTop(false);
    this.surfaceView.setVisibility(View.VISIBLE);
    this.callerImage.bringToFront();
    this.callerName.bringToFront();
    this.callerNumber.bringToFront();
    this.gifAnswer.bringToFront();
    this.gifReject.bringToFront();
    this.callingLayout.bringToFront();
  }
  
  @Override
  public void onResume() {
    super.onResume();
  }
  
  @Override
  public void onStart() {
    super.onStart();
    try {
      startRinging();
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  @Override
  public void onStop() {
    super.onStop();
    String filePath = "android.resource://" + getPackageName() + "/R.raw.ring1.mp3";
    if (this.ringtonePlayer != null) {
      try {
        // The player is stopped only while it is playing, and released in any case.
        if (this.ringtonePlayer.isPlaying()) {
          this.ringtonePlayer.stop(); 
        }
        this.ringtonePlayer.release();
      } catch (IllegalStateException illegalStateException) {
        illegalStateException.printStackTrace();
      } 
    }
    // Restore the music volume saved before ringing
    this.audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
    this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
  }
  
  public void reciveCall(View view) {
    // The call screen is not finished, so it stays under the camera screen, and its onStop then
    // stops and releases the ringtone.
    startActivity(new Intent(this, Img1CameraActivity.class));
  }
  
  public void rejectCall(View view) {
    startActivity(new Intent(this, Img1CalldetailsActivity.class));
    this.ringtonePlayer.stop();
    finish();
  }
  
  public void startRinging() {
    // This first player only gets a stream type and is then released. The player that rings comes
    // from MediaPlayer.create, which returns it already prepared; if create returns null, start()
    // throws and the catch only prints it.
    this.ringtonePlayer = new MediaPlayer();
    try {
      this.audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
      this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      // Saves the old level, then raises music to its maximum with flags 0, which shows no volume
      // UI. Example: a saved 7 of a maximum of 15 rings at 15, and 7 is written back later.
      this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
      this.ringtonePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      this.ringtonePlayer.release();
      this.ringtonePlayer = MediaPlayer.create(this, R.raw.ring);
      this.ringtonePlayer.start();
      this.ringtonePlayer.start();
      // When the ring finishes, the media volume is set back to the saved value.
      this.ringtonePlayer.setOnCompletionListener(new CompletionListener());
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  /**
   * Restores the volume when the ring ends on its own, so both hearing the ring to its end and
   * leaving the screen end at the saved level.
   */
  public class CompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
      Img1CallActivity.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Img1CallActivity.this.savedVolume, 0);
    }
  }
}
