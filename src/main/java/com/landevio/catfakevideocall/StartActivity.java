/*
 * Home screen of the app. On creation it requests whichever camera and storage permissions are not
 * yet granted, puts a Unity Ads banner into the bottom layout and initializes the Unity Ads SDK.
 * It then wires a wallpaper button and eight cat images to their screens, each image opening its
 * own call-details activity through an explicit Intent. Pressing back does not leave directly; it
 * shows a dialog whose three buttons are handled by the NoThanks, Exit and RateUs listener
 * classes.
 */
package com.landevio.catfakevideocall;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.start.dialog.ExitListener;
import app.start.dialog.NoThanksListener;
import app.start.dialog.RateUsListener;

import com.landevio.catfakevideocall.calldetails.Img1CalldetailsActivity;
import com.landevio.catfakevideocall.calldetails.Img2CalldetailsActivity;
import com.landevio.catfakevideocall.calldetails.Img3CalldetailsActivity;
import com.landevio.catfakevideocall.calldetails.Img4CalldetailsActivity;
import com.landevio.catfakevideocall.calldetails.Img5CalldetailsActivity;
import com.landevio.catfakevideocall.calldetails.Img6CalldetailsActivity;
import com.landevio.catfakevideocall.calldetails.Img7CalldetailsActivity;
import com.landevio.catfakevideocall.calldetails.Img8CalldetailsActivity;
import com.github.siyamed.shapeimageview.OctogonImageView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;

public class StartActivity extends AppCompatActivity {
  /**
   * Created in onCreate at 320 by 50 and placed into bannerLayout; it is null before onCreate
   * runs.
   */
  public BannerView banner;
  
  public ImageView wallpaperButton;
  
  /**
   * Every callback has an empty body, so banner events such as a failed load or a click produce no
   * reaction on this screen.
   */
  public class BannerListener implements BannerView.IListener {
    public BannerListener() {}
    
    @Override
    public void onBannerClick(BannerView bannerView) {}
    
    @Override
    public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {}
    
    @Override
    public void onBannerLeftApplication(BannerView bannerView) {}
    
    @Override
    public void onBannerLoaded(BannerView bannerView) {}
  }
  
  /**
   * Banner placement id handed to the BannerView constructor in onCreate.
   */
  public String bannerPlacementId = "cat_banner";
  
  public LinearLayout bannerLayout;
  
  public BannerListener listener = new BannerListener();
  
  /**
   * Game id handed to UnityAds.initialize together with testMode.
   */
  public String unityGameId = "YOUR_UNITY_GAME_ID";
  
  
  /**
   * Passed to UnityAds.initialize; false asks the SDK for live ads rather than test ads.
   */
  public boolean testMode = false;
  
  /**
   * Filled in onCreate from ids cat1 to cat8; each view opens the call-details activity with the
   * same number.
   */
  public OctogonImageView catImage1, catImage2,catImage3,catImage4, catImage5;
  public OctogonImageView catImage6, catImage7,catImage8;
  @Override
  public void onBackPressed()
  {
    // Back is intercepted without calling super.onBackPressed, so the activity stays open unless a
    // dialog listener acts. Cancelling the dialog, which setCancelable(true) allows, simply
    // returns to this screen.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("Thank you for joining us. We will provide better as much as possible for all users. Please Rate us by click below button.");
                builder.setCancelable(true);
                // Each listener receives this activity as its constructor argument; the neutral,
                // positive and negative slots decide where No Thanks, Exit and Rate Us appear.
                builder.setNeutralButton("No Thanks", new NoThanksListener(this));
                builder.setPositiveButton("Exit", new ExitListener(this));
                builder.setNegativeButton("Rate Us", new RateUsListener(this));
                builder.create().show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.start_activity);
    // Ask only for the permissions that are not granted yet
    int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
    int readPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    int writePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    ArrayList<String> arrayList = new ArrayList<>();
    // A permission that is not granted goes on the request list.
    if (readPermissionCheck != PackageManager.PERMISSION_GRANTED)
      arrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE); 
    if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED)
      arrayList.add(Manifest.permission.CAMERA); 
    if (writePermissionCheck != PackageManager.PERMISSION_GRANTED)
      arrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE); 
    // The request is skipped when all three permissions are granted. Otherwise the missing ones go
    // out with request code 1001 in the order read storage, camera, write storage; for example,
    // with only the camera granted the array is [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE].
    if (!arrayList.isEmpty())
      ActivityCompat.requestPermissions(this, arrayList.toArray(new String[arrayList.size()]), 1001); 
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Builds a 320 by 50 banner for the placement id, registers the listener and adds it to the
    // bottomBanner layout before load() is called, so the view is already attached when content
    // arrives.
    this.banner = new BannerView(this, this.bannerPlacementId, new UnityBannerSize(320, 50));
    this.banner.setListener(this.listener);
    this.bannerLayout = findViewById(R.id.bottomBanner);
    this.bannerLayout.addView(this.banner);
    this.banner.load();
    // Debug mode turns on SDK debug logging; the initialization result is only printed to standard
    // output by the anonymous listener.
    UnityAds.setDebugMode(true);
    UnityAds.initialize(
                getApplicationContext(),
                unityGameId,
                testMode,
                new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                        System.out.println("Initialization Complete");
                        }

                        @Override
                        public void onInitializationFailed(
                                        UnityAds.UnityAdsInitializationError error, String message) {
                        System.out.println(
                                        "Initialization Failed: " + " [" + error + " ]" + message);
                        }
                });
    // Opens WallpaperActivity without calling finish(), so this screen stays on the back stack.
    this.wallpaperButton = findViewById(R.id.setwallpaper);
    this.wallpaperButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startActivity(new Intent(StartActivity.this, WallpaperActivity.class));
          }
        });
    // All eight images follow one pattern: find the view, then start its own call-details activity
    // on click, for example cat3 opening Img3CalldetailsActivity. findViewById must return a view
    // for each id, or setOnClickListener throws NullPointerException.
    this.catImage1 = findViewById(R.id.cat1);
    this.catImage1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startActivity(new Intent(StartActivity.this, Img1CalldetailsActivity.class));
          }
        });
    this.catImage2 = findViewById(R.id.cat2);
    this.catImage2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startActivity(new Intent(StartActivity.this, Img2CalldetailsActivity.class));
          }
        });
    this.catImage3 = findViewById(R.id.cat3);
    this.catImage3.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startActivity(new Intent(StartActivity.this, Img3CalldetailsActivity.class));
          }
        });
    this.catImage4 = findViewById(R.id.cat4);
    this.catImage4.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startActivity(new Intent(StartActivity.this, Img4CalldetailsActivity.class));
          }
        });
    this.catImage5 = findViewById(R.id.cat5);
    this.catImage5.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startActivity(new Intent(StartActivity.this, Img5CalldetailsActivity.class));
          }
        });
    this.catImage6 = findViewById(R.id.cat6);
    this.catImage6.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startActivity(new Intent(StartActivity.this, Img6CalldetailsActivity.class));
          }
        });
    this.catImage7 = findViewById(R.id.cat7);
    this.catImage7.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startActivity(new Intent(StartActivity.this, Img7CalldetailsActivity.class));
          }
        });
    this.catImage8 = findViewById(R.id.cat8);
    this.catImage8.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            startActivity(new Intent(StartActivity.this, Img8CalldetailsActivity.class));
          }
        });
  }
}
