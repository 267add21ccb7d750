package app.webstore;

import androidx.webkit.internal.WebViewFeatureInternal;

public abstract class WebFeatureSupport {
    /**
     * Hands the feature name to WebViewFeatureInternal unchanged for the check.
     */
    public static boolean isFeatureSupported(String featureName) {
        return WebViewFeatureInternal.isSupported(featureName);
    }
}
