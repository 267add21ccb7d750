/*
 * Godan verb with two irregular forms. The negative replaces the last two characters with ない, so
 * ある → ない, and the potential is あり得る.
 */
package japanese.verb.conjugation;

final class IrregularRuVerb extends GodanVerb {
    protected IrregularRuVerb(final String dictionaryForm) {
        super(dictionaryForm);
    }

    @Override
    protected final String negativeForm() {
        return dictionaryForm.replaceAll(".る\\Z", "ない");
    }

    @Override
    protected final String potentialForm() {
        return dictionaryForm.replaceAll("る\\Z", "り得る");
    }
}
