// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): a banner that reaches no ad
// network, so load() leaves it empty and reports that to its listener.
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;

public class BannerView extends View {
    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private IListener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /** No ad ever fills it, so it takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void load() {
        if (listener != null) {
            listener.onBannerFailedToLoad(this, new BannerErrorInfo());
        }
    }

    /** Releases the banner: it reports nothing more to its listener. */
    public void destroy() {
        listener = null;
    }
}
