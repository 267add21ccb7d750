/*
 * Returns the shared ProfileStore from the androidx.webkit implementation, but first checks the
 * multi-profile WebView feature and throws UnsupportedOperationException when the installed
 * WebView lacks it.
 */
package app.webstore;

import androidx.webkit.ProfileStore;
import androidx.webkit.internal.ProfileStoreImpl;
import androidx.webkit.internal.WebViewFeatureInternal;

public abstract class ProfileStoreProvider {
    public static ProfileStore getProfileStore() {
        var feature = WebViewFeatureInternal.MULTI_PROFILE;

        if (!feature.isSupportedByWebView())
            throw WebViewFeatureInternal.getUnsupportedOperationException();

        return ProfileStoreImpl.getInstance();
    }
}
