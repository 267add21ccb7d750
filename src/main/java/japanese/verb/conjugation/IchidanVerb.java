/*
 * Ichidan conjugation that replaces a final る: 食べる gives 食べない, 食べます, 食べよう and 食べた, and both
 * passive and potential are 食べられる. Conjugator also uses this class to render derived forms that
 * end in る. A word without a final る passes through these replacements unchanged.
 */
package japanese.verb.conjugation;

final class IchidanVerb extends Conjugator {
    protected IchidanVerb(final String dictionaryForm) {
        super(dictionaryForm);
    }

    @Override
    protected final String volitionalForm() {
        return dictionaryForm.replaceAll("る\\Z", "よう");
    }

    @Override
    protected final String causativeForm() {
        return dictionaryForm.replaceAll("る\\Z", "させる");
    }

    @Override
    protected final String imperative() {
        return dictionaryForm.replaceAll("る\\Z", "ろ");
    }

    /**
     * Puts まい on the stem, 食べまい, instead of Conjugator's 食べるまい.
     */
    @Override
    protected final String negativeVolitional() {
        return politeStem().concat("まい");
    }

    /**
     * Stripping る leaves the bare stem that render extends with ます, ません and so on.
     */
    @Override
    protected final String politeStem() {
        return dictionaryForm.replaceAll("る\\Z", "");
    }

    @Override
    protected final String negativeForm() {
        return dictionaryForm.replaceAll("る\\Z", "ない");
    }

    @Override
    protected final String passiveForm() {
        return dictionaryForm.replaceAll("る\\Z", "られる");
    }

    @Override
    protected final String potentialForm() {
        return dictionaryForm.replaceAll("る\\Z", "られる");
    }

    @Override
    protected final String pastForm() {
        return dictionaryForm.replaceAll("る\\Z", "た");
    }

    @Override
    protected final String teForm() {
        return dictionaryForm.replaceAll("る\\Z", "て");
    }

}
