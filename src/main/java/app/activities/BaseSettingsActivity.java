/*
 * Base for preference screens. A subclass calls onCreateSettings from its onCreate; that call
 * loads the preference XML, fills summaries for the keys from getPreferenceKeys, applies insets,
 * then calls afterPreferencesLoaded. While the screen is resumed, it listens for preference
 * changes, refreshing summaries and setting a recreate flag when a key from getTriggerKeys
 * changes. The flag survives state save and restore and is returned to the caller on back press.
 */
package app.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.text.AppPreferences;

import ric.Jsho.R;

public abstract class BaseSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 * Only ever set to true, never cleared, so one trigger change keeps it set for the rest of
	 * this screen's life.
	 */
	private boolean recreateRequired = false; 
	
	/**
	 * Apply system bar insets for edge-to-edge as margins.
	 */
	private void applyWindowInsets(){
		ViewGroup root = findViewById(android.R.id.content);
		// The first child of the content frame is the inflated layout; margins rather than padding
		// keep the whole layout clear of the system bars.
		ViewCompat.setOnApplyWindowInsetsListener((ViewGroup) root.getChildAt(0),
				(v, windowInsets) -> {
					Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
					// The cast requires the child's layout params to support margins.
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
					mlp.topMargin = insets.top;
					mlp.bottomMargin = insets.bottom;
					mlp.leftMargin = insets.left;
					mlp.rightMargin = insets.right;
					v.setLayoutParams(mlp);
					// Returning CONSUMED stops these insets from being passed on to descendant
					// views.
					return WindowInsetsCompat.CONSUMED;
				});
	}
	
	/**
	 * Update a summary text for the preferences that need it.
	 * @param key the preference key (id)
	 */
	private void updateSummary(String key){
		Preference pref = findPreference(key);
		// A key with no preference gives null, which fails both instanceof checks, so it is
		// skipped.
		if(pref instanceof ListPreference){
			ListPreference lp = (ListPreference) findPreference(key);
			// Shows the visible entry label, not the stored value.
			lp.setSummary(lp.getEntry());
		}
		else if(pref instanceof EditTextPreference){
			EditTextPreference etp = (EditTextPreference) findPreference(key);
			etp.setSummary(etp.getText());
		}
	}
	
	protected abstract String[] getPreferenceKeys();

	protected abstract String[] getTriggerKeys();

	protected abstract void afterPreferencesLoaded();
	
	/**
	 * Handles standard set up procedures.
	 * @param savedInstanceState the instance state bundle
	 * @param preferenceRes preferences resource
	 */
	protected final void onCreateSettings(Bundle savedInstanceState, int preferenceRes){
		// This calls super.onCreate itself, so subclasses call this method instead of
		// super.onCreate, not as well as it.
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(preferenceRes);
		
		String[] settings = getPreferenceKeys();
		for(String id : settings){
			updateSummary(id);
		}
		// Runs after addPreferencesFromResource, because applyWindowInsets reads the content
		// frame's first child.
		applyWindowInsets();
		afterPreferencesLoaded();
	}
	
	@Override
	public final void onBackPressed(){
		Intent extra = new Intent();
		// The caller reads this result extra; it is a different key from the one used for saved
		// state.
		extra.putExtra("extraRecreate", recreateRequired);
        setResult(Activity.RESULT_OK, extra);
        super.onBackPressed(); //finish
        overridePendingTransition(R.anim.hold, R.anim.slide_out_top);
    }
	
	@Override
	protected final void onResume() {
	    super.onResume();
		// Listening only between onResume and onPause means changes made while this screen is
		// paused are not seen here.
		SharedPreferences preferences = AppPreferences.getPreferences(this);
		preferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected final void onPause() {
		super.onPause();
		SharedPreferences preferences = AppPreferences.getPreferences(this);
		preferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("requireRecreate", recreateRequired);
    }
	
	@Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        recreateRequired = savedInstanceState.getBoolean("requireRecreate");
    }
	
	@Override
	public final void onSharedPreferenceChanged(final SharedPreferences prefs, String key) {
		Preference pref = findPreference(key);
		
		if(pref instanceof ListPreference || pref instanceof EditTextPreference){
			updateSummary(key);
		}
		
		// The first matching trigger key sets the flag and ends the scan.
		for(String k : getTriggerKeys()){
			if(key.equals(k)){
				recreateRequired = true;
				return;
			}
		}
	}

}
