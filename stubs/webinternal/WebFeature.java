package webinternal;

import androidx.webkit.WebViewFeature;

/**
 * Stand-in for androidx.webkit's internal feature table (outside code): it hands the checks on to
 * the public androidx.webkit.WebViewFeature.
 */
public final class WebFeature {
    public static final WebFeature PROFILE_STORE = new WebFeature(WebViewFeature.MULTI_PROFILE);

    private final String name;

    private WebFeature(String name) {
        this.name = name;
    }

    public boolean isSupportedByWebView() {
        return WebViewFeature.isFeatureSupported(name);
    }

    public static boolean isFeatureSupported(String featureName) {
        return WebViewFeature.isFeatureSupported(featureName);
    }

    public static UnsupportedOperationException unsupportedOperationException() {
        return new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
    }
}
