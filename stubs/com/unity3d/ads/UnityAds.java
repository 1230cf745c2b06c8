// Stand-in for the Unity Ads SDK (an ad service, not rebuilt). It reaches no ad network: once
// initialize has completed, every placement is ready, as a loaded test ad would be, and show()
// plays it to its end at once. Only a test's own call to setReady(placement, false) makes a
// placement not ready (no fill).
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsInitializationError { INTERNAL_ERROR }

    public enum UnityAdsError { SHOW_ERROR }

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Set<String> unfilledPlacements = new HashSet<>();
    private static boolean initialized;

    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = true;
        listener.onInitializationComplete();
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return initialized && !unfilledPlacements.contains(placementId);
    }

    /** For tests only: false makes a placement not ready (no fill); true undoes that. */
    public static void setReady(String placementId, boolean ready) {
        if (ready) {
            unfilledPlacements.remove(placementId);
        } else {
            unfilledPlacements.add(placementId);
        }
    }

    /** Plays a ready placement to its end at once; one not ready is reported as an error. */
    public static void show(Activity activity, String placementId) {
        boolean ready = isReady(placementId);
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            if (ready) {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            } else {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            }
        }
    }
}
