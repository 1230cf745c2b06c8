/*
 * Shows a full-screen incoming video call that turns the screen on over the lock screen, plays a
 * ring sound at full media volume and runs a front camera preview behind the caller views.
 * onCreate sets up the layout and attaches CameraSurfaceCallback. That callback opens the camera
 * through openCamera in surfaceCreated, starts and orients the preview in surfaceChanged, and
 * releases the camera in surfaceDestroyed. onStart calls playRingtone, which keeps the current
 * music volume in savedVolume before raising it, and both onStop and VolumeRestoreListener put
 * that level back. The answer, reject, end and back handlers move on to the camera screen or the
 * call details screen.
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
import com.landevio.catfakevideocall.calldetails.Img8CalldetailsActivity;
import com.landevio.catfakevideocall.cameraactivity.Img8CameraActivity;

public class Img8CallActivity extends AppCompatActivity {

    public RelativeLayout callingLayout;
    public ImageView callerImage, gifAnswer;
    public TextView callerNameView,callerNumberView;
    public ProgressDialog progressDialog;
    public MediaPlayer ringPlayer;
    public Camera camera;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    /**
     * True from a successful startPreview in surfaceChanged until the next stopPreview;
     * surfaceChanged reads it so that a running preview is stopped before the surface is attached
     * again.
     */
    public boolean previewRunning;
    public AudioManager audioManager;
    /**
     * Set by ButterKnife.bind in onCreate, through Img8CallActivity_ViewBinding, and not by
     * findViewById like the other views.
     */
    @BindView(R.id.gif_reject)
    public ImageView gifReject;
    /**
     * The music stream level read in playRingtone before it raises the volume; onStop and
     * VolumeRestoreListener write it back. It stays 0 until playRingtone reads it.
     */
    public int savedVolume;

    /**
     * Index of the camera that openCamera opened; surfaceChanged reads its CameraInfo. It stays 0
     * if no front camera opens.
     */
    public int cameraId = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These window flags turn the screen on, show this activity over the lock screen, dismiss
        // the keyguard and keep the screen on while the activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.img8activity_call);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading.....");
        progressDialog.setCancelable(false);

        // Must run after setContentView so the bound view exists, and before
        // gifReject.bringToFront below, which needs the field to be set.
        ButterKnife.bind(this);

        int position = getIntent().getIntExtra("position", 0);
        String packageName = getPackageName();

        this.callingLayout = findViewById(R.id.calling);
        this.callerImage = findViewById(R.id.caller_image);
        this.callerNameView = findViewById(R.id.caller_name);
        this.callerNumberView = findViewById(R.id.caller_number);
        this.gifAnswer = findViewById(R.id.gif_answer);

        this.surfaceView = findViewById(R.id.surfaceView1);
        this.surfaceHolder = this.surfaceView.getHolder();
        // The callback opens and previews the camera here, not onCreate, because the surface is
        // only usable once surfaceCreated fires.
        this.surfaceHolder.addCallback(new CameraSurfaceCallback());
        // Older devices require SURFACE_TYPE_PUSH_BUFFERS for a camera preview surface.
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Keeps the preview surface under the window, so the caller views drawn in the window stay
        // visible over it.
        this.surfaceView.setZOrderOnTop(false);
        surfaceView.setVisibility(View.VISIBLE);

        // bringToFront moves each view to the top of its parent's drawing order, so the caller
        // details and buttons draw over the preview surface.
        this.callerImage.bringToFront();
        this.callerNameView.bringToFront();
        this.callerNumberView.bringToFront();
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
            // Runs on every onStart, so the ring plays again when the screen comes back from the
            // background; onStop stops it and restores the volume.
            playRingtone();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStop() {


        super.onStop();
        String filePath = "android.resource://" + getPackageName() + "/R.raw.ring";
        if (ringPlayer != null) {
            try {
                // Stopped if it is still playing, and released in any case.
                if (ringPlayer.isPlaying()) {
                    ringPlayer.stop();
                }
                ringPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // Puts back the level saved in playRingtone, even when VolumeRestoreListener has already
        // restored it after the sound ended. Flag 0 shows no volume UI.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);


    }

    /**
     * Ties the camera's lifetime to the preview surface. The camera opens on create, the preview
     * restarts on each change, and the camera is released on destroy.
     */
    public final class CameraSurfaceCallback implements SurfaceHolder.Callback {


        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int i1, int i2) {
            // This stays 0 if the rotation is none of the four.
            int displayOrientation = 0;
            // setPreviewDisplay needs a stopped preview, so a preview still running from an
            // earlier surfaceChanged is stopped first.
            if (Img8CallActivity.this.previewRunning) {
                Img8CallActivity.this.camera.stopPreview();
                Img8CallActivity.this.previewRunning = false;
            }
            // If surfaceCreated left camera null, the first call here throws, and the catch below
            // returns with no preview.
            try {
                Img8CallActivity.this.camera.setPreviewDisplay(holder);
                Img8CallActivity.this.camera.startPreview();
                Img8CallActivity.this.previewRunning = true;


                // Match the preview orientation to the current display rotation
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                switch (getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                        displayOrientation = 0;
                        break;
                    case Surface.ROTATION_90:
                        displayOrientation = 90;
                        break;
                    case Surface.ROTATION_180:
                        displayOrientation = 180;
                        break;
                    case Surface.ROTATION_270:
                        displayOrientation = 270;
                        break;
                }
                // The front camera is mirrored, so the angles are added and then
                // negated. For example, sensor 270 and rotation 90 give (360 - 0) % 360 = 0. The
                // back camera subtracts instead: sensor 90 and rotation 0 give 90.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    displayOrientation = (360 - ((info.orientation + displayOrientation) % 360)) % 360;
                } else {
                    displayOrientation = ((info.orientation - displayOrientation) + 360) % 360;
                }
                // This turns only the shown preview and does not change the orientation of
                // captured frames.
                camera.setDisplayOrientation(displayOrientation);
            } catch (Exception e) {
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // openCamera also writes cameraId, which surfaceChanged needs to look up the sensor
            // orientation.
            Img8CallActivity.this.camera = Img8CallActivity.openCamera(Img8CallActivity.this);
            if (Img8CallActivity.this.camera == null) {
                return;
            }
            Img8CallActivity.this.camera.getParameters().getSupportedFocusModes().contains("auto");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // The preview stops before release, and the field is nulled so later callbacks see
            // that no camera is held.
            if (Img8CallActivity.this.camera != null) {
                Img8CallActivity.this.camera.stopPreview();
                Img8CallActivity.this.camera.release();
                Img8CallActivity.this.camera = null;
            }
            // Reset even when there is no camera, so the next surfaceChanged does not call
            // stopPreview on a released camera.
            Img8CallActivity.this.previewRunning = false;
        }
    }

    /**
     * Opens a front-facing camera and stores its index in cameraId for the orientation math. Front
     * cameras are tried in order until one opens, and that one is returned. Returns null if none
     * opens.
     */
    public static Camera openCamera(Img8CallActivity activity) {
        Camera mCamera = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && mCamera == null) {
                try {
                    mCamera = android.hardware.Camera.open(camIdx);
                    activity.cameraId = camIdx;
                } catch (RuntimeException e) {
                    Log.e("TAG", "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }
        return mCamera;

    }

    /**
     * Opens the camera screen without finishing, so this screen stays on the back stack; its
     * onStop then stops the ring and restores the volume.
     */
    public void reciveCall(View view) {
        startActivity(new Intent(Img8CallActivity.this, Img8CameraActivity.class));

    }

    /**
     * Finishing after the start keeps back from returning to this screen.
     */
    public void rejectCall(View view) {
        startActivity(new Intent(Img8CallActivity.this, Img8CalldetailsActivity.class));
        ringPlayer.stop();
        finish();
    }

    @Override
    public void onBackPressed() {

        ringPlayer.stop();
        startActivity(new Intent(Img8CallActivity.this, Img8CalldetailsActivity.class));

        finish();

    }

    /**
     * Unlike rejectCall it does not stop the ring itself; onStop does that as the screen goes
     * away.
     */
    public void endCall(View view) {
        startActivity(new Intent(Img8CallActivity.this, Img8CalldetailsActivity.class));
        finish();
    }

    /**
     * Raises the music stream to its maximum, then plays R.raw.ring on that stream, keeping the
     * old level in savedVolume. For example, a level of 5 out of 15 is saved as 5, raised to 15,
     * and set back to 5 when the sound ends or in onStop.
     */
    public void playRingtone() {

        ringPlayer = new MediaPlayer();
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

            ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            ringPlayer.release();

            // MediaPlayer.create returns a player already prepared from the raw resource, so start
            // can follow without a call to prepare.
            ringPlayer = MediaPlayer.create(this, R.raw.ring);
            ringPlayer.start();

            ringPlayer.start();
            // Restores the volume as soon as the sound ends, while this screen may still be
            // showing.
            ringPlayer.setOnCompletionListener(new VolumeRestoreListener());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Uses the audioManager field that playRingtone assigns before it attaches this listener.
     */
    public class VolumeRestoreListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Img8CallActivity.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Img8CallActivity.this.savedVolume, 0);
        }
    }
}
