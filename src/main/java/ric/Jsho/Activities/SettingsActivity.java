/*
 * Configures the inherited settings screen. It supplies the lists of preference keys and trigger
 * keys that BaseSettingsActivity works from, and loads R.xml.settings in onCreate. Once the
 * preferences are loaded, it makes the about preference open AboutActivity, passing the current
 * theme, icon, long app name, about message and remove-ads flag as intent extras.
 */
package ric.Jsho.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import app.activities.BaseSettingsActivity;
import app.text.AdsManager;
import app.text.DisplayPrefs;

import ric.Jsho.R;

/**
 * Activity that shows the calling application's preferences and settings
 */
public final class SettingsActivity extends BaseSettingsActivity
{
    /* Inherited Methods */

    @Override
    protected String[] getTriggerKeys()
    {
        // Changes to these keys are what BaseSettingsActivity reacts to; unlike getPreferenceKeys,
        // the list includes auto-convert romaji and omits the filter and export email.
        return new String[]{
                getString(R.string.preference_theme),
                getString(R.string.preference_font_size),
                getString(R.string.preference_auto_convert_romaji)
        };
    }

    @Override
    protected String[] getPreferenceKeys()
    {
        return new String[]{
                getString(R.string.preference_theme),
                getString(R.string.preference_font_size),
                getString(R.string.preference_default_filter),
                getString(R.string.preference_default_export_email)
        };
    }

    /* Super Overrides */

    @Override
    protected void afterPreferencesLoaded()
    {
        // link the about view pref to the about screen
        Preference pref = findPreference(getString(R.string.preference_about));
        // findPreference returns null when the key is absent, so R.xml.settings must contain the
        // about preference before this listener can be attached.
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                Intent intent = new Intent(SettingsActivity.this, AboutActivity.class);

                // These extra names must match the keys AboutActivity reads. It applies
                // "extraTheme" with setTheme before its own super.onCreate, so the about screen
                // opens in the user's theme.
                intent.putExtra("extraTheme", DisplayPrefs.getThemeResId(SettingsActivity.this));
                intent.putExtra("extraIconID", R.drawable.icon);
                intent.putExtra("extraName", getString(R.string.app_name_long));
                intent.putExtra("extraMessage", getString(R.string.about_msg));
                // The flag is the inverse of isAdFree, so the remove-ads button is shown only
                // while ads are still active.
                intent.putExtra("extraShowRemoveAds", !AdsManager.getInstance(SettingsActivity.this).isAdFree());

                startActivity(intent);
                // The about screen slides in from the right while this screen holds. AboutActivity
                // reverses this with slide_out_right on back.
                overridePendingTransition(R.anim.slide_in_right, R.anim.hold);

                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreateSettings(savedInstanceState, R.xml.settings);
    }
}
