/*
 * Checks that the id constants in MessageViewIds, TabViewIds and PagerViewIds equal the app's
 * generated R ids, and that IconAndGlossaryIds names a drawable that loads and a raw resource that
 * is not empty.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import app.resourceids.MessageViewIds;
import app.resourceids.PagerViewIds;
import app.resourceids.TabViewIds;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void idsNameTheAppsResources() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(ric.Jsho.R.id.messageId, MessageViewIds.messageId);
        assertEquals(ric.Jsho.R.id.tabLayout, TabViewIds.tabLayout);
        assertEquals(ric.Jsho.R.id.viewPager, PagerViewIds.viewPager);
        assertNotNull(context.getDrawable(IconAndGlossaryIds.launcherIcon));
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(IconAndGlossaryIds.nounsGlossary), StandardCharsets.UTF_8))) {
            // readLine returns null only at end of stream, so this needs at least one line; the
            // try block closes the stream either way.
            assertNotNull(reader.readLine());
        }
    }
}
