package app.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import billing.BillingStore;

/**
 * The app store: its page of this app, web searches, and the remove-ads purchase.
 */
public abstract class StoreHelper {
	static final String REMOVE_ADS = "remove_ads_product_id";

	/**
	 * Ads show until the remove-ads product is bought.
	 */
	public static boolean canShowAds(Context context) {
		return !BillingStore.isPurchased(context, REMOVE_ADS);
	}

	public static void purchaseProduct(Activity activity, String productId) {
		BillingStore.purchase(activity, productId);
	}

	public static void openStorePage(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}

	public static void openSearchUrl(Context context, String query) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(query))));
	}
}
