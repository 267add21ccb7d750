/*
 * Conjugates する verbs by attaching fixed endings to the part before する or 為る: 勉強する gives 勉強しない,
 * 勉強します, 勉強した, 勉強される and 勉強できる. A few verbs are matched by exact dictionary form to select other
 * endings.
 */
package japanese.verb.conjugation;

final class SuruVerb extends Conjugator {
    protected SuruVerb(final String dictionaryForm) {
        // Appends する when neither ending is present, so passing 勉強 stores 勉強する and stem() can
        // strip the suffix.
        super(dictionaryForm.endsWith("為る") || dictionaryForm.endsWith("する") ? dictionaryForm
                : dictionaryForm.concat("する"));
    }

    private String stem() {
        return dictionaryForm.replaceAll("(為る|する)\\Z", "");
    }

    @Override
    protected final String volitionalForm() {
        // The exact-match checks see the stored form, so 愛 passed to the constructor also matches
        // 愛する, giving volitional 愛そう, imperative 愛せ and potential 愛せる.
        if (dictionaryForm.equals("愛する") || dictionaryForm.equals("あいする")) {
            return stem().concat("そう");
        }
        else {
            return stem().concat("しよう");
        }
    }

    @Override
    protected final String causativeForm() {
        return stem().concat("させる");
    }

    @Override
    protected final String imperative() {
        if (dictionaryForm.equals("愛する") || dictionaryForm.equals("あいする")) {
            return stem().concat("せ");
        }
        else if (dictionaryForm.equals("勘弁する") || dictionaryForm.equals("かんべんする")) {
            // 勘弁する takes the imperative 勘弁せよ, and other verbs take しろ.
            return stem().concat("せよ");
        }
        else {
            return stem().concat("しろ");
        }
    }

    @Override
    protected final String politeStem() {
        return stem().concat("し");
    }

    @Override
    protected final String negativeForm() {
        return stem().concat("しない");
    }

    @Override
    protected final String passiveForm() {
        return stem().concat("される");
    }

    @Override
    protected final String potentialForm() {
        if (dictionaryForm.equals("愛する") || dictionaryForm.equals("あいする")) {
            return stem().concat("せる");
        }
        else if (dictionaryForm.equals("察する") || dictionaryForm.equals("さっする")) {
            // 察する gives 察せられる, and every other verb gets できる.
            return stem().concat("せられる");
        }
        else {
            return stem().concat("できる");
        }
    }

    @Override
    protected final String pastForm() {
        return stem().concat("した");
    }

    @Override
    protected final String teForm() {
        return stem().concat("して");
    }

}
