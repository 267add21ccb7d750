/*
 * Conjugates 来る or くる, alone or at the end of a word. stem gives the き-stem for kana input and
 * bare 来 for kanji, and politeStem, pastForm and teForm use it; kStem gives the こ-stem for the
 * other forms. So くる gives きます, きた, こない and こよう, and 来る gives 来ます and 来ない.
 */
package japanese.verb.conjugation;

final class KuruVerb extends Conjugator {
    protected KuruVerb(final String dictionaryForm) {
        super(dictionaryForm);
    }

    /**
     * Kana くる is checked first; any other input, such as 来る, just loses its final る.
     */
    private String stem() {
        if (dictionaryForm.endsWith("くる")) {
            return dictionaryForm.replaceAll("くる\\Z", "き");
        }
        else {
            return dictionaryForm.replaceAll("る\\Z", "");
        }

    }

    private String kStem() {
        if (dictionaryForm.endsWith("くる")) {
            return dictionaryForm.replaceAll("くる\\Z", "こ");
        }
        else {
            return dictionaryForm.replaceAll("る\\Z", "");
        }

    }

    @Override
    protected final String volitionalForm() {
        return kStem().concat("よう");
    }

    @Override
    protected final String causativeForm() {
        return kStem().concat("させる");
    }

    @Override
    protected final String imperative() {
        return kStem().concat("い");
    }

    @Override
    protected final String politeStem() {
        return stem();
    }

    @Override
    protected final String negativeForm() {
        return kStem().concat("ない");
    }

    @Override
    protected final String passiveForm() {
        return kStem().concat("られる");
    }

    @Override
    protected final String potentialForm() {
        return kStem().concat("られる");
    }

    @Override
    protected final String pastForm() {
        return stem().concat("た");
    }

    @Override
    protected final String teForm() {
        return stem().concat("て");
    }

}
