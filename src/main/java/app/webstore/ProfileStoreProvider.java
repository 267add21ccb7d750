package app.webstore;

import androidx.webkit.ProfileStore;

import webinternal.ProfileStoreFactory;
import webinternal.WebFeature;

public abstract class ProfileStoreProvider {
    public static ProfileStore getProfileStore() {
        var feature = WebFeature.PROFILE_STORE;

        // Throws when the installed WebView lacks the profile store feature.
        if (!feature.isSupportedByWebView())
            throw WebFeature.unsupportedOperationException();

        return ProfileStoreFactory.getProfileStore();
    }
}
