/*
 * Hosts the tabs that describe one dictionary word, using intent extras for the word, its reading,
 * its classifier type and its kanji list. initializeTabs loads the display settings, then adds a
 * kanji tab when there are kanji and an adjective or verb conjugation tab depending on the
 * classifier type. When exactly one tab results, the tab bar is hidden. Menu toggles for kanji and
 * romaji display, and a return from a dictionary search, call refresh on every tab. An open
 * stroke-order dialog survives recreation by saving its state and being rebuilt from it.
 */
package ric.Jsho.Activities.WordDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.text.Dimensions;
import app.text.DisplayPrefs;

import java.util.List;

import ric.Jsho.Activities.Dictionary.DictionaryActivity;
import ric.Jsho.Activities.Main.MainActivity;
import ric.Jsho.R;

import app.activities.BaseFragment;
import app.activities.TabbedActivity;
import app.dialog.StrokeOrderDialog;
import app.dictionary.KanjiEntry;
import app.grammar.EntrySource;
import activity.AdapterSettings;

/**
 * Display detailed information about a word.
 */
public final class WordDetailsActivity extends TabbedActivity
{
    /**
     * Last stroke-order dialog shown; onSaveInstanceState saves and dismisses it while it is
     * showing.
     */
    private StrokeOrderDialog dialog;
    private AdapterSettings settings;

    /**
     * Casts every page, so each tab fragment added here must extend BaseTabFragment.
     */
    private void refreshTabs()
    {
        for (int i = 0; i < getPageCount(); i++)
            ((BaseTabFragment)getPageFragment(i)).refresh();
    }

    private void setupTabs()
    {
        final boolean hasKanji = hasKanjiList();
        final boolean isAdjective = isAdjective();
        final boolean isVerb = isVerb();

        if (hasKanjiList())
            addTab(new KanjiDetailsFragment(), getString(R.string.kanji_details));

        if (isAdjective)
            addTab(new ConjugationFragment(), getString(R.string.conjugation));

        if (isVerb)
            addTab(new VerbConjugationFragment(), getString(R.string.conjugation));

        // Only need a tab bar if more than 1 items to display
        if (countTrue(hasKanji, isAdjective, isVerb) == 1)
        {
            findViewById(R.id.tabView).setVisibility(View.GONE);
            // With one tab its name becomes the action bar title; with zero or several tabs the
            // bar stays and gets an elevation instead.
            getSupportActionBar().setTitle(hasKanji ? getString(R.string.kanji_details) : getString(R.string.conjugation));
        }
        else
            findViewById(R.id.tabView).setElevation(Dimensions.dpToPx(this, 2.0F));
    }

    /**
     * Relies on EntrySource declaration order: each constant from Ii through Na, inclusive, counts
     * as an adjective.
     */
    private boolean isAdjective()
    {
        return getClassifierType().ordinal() >= EntrySource.Ii.ordinal() && getClassifierType().ordinal() <= EntrySource.Na.ordinal();
    }

    private boolean hasKanjiList()
    {
        return getKanjiList().size() > 0;
    }

    /**
     * Godan and every constant declared after it count as verbs.
     */
    private boolean isVerb()
    {
        return getClassifierType().ordinal() >= EntrySource.Godan.ordinal();
    }

    @SuppressWarnings("unchecked")
    protected final List<KanjiEntry> getKanjiList()
    {
        // Read from the intent on each call rather than cached.
        return (List<KanjiEntry>)getIntent().getExtras().getSerializable("extraKanjiList");
    }

    protected final EntrySource getClassifierType()
    {
        return (EntrySource)getIntent().getExtras().getSerializable("extraClassifierType");
    }

    protected final String getWord()
    {
        return getIntent().getExtras().getString("extraWord");
    }

    protected final String getReading()
    {
        return getIntent().getExtras().getString("extraReading");
    }

    @Override
    protected final void initializeTabs()
    {
        // Loaded before setupTabs so settings already exists when the tab fragments ask for it.
        settings = DisplayPrefs.getAdapterSettings(this);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setSubtitle(getWord());
        }

        setupTabs();
    }

    @Override
    protected final void onTabSelected(int position)
    {
        // Rebuilds the menu so onPrepareOptionsMenu can hide the kanji display item on the kanji
        // tab.
        supportInvalidateOptionsMenu();
    }

    @Override
    protected final void onActivityResult(int request, int result, Intent data)
    {
        super.onActivityResult(request, result, data);

        // Request code 0 is the one openDictionary uses, so returning from a dictionary search
        // refreshes every tab.
        if (request == 0)
            refreshTabs();
    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    protected final void openDictionary(final String query)
    {
        Intent myIntent = new Intent(this, DictionaryActivity.class);
        myIntent.putExtra("extraIgnoreKanjiDefaultFilter", true);
        myIntent.putExtra("extraQuery", query);
        startActivityForResult(myIntent, 0);
        overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
    }

    protected final void showKanjiDialog(final char kanji)
    {
        dialog = new StrokeOrderDialog(this, DisplayPrefs.getDialogTheme(this), kanji, R.raw.kanji_paths);
        dialog.show();
    }

    /**
     * Rebuilds the dialog from the Bundle stored under dialogState by onSaveInstanceState.
     */
    protected final void restoreDialog(final Bundle state)
    {
        dialog = new StrokeOrderDialog(this, DisplayPrefs.getDialogTheme(this), state);
        dialog.show();
    }

    protected final AdapterSettings getSettings()
    {
        return settings;
    }

    @SuppressWarnings("SameParameterValue")
    public static int countTrue(final boolean ...args)
    {
        int count = 0;

        for (final boolean value : args)
        {
            if (value)
                count++;
        }

        return count;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        // The theme is applied before the layout is built, so inflated views pick it up.
        setTheme(DisplayPrefs.getThemeResId(this));

        super.setupTabbedLayout(
                savedInstanceState,
                R.layout.activity_word_detail,
                R.id.viewPager,
                R.id.tabView
        );
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.word_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                Intent mainIntent = new Intent(this, MainActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainActivity in the task
                // instead of stacking a new one on top.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);

                overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
                return true;
            case R.id.menuKanjiDisplay:
                // Flips the stored preference, then refreshes every tab so each one reads the new
                // value.
                DisplayPrefs.setKanjiDisplay(this, !DisplayPrefs.isKanjiDisplay(this));
                refreshTabs();
                return true;
            case R.id.menuRomajiDisplay:
                DisplayPrefs.setRomajiDisplay(this, !DisplayPrefs.isRomajiDisplay(this));
                refreshTabs();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu)
    {
        // The kanji display toggle is hidden on the kanji tab, whose rows always show kanji.
        menu.findItem(R.id.menuKanjiDisplay).setVisible(!(getPageFragment(getCurrentPage()) instanceof KanjiDetailsFragment));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected final void onSaveInstanceState(Bundle state)
    {
        super.onSaveInstanceState(state);

        // The dialog is dismissed after its state is saved, and onRestoreInstanceState shows a new
        // one from that state.
        if (dialog != null && dialog.isShowing())
        {
            state.putParcelable("dialogState", dialog.saveState());
            dialog.dismiss();
        }
    }

    @Override
    protected final void onRestoreInstanceState(final Bundle state)
    {
        super.onRestoreInstanceState(state);

        if (state.containsKey("dialogState"))
            restoreDialog((Bundle)state.getParcelable("dialogState"));
    }

    /**
     * Common type for all tabs, letting refreshTabs call refresh on each page without knowing its
     * kind.
     */
    protected static abstract class BaseTabFragment extends BaseFragment
    {
        protected abstract void refresh();
    }
}
