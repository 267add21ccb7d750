/*
 * Process-wide holder for ad setup. The first getInstance call creates the instance and starts
 * MobileAds initialization. Before a banner is shown and loaded, the ad-free checks combine a
 * signature test against the key package with StoreHelper.canShowAds.
 */
package app.text;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public final class AdsManager {
	private final Context context;
	private static AdsManager instance;
	
	private AdsManager(Context context) {
		this.context = context;
		MobileAds.initialize(context, status -> {});
	}
	
	public static AdRequest createAdRequest() {
		return new AdRequest.Builder().build();
	}
	
	/**
	 * Later calls return the existing instance and ignore their context argument.
	 */
	public static AdsManager getInstance(Context context) {
		if (AdsManager.instance == null) {
			AdsManager.instance = new AdsManager(context);
		}
		return AdsManager.instance;
	}
	
	// True when the app shares its signing certificate with the key package; no ads are shown then
	public final boolean isSignedByApp() {
		return this.context.getPackageManager().checkSignatures(this.context.getPackageName(), "ric.ov.key") == 0;
	}
	
	/**
	 * No ads when the key app is installed or the remove-ads product was bought.
	 */
	public final boolean isAdFree() {
		return isSignedByApp() || !StoreHelper.canShowAds(this.context);
	}
	
	public final AdRequest loadBanner(AdView adView, int backgroundColor) {
		return this.loadBannerInto(adView, createAdRequest(), backgroundColor);
	}
	
	/**
	 * Returns the request only when it was handed to adView. Null means the key package matched,
	 * adView was null or StoreHelper refused ads, and in each of those cases the view is left
	 * untouched.
	 */
	public AdRequest loadBannerInto(AdView adView, AdRequest request, int backgroundColor) {
		if (isSignedByApp()) {
			return null;
		}
		if (adView != null && StoreHelper.canShowAds(this.context)) {
			adView.setBackgroundColor(backgroundColor);
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(request);
			adView.setAdListener(new AdListener() {});
			return request;
		}
		return null;
	}

}
