package app.webstore;

import webinternal.WebFeature;

public abstract class WebFeatureSupport {
    /**
     * Hands the feature name to WebFeature unchanged for the check.
     */
    public static boolean isFeatureSupported(String featureName) {
        return WebFeature.isFeatureSupported(featureName);
    }
}
