/*
 * Regular Godan conjugation that rewrites the final kana through the stems in Conjugator or
 * through its own nine-entry tables: 書く gives 書かない, 書きます, 書こう, 書ける and 書いた. The non-final methods
 * are the ones IkuVerb, IrregularRuVerb and AruVerb override.
 */
package japanese.verb.conjugation;

class GodanVerb extends Conjugator {
    protected GodanVerb(final String dictionaryForm) {
        super(dictionaryForm);
    }

    @Override
    protected final String volitionalForm() {
        return volitionalStem().concat("う");
    }

    @Override
    protected final String causativeForm() {
        return irrealStem().concat("せる");
    }

    @Override
    protected String imperative() {
        return eStem();
    }

    @Override
    protected String politeStem() {
        return iStem();
    }

    @Override
    protected String negativeForm() {
        return irrealStem().concat("ない");
    }

    @Override
    protected final String passiveForm() {
        return irrealStem().concat("れる");
    }

    @Override
    protected String potentialForm() {
        return eStem().concat("る");
    }

    /**
     * The final kana picks the past ending: く → いた, ぐ → いだ, ぬ/ぶ/む → んだ, う/つ/る → った, す → した. Every
     * replacement ends in た or だ, so at most one entry applies.
     */
    @Override
    protected String pastForm() {
        String result = dictionaryForm;

        final String terminalFormsToReplace[] = { "う", "く", "ぐ", "す", "つ", "ぬ", "ぶ", "む", "る" };
        final String matchingReplacements[] = { "った", "いた", "いだ", "した", "った", "んだ", "んだ", "んだ", "った" };

        for (int i = 0; i < 9; i++) {
            result = result.replaceAll(terminalFormsToReplace[i].concat("\\Z"), matchingReplacements[i]);
        }

        return result;
    }

    /**
     * Uses the same table as pastForm, with て and で in place of た and だ: 泳ぐ → 泳いで, 飲む → 飲んで.
     */
    @Override
    protected String teForm() {
        String result = dictionaryForm;

        final String terminalFormsToReplace[] = { "う", "く", "ぐ", "す", "つ", "ぬ", "ぶ", "む", "る" };
        final String matchingReplacements[] = { "って", "いて", "いで", "して", "って", "んで", "んで", "んで", "って" };

        for (int i = 0; i < 9; i++) {
            result = result.replaceAll(terminalFormsToReplace[i].concat("\\Z"), matchingReplacements[i]);
        }

        return result;
    }

}
