/*
 * Under Robolectric the WebView reports MULTI_PROFILE as unsupported, so getProfileStore throws
 * UnsupportedOperationException, while an unknown feature name throws instead of returning false.
 */
package app.webstore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileStoreProviderTest {
    @Test
    public void profileStoreIsRefusedWhenTheWebViewLacksIt() {
        assertFalse(WebFeatureSupport.isFeatureSupported("MULTI_PROFILE"));
        assertThrows(UnsupportedOperationException.class, ProfileStoreProvider::getProfileStore);
        assertThrows(RuntimeException.class, () -> WebFeatureSupport.isFeatureSupported("NO_SUCH_FEATURE"));
    }
}
