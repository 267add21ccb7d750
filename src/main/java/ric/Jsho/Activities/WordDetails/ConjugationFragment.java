/*
 * Shows the conjugated forms of one word, one row per form, with polite, negative and past toggles
 * that change which variant is shown. bindViews must run before refresh, since refresh reads the
 * toggles and fills the rows; onActivityCreated calls them in that order. Every toggle change, and
 * every refresh the activity asks for, builds a fresh conjugator from either the word or its
 * reading, based on the kanji display setting. It then rewrites every row and hides rows whose
 * form came out empty.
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

import app.text.DisplayPrefs;
import app.text.JapaneseText;
import app.text.StringDiff;

import app.conjugation.ConjugationBase;
import activity.AdapterSettings;

import ric.Jsho.R;
import ric.Jsho.Views.ConjugationRow;

public final class ConjugationFragment extends WordDetailsActivity.BaseTabFragment implements CompoundButton.OnCheckedChangeListener
{
    private ConjugationRow dictionaryRow;
    private ConjugationRow adverbRow;
    private ConjugationRow teRow;
    private ConjugationRow volitionalRow;
    private ConjugationRow provisionalRow;
    private ConjugationRow conditionalRow;
    private ToggleButton politeToggle;
    private ToggleButton negativeToggle;
    /**
     * Container shown or hidden as a whole, depending only on whether the provisional row is
     * empty.
     */
    private View conditionalLayout;
    private ToggleButton pastToggle;

    private void bindViews()
    {
        conditionalLayout = getView().findViewById(R.id.layConditional);
        dictionaryRow = getView().findViewById(R.id.rowDictionary);
        adverbRow = getView().findViewById(R.id.rowAdverb);
        teRow = getView().findViewById(R.id.rowTe);
        volitionalRow = getView().findViewById(R.id.rowVolitional);
        provisionalRow = getView().findViewById(R.id.rowProvisionalConditional);
        conditionalRow = getView().findViewById(R.id.rowConditional);
        politeToggle = getView().findViewById(R.id.togPolite);
        negativeToggle = getView().findViewById(R.id.togNegative);
        pastToggle = getView().findViewById(R.id.togPast);

        // All three toggles share this fragment as listener, so changing any of them reruns the
        // full refresh.
        politeToggle.setOnCheckedChangeListener(this);
        negativeToggle.setOnCheckedChangeListener(this);
        pastToggle.setOnCheckedChangeListener(this);
    }

    // Highlights the part of the conjugation that differs from the base text
    private void setConjugationText(final ConjugationRow row, String baseText, String conjugation)
    {
        // Both strings are converted so the difference is measured between texts in the same
        // script.
        if (DisplayPrefs.isRomajiDisplay(getBaseActivity()))
        {
            baseText = JapaneseText.toRomaji(baseText);
            conjugation = JapaneseText.toRomaji(conjugation);
        }

        // Only the highlight color is read from the activity's shared settings.
        final AdapterSettings settings = ((WordDetailsActivity)getBaseActivity()).getSettings();

        final int conjugationColor = settings.getHighlightColor();
        final SpannableString conjugationString = new SpannableString(conjugation);
        // The span runs from the first differing index to the end, so only the changed ending is
        // colored; for example, an index of 2 in a five-character form colors its last three
        // characters. Identical strings get no span.
        final int stringDiff = StringDiff.indexOfFirstDifference(baseText, conjugation);

        if (!baseText.equals(conjugation))
            conjugationString.setSpan(new ForegroundColorSpan(conjugationColor), stringDiff, conjugationString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        row.setConjugation(conjugationString);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        refresh();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_adjective_conjugation, container, false);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        refresh();
    }

    @Override
    protected final void refresh()
    {
        // The activity calls refresh on every tab, which can happen while this fragment has no
        // activity.
        if (getBaseActivity() == null)
            return;

        // Kanji display uses the written word, otherwise the reading; the same text is the base
        // for the highlight comparison.
        final String word = DisplayPrefs.isKanjiDisplay(getBaseActivity()) ? ((WordDetailsActivity)getBaseActivity()).getWord() : ((WordDetailsActivity)getBaseActivity()).getReading();
        final ConjugationBase conjugator = ConjugationBase.create(word, ((WordDetailsActivity)getBaseActivity()).getClassifierType());
        // Flags are set before any form is read, since each form depends on the polite, negative
        // and past state.
        conjugator.setFlags(politeToggle.isChecked(), negativeToggle.isChecked(), pastToggle.isChecked());

        setConjugationText(dictionaryRow, word, conjugator.indicativeForm());
        setConjugationText(adverbRow, word, conjugator.adverbForm());
        setConjugationText(teRow, word, conjugator.teForm());
        setConjugationText(volitionalRow, word, conjugator.volitionalForm());
        setConjugationText(provisionalRow, word, conjugator.provisionalForm());
        setConjugationText(conditionalRow, word, conjugator.conditionalForm());

        // The dictionary row is always left visible; the remaining rows hide when their form is
        // empty.
        adverbRow.setVisibility(adverbRow.isEmpty() ? View.GONE : View.VISIBLE);
        teRow.setVisibility(teRow.isEmpty() ? View.GONE : View.VISIBLE);
        volitionalRow.setVisibility(volitionalRow.isEmpty() ? View.GONE : View.VISIBLE);
        conditionalLayout.setVisibility(provisionalRow.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
