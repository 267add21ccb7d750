package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import app.resourceids.ResourceIdsA;
import app.resourceids.ResourceIdsB;
import app.resourceids.ResourceIdsC;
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
        assertEquals(ric.Jsho.R.id.messageId, ResourceIdsA.secondId);
        assertEquals(ric.Jsho.R.id.tabLayout, ResourceIdsB.secondId);
        assertEquals(ric.Jsho.R.id.viewPager, ResourceIdsC.firstId);
        assertNotNull(context.getDrawable(ResourceIdsD.firstId));
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(ResourceIdsD.thirdId), StandardCharsets.UTF_8))) {
            assertNotNull(reader.readLine());
        }
    }
}
