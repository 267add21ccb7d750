/*
 * Shows a verb's conjugations as a table of rows, with the part that differs from the dictionary
 * form drawn in the highlight color. Once the activity exists, bindViews finds the rows and
 * toggles, and refresh builds a Conjugator from the word or its reading plus the polite, negative
 * and past toggle states. refresh then hands each form to showConjugation, which can convert both
 * strings to romaji and colors the changed tail. Any toggle change calls refresh again, and rows
 * or sections whose form comes back empty are hidden.
 */
package ric.Jsho.Activities.WordDetails;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import japanese.verb.conjugation.Conjugator;

import app.text.DisplayPrefs;
import app.text.JapaneseText;
import app.text.StringDiff;

import ric.Jsho.R;
import ric.Jsho.Views.ConjugationRow;

public final class VerbConjugationFragment extends WordDetailsActivity.BaseTabFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Each row shows the result of one Conjugator call made in refresh; imperativeRow receives
     * request() and volitionalRow receives politeVolitional().
     */
    private ConjugationRow indicativeRow, progressiveRow, imperativeRow, volitionalRow, potentialRow,
                           provisionalConditionalRow, conditionalRow, shimauRow, chauRow, passiveRow, causativeRow;
    /**
     * Containers hidden as a whole, based on whether provisionalConditionalRow or shimauRow ends
     * up empty.
     */
    private View conditionalLayout, shimauLayout;
    /**
     * Their checked states go to Conjugator.setFlags in the order polite, negative, past.
     */
    private ToggleButton politeToggle, negativeToggle, pastToggle;

    /**
     * Relies on getView() being non-null, so it must run after onCreateView has inflated the
     * layout; registering this fragment as the toggles' listener is what makes each toggle re-run
     * refresh.
     */
    private void bindViews() {
        conditionalLayout = getView().findViewById(R.id.layConditional);
        shimauLayout = getView().findViewById(R.id.layShimau);

        indicativeRow = getView().findViewById(R.id.rowIndicative);
        progressiveRow = getView().findViewById(R.id.rowProgressive);
        imperativeRow = getView().findViewById(R.id.rowImperative);
        volitionalRow = getView().findViewById(R.id.rowVolitional);
        potentialRow = getView().findViewById(R.id.rowPotential);
        provisionalConditionalRow = getView().findViewById(R.id.rowProvisionalConditional);
        conditionalRow = getView().findViewById(R.id.rowConditional);
        shimauRow = getView().findViewById(R.id.rowShimau);
        chauRow = getView().findViewById(R.id.rowChau);
        passiveRow = getView().findViewById(R.id.rowPassive);
        causativeRow = getView().findViewById(R.id.rowCausative);

        politeToggle = getView().findViewById(R.id.togPolite);
        negativeToggle = getView().findViewById(R.id.togNegative);
        pastToggle = getView().findViewById(R.id.togPast);

        politeToggle.setOnCheckedChangeListener(this);
        negativeToggle.setOnCheckedChangeListener(this);
        pastToggle.setOnCheckedChangeListener(this);
    }

    /**
     * The dictionary form and the inflection are converted together, so the difference index is
     * computed between strings in the same script. The color runs from the index StringDiff
     * returns to the end of the inflection.
     */
    private void showConjugation(ConjugationRow row, String dictionary, String inflection) {
        if (DisplayPrefs.isRomajiDisplay(getBaseActivity())) {
            dictionary = JapaneseText.toRomaji(dictionary);
            inflection = JapaneseText.toRomaji(inflection);
        }

        // The cast assumes the host activity is a WordDetailsActivity, as refresh also does.
        int conjugationColor = ((WordDetailsActivity)getBaseActivity()).getSettings().getHighlightColor();

        SpannableString conjugationSpan = new SpannableString(inflection);
        int firstDiff = StringDiff.indexOfFirstDifference(dictionary, inflection);
        // An inflection identical to the dictionary form is shown with no coloring at all.
        if (!dictionary.equals(inflection)) {
            conjugationSpan.setSpan(new ForegroundColorSpan(conjugationColor),
                    firstDiff, conjugationSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        row.setConjugation(conjugationSpan);
    }


    /**
     * Binding happens here rather than in onCreateView because bindViews goes through getView(),
     * which is only set after onCreateView returns.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindViews();

        refresh();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verb_conjugation, container, false);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        refresh();
    }


    /**
     * The null check makes a call while the fragment is detached do nothing instead of failing on
     * the casts below.
     */
    @Override
    protected final void refresh() {
        if (getBaseActivity() == null) {
            return;
        }

        // The same string is both the Conjugator's input and the base for the highlight diff, so
        // kanji display diffs against the written word and kana display against the reading.
        String verb = DisplayPrefs.isKanjiDisplay(getBaseActivity())
                ? ((WordDetailsActivity) getBaseActivity()).getWord()
                : ((WordDetailsActivity) getBaseActivity()).getReading();

        Conjugator jc = Conjugator.create(verb, ((WordDetailsActivity) getBaseActivity()).getClassifierType());
        // Flags are read fresh on every refresh, so the table always matches the toggles' current
        // states.
        jc.setFlags(politeToggle.isChecked(), negativeToggle.isChecked(), pastToggle.isChecked());

        showConjugation(indicativeRow, verb, jc.render());
        showConjugation(progressiveRow, verb, jc.progressive());
        showConjugation(imperativeRow, verb, jc.request());
        showConjugation(volitionalRow, verb, jc.politeVolitional());
        showConjugation(potentialRow, verb, jc.potential());
        showConjugation(provisionalConditionalRow, verb, jc.provisional());
        showConjugation(conditionalRow, verb, jc.conditional());
        showConjugation(shimauRow, verb, jc.completive());
        showConjugation(chauRow, verb, jc.contracted());
        showConjugation(passiveRow, verb, jc.passive());
        showConjugation(causativeRow, verb, jc.causative());

        //Hide areas of the table if these tenses are not relevant for the verb
        imperativeRow.setVisibility(imperativeRow.isEmpty() ? View.GONE : View.VISIBLE);
        // These checks must follow the showConjugation calls, because isEmpty reads the text those
        // calls just set.
        volitionalRow.setVisibility(volitionalRow.isEmpty() ? View.GONE : View.VISIBLE);
        // The whole conditional section, including conditionalRow, is hidden or shown according to
        // the provisional row alone.
        conditionalLayout.setVisibility(provisionalConditionalRow.isEmpty() ? View.GONE : View.VISIBLE);
        shimauLayout.setVisibility(shimauRow.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
