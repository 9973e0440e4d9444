/*
 * Chooses and loads banner, medium-rectangle/native and interstitial ads from two ad SDKs,
 * AppLovin MAX and Facebook Audience Network. The static providerName decides which SDK is tried
 * first, and the static id fields decide which SDKs can be used at all. Each load or show entry
 * point picks a first SDK, and the SDK listeners fall back to the other SDK at most once. With
 * provider "admob" only the AppLovin failure handlers switch to Facebook, and with "facebook" only
 * the Facebook handlers switch to AppLovin, so a chain never loops. Interstitial chains end in
 * InterstitialCallback, native chains in AdResultCallback, and banners report nothing.
 */
package com.obdero.wheelgame.ads;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.playgame.wheelgame.spinwheel.R;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    /**
     * Set by loadFacebookNative to the ad it creates, replacing any earlier one; showNativeAd
     * renders whatever is stored here and does nothing while it is null.
     */
    public NativeAd nativeAd;
    /**
     * Every interstitial chain ends by calling this, including when no ad id is configured, so it
     * must be set (two-argument constructor or direct assignment) before showInterstitial runs.
     */
    public InterstitialCallback callback;
    /**
     * Used as the context for ad views, interstitials and the loader dialog.
     */
    public Activity activity;

    /**
     * These ids are shared by all instances; every selector treats a null or empty id as "this SDK
     * is not configured" and skips it.
     */
    public static String facebookBannerId = "";
    public static String facebookInterstitialId = "";
    public static String facebookNativeId = "";
    public static String applovinBannerId = "";
    public static String applovinInterstitialId = "";
    public static String applovinMrecId = "";
    /**
     * Compared case-insensitively with "admob" (AppLovin first) and "facebook" (Facebook first);
     * the lowercased form is passed on as the provider argument that decides fallback direction,
     * and any other value shows no ad.
     */
    public static String providerName = "";


    /**
     * Replaces ad_layout's children with the native ad template and binds the stored nativeAd's
     * texts and views; it only requires nativeAd to be non-null and does not check whether that ad
     * finished loading.
     */
    public void showNativeAd(Context context, LinearLayout ad_layout) {
        if (nativeAd != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with attachToRoot false so layout params come from ad_layout, then added by
            // hand after the old children are cleared.
            LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.nigeria_fbnative, ad_layout, false);
            ad_layout.removeAllViews();
            ad_layout.addView(adView);

            LinearLayout adChoicesContainer = adView.findViewById(R.id.lly_ad_choices_container);
            // Inserted at index 0 so the AdChoices control sits before anything already in its
            // container.
            AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);

            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.tv_native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.tv_native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Registers the title and call-to-action views as clickable parts of the native ad
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    /**
     * Shows an interstitial from the preferred SDK and, once it is dismissed or cannot be shown,
     * calls callback.onInterstitialResult with the same code, action and value so the caller can
     * carry on. With showLoader false the LoaderDialog is still created but never gets a dialog,
     * so its finishLoader calls have nothing to close.
     */
    public void showInterstitial(int code, String action, String value, boolean showLoader) {


        LoaderDialog loader = new LoaderDialog(activity);
        // Because message is "" here, the branch below always hides the title view and the loader
        // shows only its layout.
        loader.message = "";
        if (showLoader) {
            // With cancelable false, back presses and outside taps do not close the loader; only
            // finishLoader does.
            loader.cancelable = false;
            loader.dialog = new Dialog(loader.activity);
            loader.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loader.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loader.dialog.setCancelable(loader.cancelable);
            loader.dialog.setContentView(R.layout.nigeria_loader_dialog);
            loader.titleView = loader.dialog.findViewById(R.id.title);
            if (loader.message != null) {
                if (loader.message.equals("")) {
                    loader.titleView.setVisibility(View.GONE);
                } else {
                    loader.titleView.setVisibility(View.VISIBLE);
                    loader.titleView.setText(loader.message);
                }
            } else {
                loader.titleView.setVisibility(View.GONE);
            }
            if (!loader.dialog.isShowing()) {
                loader.dialog.show();
            }
        }
        String provider = providerName;

        // Example: providerName "AdMob" lowercases to "admob", so AppLovin is tried first and
        // Facebook only if the AppLovin id is empty; "facebook" reverses the order.
        if (provider.toLowerCase().equals("admob") || provider.toLowerCase().equals("Admob")) {
            if (applovinInterstitialId != null && !applovinInterstitialId.equals("")) {
                showAppLovinInterstitial(provider.toLowerCase(), code, action, value, loader);
            } else if (facebookInterstitialId != null && !facebookInterstitialId.equals("")) {
                showFacebookInterstitial(provider.toLowerCase(), code, action, value, loader);
            } else {
                // Neither id is configured, so no ad is shown: the loader closes and the caller
                // continues at once.
                loader.finishLoader();
                callback.onInterstitialResult(code, action, value);
            }

        } else if (provider.toLowerCase().equals("facebook") || provider.toLowerCase().equals("Facebook")) {
            if (facebookInterstitialId != null && !facebookInterstitialId.equals("")) {
                Log.e("getresponsedata", ":::     call facebook");
                showFacebookInterstitial(provider.toLowerCase(), code, action, value, loader);
            } else if (applovinInterstitialId != null && !applovinInterstitialId.equals("")) {
                showAppLovinInterstitial(provider.toLowerCase(), code, action, value, loader);
            } else {
                loader.finishLoader();
                callback.onInterstitialResult(code, action, value);
            }
        } else {
            // An unknown provider gets the same immediate hand-back as when no id is configured.
            loader.finishLoader();
            callback.onInterstitialResult(code, action, value);
        }
        Log.e("callinterstitial", "app_iv_start");
    }

    /**
     * Leaves callback null; an instance built this way can load banners and native ads but not run
     * interstitials.
     */
    @SuppressLint("CommitPrefEdits")
    public AdManager(Activity activity) {
        this.activity = activity;
    }
    @SuppressLint("CommitPrefEdits")
    public AdManager(Activity activity, InterstitialCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Makes the status and navigation bars take the R.color.transparent color and sets the window
     * background drawable; below API 21 it does nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void applyTransparentWindow(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable background = activity.getResources().getDrawable(R.drawable.allscreen_background);
            Window window = activity.getWindow();
            // setStatusBarColor and setNavigationBarColor only take effect while this flag is set,
            // so it is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.transparent));
            window.setBackgroundDrawable(background);
        }


    }

    /**
     * Replaces ad_layout's children with a 200 dp MAX medium rectangle and reports through
     * resultCallback. On failure with provider "admob" and a Facebook native id set, it hands over
     * to loadFacebookNative, which with that provider never falls back again.
     */
    public final void loadAppLovinMrec(Context context, String provider, LinearLayout ad_layout, AdResultCallback resultCallback) {
        MaxAdView adView = new MaxAdView(applovinMrecId, MaxAdFormat.MREC, activity);
        // Example: 200 dp on a screen of density 2.0 gives 400 px; the width fills the parent.
        int height = AppLovinSdkUtils.dpToPx(activity, 200);
        adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ad_layout.removeAllViews();
        ad_layout.addView(adView);
        adView.loadAd();
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // Reports false with "google" on load; the flag is false on every path in this
                // class, so the provider string is what tells the caller which SDK answered.
                resultCallback.onAdResult(false, "google");
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode) {
                // Provider "facebook" means this MREC already is the fallback, so it reports
                // instead of switching back.
                if (provider.equals("admob") && facebookNativeId != null && !facebookNativeId.equals("")) {
                    loadFacebookNative(context, provider, ad_layout, resultCallback);
                } else {
                    resultCallback.onAdResult(false, "google");
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
            }

            @Override
            public void onAdExpanded(final MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int code) {

            }
        });

    }

    /**
     * Replaces ad_layout's children with a 50 dp Facebook banner; no result is reported to the
     * caller.
     */
    public void loadFacebookBanner(String provider, LinearLayout ad_layout) {
        // Registers a fixed device id as a test device with the Facebook SDK before each request.
        AdSettings.addTestDevice("1a39b78a-df0f-4f67-9583-56d61598b5c2");
        AdView adView = new AdView(activity, facebookBannerId, AdSize.BANNER_HEIGHT_50);
        ad_layout.removeAllViews();
        ad_layout.addView(adView);
        adView.loadAd();
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Only the Facebook-first chain falls back to AppLovin; with "admob" this banner
                // already is the fallback, so its errors end here.
                if (provider.equals("facebook") && applovinBannerId != null && !applovinBannerId.equals("")) {
                    loadAppLovinBanner(provider, ad_layout);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Creates an AppLovin interstitial dialog bound to the shared SDK instance and asks it to
     * show. The load listener closes the loader when an ad arrives, and the display listener hands
     * control back through callback when the ad is hidden.
     */
    public void showAppLovinInterstitial(String provider, int code, String action, String value, LoaderDialog loader) {
        final AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity);
        interstitialAd.show();

        interstitialAd.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Log.e("TAG", "adReceived: ");
                if (loader != null) {
                    loader.finishLoader();
                }
            }

            @Override
            public void failedToReceiveAd(int i) {
                Log.e("TAG", "onAdLoadFailed1: " + i);
                // AppLovin failure falls back to Facebook only in the AppLovin-first ("admob")
                // chain; otherwise the loader closes and the caller continues.
                if (provider.equals("admob") && facebookInterstitialId != null && !facebookInterstitialId.equals("")) {
                    showFacebookInterstitial(provider, code, action, value, loader);
                } else {
                    if (loader != null) {
                        loader.finishLoader();
                    }
                    callback.onInterstitialResult(code, action, value);
                }
            }
        });


        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
            }

            // When the user closes the ad, the flow ends here with the caller's original
            // arguments.
            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                if (loader != null) {
                    loader.finishLoader();
                }
                callback.onInterstitialResult(code, action, value);
            }
        });
    }


    /**
     * Creates a Facebook NativeAd in the nativeAd field and loads it; the result goes to
     * resultCallback, and showNativeAd must be called separately to put the ad on screen.
     */
    public void loadFacebookNative(Context context, String provider, LinearLayout ad_layout, AdResultCallback resultCallback) {
        AdSettings.addTestDevice("1a39b78a-df0f-4f67-9583-56d61598b5c2");
        nativeAd = new NativeAd(context, facebookNativeId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Only the Facebook-first chain falls back to an AppLovin MREC; with "admob" this
                // load already is the fallback.
                if (provider.equals("facebook") && applovinMrecId != null && !applovinMrecId.equals("")) {
                    loadAppLovinMrec(context, provider, ad_layout, resultCallback);
                } else {
                    resultCallback.onAdResult(false, "facebook");
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The error path without fallback sends the same (false, "facebook") pair, so the
                // pair alone does not show whether nativeAd loaded.
                resultCallback.onAdResult(false, "facebook");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * Replaces ad_layout's children with a MAX banner whose height depends on the device type; no
     * result is reported to the caller.
     */
    public void loadAppLovinBanner(String provider, LinearLayout ad_layout) {
        boolean isTablet = AppLovinSdkUtils.isTablet(activity);
        MaxAdView adView = new MaxAdView(applovinBannerId, activity);

        // Example: on a phone of density 3.0 the 50 dp height is 150 px; tablets get 90 dp
        // instead.
        int height = AppLovinSdkUtils.dpToPx(activity, isTablet ? 90 : 50);
        adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        adView.setId(View.generateViewId());
        ad_layout.removeAllViews();
        ad_layout.addView(adView);
        adView.loadAd();
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final int errorCode) {
                // Only the AppLovin-first ("admob") chain falls back to a Facebook banner, which
                // with that provider never comes back here.
                if (provider.equals("admob")) {
                    if (facebookBannerId != null && !facebookBannerId.equals("")) {
                        loadFacebookBanner(provider, ad_layout);
                    }

                }
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad) {}

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdExpanded(final MaxAd ad) {}

            @Override
            public void onAdCollapsed(final MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(MaxAd ad, int code) {

            }
        });
    }

    /**
     * Loads a Facebook interstitial and shows it as soon as it loads; dismissal or a final failure
     * closes the loader and calls callback with the original arguments.
     */
    public void showFacebookInterstitial(String provider, int code, String action, String value, LoaderDialog loader) {


        final InterstitialAd interstitialAd = new InterstitialAd(activity, facebookInterstitialId);
        AdSettings.addTestDevice("1a39b78a-df0f-4f67-9583-56d61598b5c2");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (loader != null) {
                    loader.finishLoader();
                }
                callback.onInterstitialResult(code, action, value);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // In the Facebook-first chain an error falls back to AppLovin, whose own failure
                // handler will not return here because the provider is "facebook".
                if (provider.equals("facebook") && applovinInterstitialId != null && !applovinInterstitialId.equals("")) {
                    showAppLovinInterstitial(provider, code, action, value, loader);
                } else {
                    if (loader != null) {
                        loader.finishLoader();
                    }
                    callback.onInterstitialResult(code, action, value);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The loader is dismissed before show, so it is gone by the time the ad appears.
                if (loader != null) {
                    loader.finishLoader();
                }
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Starts a native-slot load, either an AppLovin MREC or a Facebook native ad ordered by
     * providerName, both drawing into ad_layout and answering through callback. With no usable id
     * or an unknown provider it returns without calling callback, so the caller hears nothing.
     */
    public void loadNativeAd(Context context, LinearLayout ad_layout, AdResultCallback callback) {

        String provider = providerName;
        // A null providerName is treated as "Admob", which makes AppLovin the first choice.
        if (provider == null) {
            provider = "Admob";
        }
        if (provider.toLowerCase().equals("admob") || provider.toLowerCase().equals("Admob")) {
            if (applovinMrecId != null && !applovinMrecId.equals("")) {
                loadAppLovinMrec(context, provider.toLowerCase(), ad_layout, callback);
            } else if (facebookNativeId != null && !facebookNativeId.equals("")) {
                loadFacebookNative(context, provider.toLowerCase(), ad_layout, callback);
            } else {
                return;
            }
        } else if (provider.toLowerCase().equals("facebook") || provider.toLowerCase().equals("Facebook")) {
            if (facebookNativeId != null && !facebookNativeId.equals("")) {
                loadFacebookNative(context, provider.toLowerCase(), ad_layout, callback);
            } else if (applovinMrecId != null && !applovinMrecId.equals("")) {
                loadAppLovinMrec(context, provider.toLowerCase(), ad_layout, callback);
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Uses the same selection as loadNativeAd but for banners, which report no result; a null
     * provider again means AppLovin first.
     */
    public void loadBanner(LinearLayout ad_layout) {
        String provider = providerName;
        if (provider == null) {
            provider = "Admob";
        }

        if (provider != null && (provider.toLowerCase().equals("admob") || provider.toLowerCase().equals("Admob"))) {
            if (applovinBannerId != null && !applovinBannerId.equals("")) {
                loadAppLovinBanner(provider.toLowerCase(), ad_layout);
            } else if (facebookBannerId != null && !facebookBannerId.equals("")) {
                loadFacebookBanner(provider.toLowerCase(), ad_layout);
            } else {
                return;
            }
        } else if (provider != null && (provider.toLowerCase().equals("facebook") || provider.toLowerCase().equals("Facebook"))) {
            if (facebookBannerId != null && !facebookBannerId.equals("")) {
                loadFacebookBanner(provider.toLowerCase(), ad_layout);
            } else if (applovinBannerId != null && !applovinBannerId.equals("")) {
                loadAppLovinBanner(provider.toLowerCase(), ad_layout);
            } else {
                return;
            }
        } else {
            return;
        }
    }


}
