/*
 * Shows an incoming-call screen over a live front-camera preview while a ringtone plays at full
 * media volume. onCreate binds the views, registers PreviewSurfaceCallback on the surface and
 * raises the caller views above it. The callback opens the front camera when the surface is
 * created, starts and rotates the preview when it changes, and releases the camera when it is
 * destroyed. onStart saves the media volume, raises it to the maximum and starts the ringtone; the
 * completion listener and onStop restore the saved volume, and onStop also releases the player.
 * Answering opens Img5CameraActivity, while rejecting, ending or going back opens
 * Img5CalldetailsActivity and finishes this screen.
 */
package com.landevio.catfakevideocall.callactivity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landevio.catfakevideocall.R;
import com.landevio.catfakevideocall.calldetails.Img5CalldetailsActivity;
import com.landevio.catfakevideocall.cameraactivity.Img5CameraActivity;

import java.util.List;

public class Img5CallActivity extends AppCompatActivity {

    /**
     * Media-stream volume read in startRingtone before it is raised to the maximum;
     * RingtoneCompletionListener and onStop write it back. It is 0 until startRingtone has read
     * it.
     */
    public int savedVolume;

    /**
     * Filled by Img5CallActivity_ViewBinding when ButterKnife.bind runs in onCreate; the other
     * views below are looked up with findViewById.
     */
    @BindView(R.id.gif_reject)
    public ImageView gifReject;

    public ImageView gifAnswer;
    public ImageView callerImage;
    /**
     * Index of the camera that openFrontCamera opened; surfaceChanged reads it to fetch that
     * camera's mounting orientation. It changes only when an open succeeds.
     */
    public int cameraId = 0;
    public RelativeLayout callingLayout;
    public TextView callerNameText;
    public TextView callerNumberText;
    /**
     * True from a successful startPreview until surfaceChanged or surfaceDestroyed stops the
     * preview.
     */
    public boolean previewing;
    public ProgressDialog loadingDialog;
    /**
     * Set in surfaceCreated, then released and set to null in surfaceDestroyed.
     */
    public Camera camera;

    public AudioManager audioManager;

    public SurfaceHolder surfaceHolder;

    public SurfaceView surfaceView;

    public MediaPlayer ringtonePlayer;

    /**
     * Ties the camera to the life of the preview surface: open on create, start and orient on
     * change, stop and release on destroy.
     */
    public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        private PreviewSurfaceCallback() {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // A running preview is stopped before the display is reset for the new surface size or
            // format.
            boolean wasPreviewing = previewing;
            if (wasPreviewing) {
                camera.stopPreview();
                previewing = false;
            }

            // Any exception from these camera calls is caught and dropped; if setPreviewDisplay or
            // startPreview throws, previewing stays false.
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                previewing = true;
                android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();

                android.hardware.Camera.getCameraInfo(cameraId, cameraInfo);

                // Match the preview orientation to the current display rotation
                Display display = getWindowManager().getDefaultDisplay();
                int rotation = display.getRotation();
                // Rotation 0 leaves degrees2 at 0; the other three rotations map to 90, 180 and
                // 270.
                int degrees2 = 0;
                switch (rotation) {
                    case Surface.ROTATION_90:
                        degrees2 = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees2 = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees2 = 270;
                        break;
                }
                int i;
                // A front camera's image is mirrored, so the sum is inverted: orientation 270 with
                // the display at 90 gives (270+90)%360 = 0, then (360-0)%360 = 0; at rotation 0 it
                // gives (360-270)%360 = 90.
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    i = (360 - ((cameraInfo.orientation + degrees2) % 360)) % 360;
                } else {  // back-facing
                    // Adding 360 keeps the value non-negative before the modulo: orientation 90
                    // with the display at 270 gives (90-270+360)%360 = 180.
                    i = (cameraInfo.orientation - degrees2 + 360) % 360;
                }
                camera.setDisplayOrientation(i);
            } catch (Exception ignored) {
            }

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            // With no front camera that opens, camera stays null and the method returns without
            // touching parameters.
            camera = openFrontCamera(Img5CallActivity.this);
            if (camera == null) {
                return;
            }
            android.hardware.Camera.Parameters p = camera.getParameters();
            List focusModes = p.getSupportedFocusModes();
            if (focusModes.contains("auto") == true) {

            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releasing and clearing the field lets the next surfaceCreated open the camera
            // afresh; previewing is reset even when no camera was open.
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            previewing = false;
        }
    }

    /**
     * Runs when the ringtone finishes and puts the media volume back to savedVolume; flag 0 shows
     * no volume UI.
     */
    public class RingtoneCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer player) {

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
    }

    /**
     * Tries every front-facing index in order until one opens. It returns that camera, or null if
     * none is front-facing or every open throws. Its index goes into ca.cameraId.
     */
    public static Camera openFrontCamera(Img5CallActivity ca) {
        int cameraCount = 0;
        Camera cam = null;
        android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            // The cam == null test skips later front cameras once one has opened, though the loop
            // still runs to cameraCount.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && cam == null) {
                try {
                    cam = Camera.open(camIdx);
                    ca.cameraId = camIdx;
                } catch (RuntimeException e) {
                    // Camera.open throws RuntimeException when the camera is busy or unavailable;
                    // the error is logged and the next front index is tried.
                    Log.e("TAG", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }

        return cam;
    }

    public void endCall(View view) {
        // The ringtone is not stopped here; finishing leads to onStop, which releases it.
        startActivity(new Intent(Img5CallActivity.this, Img5CalldetailsActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Stops the ringtone first, then goes to the call details screen as endCall does.
        ringtonePlayer.stop();
        startActivity(new Intent(Img5CallActivity.this, Img5CalldetailsActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // Lets the call screen turn the display on, show over and dismiss the lock screen, and
        // keep the screen awake while shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.img5activity_call);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);
        // Must run after setContentView so gif_reject exists in the inflated layout, and before
        // gifReject.bringToFront below.
        ButterKnife.bind(this);
        int callerPositionFromIntent = getIntent().getIntExtra("position", 0);
        String packageName = getPackageName();


        callingLayout = findViewById(R.id.calling);

        callerImage = findViewById(R.id.caller_image);
        callerNameText = findViewById(R.id.caller_name);
        callerNumberText = findViewById(R.id.caller_number);
        gifAnswer = findViewById(R.id.gif_answer);

        surfaceView = this.findViewById(R.id.surfaceView1);
        surfaceHolder = surfaceView.getHolder();
        // The callback's surfaceCreated, surfaceChanged and surfaceDestroyed drive the camera;
        // SURFACE_TYPE_PUSH_BUFFERS matters only on old API levels, where camera preview needs it.
        surfaceHolder.addCallback(new Img5CallActivity.PreviewSurfaceCallback());
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Keeps the preview surface behind the window so the views raised below draw over it.
        surfaceView.setZOrderOnTop(false);
        surfaceView.setVisibility(View.VISIBLE);

        // Each call raises a view over its siblings within its parent; callingLayout goes last, so
        // it ends up on top.
        callerImage.bringToFront();
        callerNameText.bringToFront();
        callerNumberText.bringToFront();
        gifAnswer.bringToFront();
        gifReject.bringToFront();
        callingLayout.bringToFront();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Runs on every start, so the ringtone plays again when the screen returns from the
            // background after onStop released it; failures are printed and the screen stays up.
            startRingtone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        String filePath = "android.resource://" + getPackageName() + "/R.raw.ring";
        // The player is stopped if it is still playing, and released in any case, a finished
        // ringtone too.
        if (ringtonePlayer != null) {
            try {
                if (ringtonePlayer.isPlaying()) {
                    ringtonePlayer.stop();
                }
                ringtonePlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // The audio manager is fetched again, and the volume saved by startRingtone is written
        // back.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }

    public void reciveCall(View view) {
        // This screen is not finished, so it stays in the back stack; its onStop then releases the
        // ringtone.
        startActivity(new Intent(Img5CallActivity.this, Img5CameraActivity.class));
    }

    public void rejectCall(View view) {
        startActivity(new Intent(Img5CallActivity.this, Img5CalldetailsActivity.class));
        // The ringtone is stopped after the next screen is launched and before this one finishes.
        ringtonePlayer.stop();
        finish();
    }

    /**
     * Saves the media volume, raises it to the stream's maximum and plays R.raw.ring; the volume
     * comes back in the completion listener or onStop. An exception ends the remaining steps and
     * is only printed.
     */
    public void startRingtone() {
        ringtonePlayer = new MediaPlayer();
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Example: a saved volume of 5 with a maximum of 15 sets the media stream to 15 until
            // it is restored.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            ringtonePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            ringtonePlayer.release();
            // MediaPlayer.create returns a player already prepared for the raw resource and
            // replaces the instance built and released above.
            ringtonePlayer = MediaPlayer.create(this, R.raw.ring);
            ringtonePlayer.start();
            ringtonePlayer.start();
            // MediaPlayer.create does not loop by default, so this listener fires once, when the
            // single playback ends.
            ringtonePlayer.setOnCompletionListener(new RingtoneCompletionListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
