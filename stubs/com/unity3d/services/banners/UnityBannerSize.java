// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): a banner's size in dp, which the
// empty stand-in banner has no use for.
package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
