/*
 * Presents an incoming-call screen over a live front-camera preview while a ringtone plays at full
 * media volume. onCreate binds the views, hooks PreviewSurfaceCallback onto the surface and raises
 * the caller views above it. The callback opens the front camera when the surface appears, starts
 * and rotates the preview when it changes, and releases the camera when it goes away. onStart
 * saves and maximizes the media volume and starts the ringtone; the completion listener and onStop
 * restore the volume, and onStop releases the player. Answering opens Img7CameraActivity;
 * rejecting, ending or going back opens Img7CalldetailsActivity and finishes this screen.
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
import com.landevio.catfakevideocall.calldetails.Img7CalldetailsActivity;
import com.landevio.catfakevideocall.cameraactivity.Img7CameraActivity;

import java.util.List;

public class Img7CallActivity extends AppCompatActivity {

    /**
     * Media-stream volume stored by startRingtone before raising it; RingtoneCompletionListener
     * and onStop restore it. It is 0 until startRingtone has read it.
     */
    public int savedVolume;

    /**
     * Index of the camera openFrontCamera opened; surfaceChanged uses it to read that camera's
     * orientation. It changes only when an open succeeds.
     */
    public int cameraId = 0;
    /**
     * Filled by Img7CallActivity_ViewBinding when ButterKnife.bind runs in onCreate; the other
     * views come from findViewById.
     */
    @BindView(R.id.gif_reject)
    public ImageView gifReject;
    public ImageView gifAnswer;
    public ImageView callerImage;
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
     * Binds the camera's lifetime to the preview surface: open on create, start and orient on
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

            // Exceptions from these calls are caught and dropped; if setPreviewDisplay or
            // startPreview throws, previewing stays false.
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                previewing = true;
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

                Camera.getCameraInfo(cameraId, cameraInfo);

                // Match the preview orientation to the current display rotation
                Display display = getWindowManager().getDefaultDisplay();
                int rotation = display.getRotation();
                int degrees2 = 0;
                switch (rotation) {
                    // The values 1, 2 and 3 are Surface.ROTATION_90, ROTATION_180 and
                    // ROTATION_270; rotation 0 leaves degrees2 at 0.
                    case 1:
                        degrees2 = 90;
                        break;
                    case 2:
                        degrees2 = 180;
                        break;
                    case 3:
                        degrees2 = 270;
                        break;
                }
                int i;
                // The front image is mirrored, so the sum is inverted: orientation 270 with the
                // display at 180 gives (270+180)%360 = 90, then (360-90)%360 = 270.
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    i = (360 - ((cameraInfo.orientation + degrees2) % 360)) % 360;
                } else {  // back-facing
                    // Adding 360 keeps the value non-negative before the modulo: orientation 90
                    // with the display at 90 gives (90-90+360)%360 = 0.
                    i = (cameraInfo.orientation - degrees2 + 360) % 360;
                }
                camera.setDisplayOrientation(i);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // When no front camera opens, camera stays null and the method returns before reading
            // parameters.
            camera = openFrontCamera(Img7CallActivity.this);
            if (camera == null) {
                return;
            }
            Camera.Parameters p = camera.getParameters();
            List focusModes = p.getSupportedFocusModes();
            if (focusModes.contains("auto") == true) {
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releasing and clearing the field lets a later surfaceCreated reopen the camera;
            // previewing is reset even if none was open.
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            previewing = false;
        }
    }

    /**
     * Restores the media volume to savedVolume once the ringtone ends; flag 0 shows no volume UI.
     */
    public class RingtoneCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer player) {

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
    }

    /**
     * Tries each front-facing index in order until one opens. It returns that camera, or null if
     * none did, and stores its index in ca.cameraId.
     */
    public static Camera openFrontCamera(com.landevio.catfakevideocall.callactivity.Img7CallActivity ca) {
        int cameraCount = 0;
        Camera cam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            // The cam == null test keeps the first front camera that opened and skips the rest,
            // though the loop still runs to the end.
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && cam == null) {
                try {
                    cam = Camera.open(camIdx);
                    ca.cameraId = camIdx;
                } catch (RuntimeException e) {
                    // Camera.open throws RuntimeException when the camera is busy or unavailable;
                    // the message is logged and the next front index is tried.
                    Log.e("TAG", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }

        return cam;
    }

    public void endCall(View view) {
        // The ringtone is left alone here; finishing leads to onStop, which releases it.
        startActivity(new Intent(this, Img7CalldetailsActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Stops the ringtone before moving to the call details screen as endCall does.
        ringtonePlayer.stop();
        startActivity(new Intent(this, Img7CalldetailsActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        // Wakes the display, shows over and dismisses the lock screen, and keeps the screen on
        // while visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.img7activity_call);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading.....");
        loadingDialog.setCancelable(false);
        // Runs after setContentView so gif_reject can be found, and before gifReject.bringToFront
        // below uses the field.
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
        // SURFACE_TYPE_PUSH_BUFFERS matters only on old API levels, where preview needs it.
        surfaceHolder.addCallback(new Img7CallActivity.PreviewSurfaceCallback());
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Keeps the preview surface behind the window so the views raised below draw on top of it.
        surfaceView.setZOrderOnTop(false);
        surfaceView.setVisibility(View.VISIBLE);

        // Each call raises a view above its siblings in its parent; callingLayout comes last and
        // ends up on top.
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
            // Runs on each start, so coming back from the background after onStop released the
            // player plays the ringtone again; failures are only printed.
            startRingtone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        String filePath = "android.resource://" + getPackageName() + "/R.raw.ring";
        // The player is stopped if it is still playing, and released in any case.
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
        // The audio manager is fetched again and the volume saved by startRingtone is written
        // back.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }

    public void reciveCall(View view) {
        // This screen stays in the back stack; its onStop then releases the ringtone.
        startActivity(new Intent(Img7CallActivity.this, Img7CameraActivity.class));
    }

    public void rejectCall(View view) {
        startActivity(new Intent(Img7CallActivity.this, Img7CalldetailsActivity.class));
        // The ringtone is stopped after the next screen is launched and before this one finishes.
        ringtonePlayer.stop();
        finish();
    }

    /**
     * Captures the media volume, raises it to the stream maximum and plays R.raw.ring; the
     * completion listener or onStop brings the volume back. An exception skips the remaining steps
     * and is printed.
     */
    public void startRingtone() {
        ringtonePlayer = new MediaPlayer();
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Example: a saved volume of 3 with a maximum of 15 plays the ringtone at 15 until
            // restored.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            ringtonePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            ringtonePlayer.release();
            // MediaPlayer.create returns a prepared player and replaces the one built and released
            // above.
            ringtonePlayer = MediaPlayer.create(this, R.raw.ring);
            ringtonePlayer.start();
            ringtonePlayer.start();
            // MediaPlayer.create gives a non-looping player, so this listener runs once when
            // playback ends.
            ringtonePlayer.setOnCompletionListener(new RingtoneCompletionListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
