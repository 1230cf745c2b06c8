package com.landevio.catfakevideocall.cameraactivity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.landevio.catfakevideocall.R;
import com.landevio.catfakevideocall.calldetails.Img1CalldetailsActivity;

/**
 * The answered video call: cat 1 fills the screen as the caller, and the user's own front-camera
 * preview shows in the corner. End call returns to the call-details screen.
 */
public class Img1CameraActivity extends AppCompatActivity {

    public Camera camera;

    /**
     * Opens the front camera when the preview surface appears and releases it when it goes.
     */
    public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int camIdx = 0; camIdx < Camera.getNumberOfCameras(); camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    try {
                        camera = Camera.open(camIdx);
                        // The front camera is mirrored: this turns its image upright in portrait.
                        camera.setDisplayOrientation((360 - cameraInfo.orientation % 360) % 360);
                        camera.setPreviewDisplay(holder);
                        camera.startPreview();
                    } catch (Exception e) {
                        Log.e("TAG", "Camera failed to open: " + e.getLocalizedMessage());
                    }
                    return;
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.img1activity_camera);
        SurfaceView surfaceView = findViewById(R.id.surfaceView1);
        surfaceView.getHolder().addCallback(new PreviewSurfaceCallback());
        // Keeps the small preview above the caller's picture.
        surfaceView.setZOrderMediaOverlay(true);
    }

    public void endCall(View view) {
        startActivity(new Intent(this, Img1CalldetailsActivity.class));
        finish();
    }
}
