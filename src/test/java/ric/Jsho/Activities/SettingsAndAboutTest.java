/*
 * Tests the settings screen, the about screen and ad display. Settings are either opened from the
 * main menu or built directly, and preferences are changed through their ListPreference values.
 * Results and started intents are read back from the Robolectric shadows. Some tests set the
 * purchase flag in BillingStore, and it is reset after each test, so ad checks start unpaid.
 */
package ric.Jsho.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ric.Jsho.Activities.Screens.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;
import app.text.DisplayPrefs;
import billing.BillingStore;
import com.google.android.gms.ads.AdView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import ric.Jsho.Activities.Dictionary.DictionaryActivity;
import ric.Jsho.Activities.Main.MainActivity;
import ric.Jsho.R;
import ric.Jsho.Views.ProgressBarListView;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {
    /**
     * Resets the remove-ads purchase after every test, so a test that marks it bought does not
     * hide ads in the next one.
     */
    @After
    public void unpaid() {
        BillingStore.setPurchasedForTest("remove_ads_product_id", false);
    }

    /**
     * String.valueOf turns a missing summary into "null" instead of throwing, so the assertion
     * reports a mismatch.
     */
    private static String summary(SettingsActivity settings, int key) {
        return String.valueOf(settings.findPreference(settings.getString(key)).getSummary());
    }

    @Test
    public void summariesShowAndAThemeChangeRecreatesTheMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menuSettings);
        Intent opened = shadowOf(main).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        assertEquals("Default", summary(settings, R.string.preference_theme));
        assertEquals("Normal", summary(settings, R.string.preference_font_size));
        assertEquals("Word", summary(settings, R.string.preference_default_filter));
        ((ListPreference) settings.findPreference(settings.getString(R.string.preference_theme))).setValue("Dark");
        // Setting the value through the preference updates its summary at once.
        assertEquals("Dark", summary(settings, R.string.preference_theme));
        // Leaving settings after a theme change returns RESULT_OK with extraRecreate set. On
        // receiving that, main restarts itself with FLAG_ACTIVITY_CLEAR_TOP.
        settings.onBackPressed();
        ShadowActivity shadow = shadowOf(settings);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("extraRecreate", false));
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadow.getResultIntent());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Japanese is stored so that "tabe" is searched as kana. The size measured is that of the
     * first result's translation text.
     */
    private static float resultTextSize() throws InterruptedException {
        DisplayPrefs.setJapanese(RuntimeEnvironment.getApplication(), true);
        Intent query = new Intent(RuntimeEnvironment.getApplication(), DictionaryActivity.class).putExtra("extraQuery", "tabe");
        DictionaryActivity screen = Robolectric.buildActivity(DictionaryActivity.class, query).setup().get();
        waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        ProgressBarListView results = screen.findViewById(R.id.lstResults);
        View row = results.getAdapter().getView(0, null, results.getListView());
        return ((TextView) row.findViewById(R.id.lblTranslation)).getTextSize();
    }

    @Test
    public void aLargerFontSizeEnlargesDictionaryResults() throws InterruptedException {
        float normal = resultTextSize();
        // This settings screen is built only to reach the font-size preference. A value of 1.5 is
        // then expected to give a larger text size than the first measurement.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((ListPreference) settings.findPreference(settings.getString(R.string.preference_font_size))).setValue("1.5");
        assertTrue(resultTextSize() > normal);
    }

    private AboutActivity openAbout() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference about = settings.findPreference(settings.getString(R.string.preference_about));
        // The click listener is called directly, and the intent it starts is used to build the
        // about screen.
        about.getOnPreferenceClickListener().onPreferenceClick(about);
        return Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aboutShowsVersionCopyrightAndMessageAndRates() {
        AboutActivity about = openAbout();
        assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.txtCompanyInfo)).getText().toString().startsWith("Copyright © 2013"));
        assertEquals(about.getString(R.string.about_msg), ((TextView) about.findViewById(R.id.txtMessage)).getText().toString());
        // The remove-ads button shows while the app is unpaid.
        assertEquals(View.VISIBLE, about.findViewById(R.id.btnRemoveAds).getVisibility());
        // The rate button opens the store page for the app's package through a market URI.
        about.findViewById(R.id.btnRate).performClick();
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals("market://details?id=ric.Jsho", store.getDataString());
        // After the purchase flag is set, a freshly opened about screen hides the remove-ads
        // button.
        BillingStore.setPurchasedForTest("remove_ads_product_id", true);
        assertEquals(View.GONE, openAbout().findViewById(R.id.btnRemoveAds).getVisibility());
    }

    @Test
    public void bannerShowsWhileUnpaidAndIsNotRequestedWhenAdFree() {
        // The test reads a non-null request field as an ad having been requested. Both the main
        // and the dictionary screens request one while unpaid.
        AdView banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ad);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(banner.request);
        AdView dictionaryBanner = Robolectric.buildActivity(ric.Jsho.Activities.Dictionary.DictionaryActivity.class).setup().get().findViewById(R.id.ad);
        assertNotNull(dictionaryBanner.request);
        // Once purchased, a newly built main screen hides the banner and makes no request.
        BillingStore.setPurchasedForTest("remove_ads_product_id", true);
        banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ad);
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(banner.request);
    }
}
