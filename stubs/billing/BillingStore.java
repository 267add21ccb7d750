package billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service (outside service, not rebuilt here). Nothing can
 * be bought through it: every product stays unpaid unless a test marks it bought.
 */
public final class BillingStore {
    private static final Set<String> purchased = new HashSet<>();

    private BillingStore() {
    }

    public static boolean isPurchased(Context context, String productId) {
        return purchased.contains(productId);
    }

    /** The purchase flow of the store; here it ends without a purchase. */
    public static void purchase(Activity activity, String productId) {
    }

    /** For tests only: marks a product bought, or not. */
    public static void setPurchasedForTest(String productId, boolean bought) {
        if (bought) purchased.add(productId);
        else purchased.remove(productId);
    }
}
