/*
 * Overrides three Godan forms so that the final る becomes い or り得る: くださる gives ください, くださいます and
 * くださり得る, and every other form comes from GodanVerb.
 */
package japanese.verb.conjugation;

final class AruVerb extends GodanVerb {
    protected AruVerb(final String dictionaryForm) {
        super(dictionaryForm);
    }

    @Override
    protected final String imperative() {
        return dictionaryForm.replaceAll("る\\Z", "い");
    }

    @Override
    protected final String politeStem() {
        return dictionaryForm.replaceAll("る\\Z", "い");
    }

    @Override
    protected final String potentialForm() {
        return dictionaryForm.replaceAll("る\\Z", "り得る");
    }
}
