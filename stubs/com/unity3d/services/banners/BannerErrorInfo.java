// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): the error a banner that did not
// load reports.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
