/*
 * Each of the eight drawables in catPictures becomes a square ImageView added to the wallpapers
 * layout. Its click listener passes that drawable's id to applyWallpaper, which hands it to
 * WallpaperManager and reports the result in a toast. No state is shared between images beyond the
 * activity context.
 */
package com.landevio.catfakevideocall;

import androidx.appcompat.app.AppCompatActivity;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;

/**
 * Shows the cat pictures; a tap on one sets it as the device wallpaper.
 */
public class WallpaperActivity extends AppCompatActivity {

  public static final int[] catPictures = {R.drawable.cat1, R.drawable.cat2, R.drawable.cat3,
      R.drawable.cat4, R.drawable.cat5, R.drawable.cat6, R.drawable.cat7, R.drawable.cat8};

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wallpaper_activity);
    LinearLayout wallpapers = findViewById(R.id.wallpapers);
    // The 200 dp size is converted to pixels, so at density 2.0 each image is 400 by 400 px.
    int size = (int)(200 * getResources().getDisplayMetrics().density);
    for (final int picture : catPictures) {
      ImageView imageView = new ImageView(this);
      imageView.setImageResource(picture);
      imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
      imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // picture is a fresh final variable on each loop pass, so each listener keeps its
              // own drawable id.
              applyWallpaper(picture);
            }
          });
      wallpapers.addView(imageView);
    }
  }

  public void applyWallpaper(int picture) {
    try {
      WallpaperManager.getInstance(this).setResource(picture);
      Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
    } catch (IOException e) {
      // A failed setResource shows the exception message instead of crashing.
      Toast.makeText(this, "Wallpaper not set: " + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
    }
  }
}
