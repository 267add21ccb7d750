/*
 * Turns a Japanese verb's dictionary form into conjugated forms by rewriting its final kana.
 * create picks a subclass from the EntrySource, each subclass supplies the abstract basic forms,
 * and the public methods here combine those forms according to three flags. The flags start false,
 * which gives the plain present, and only setFlags changes them. Causative, passive, potential,
 * progressive, contracted and completive build a second Conjugator from a derived dictionary form,
 * copy the flags to it and return its render result, so 書く with isPast gives the causative 書かせた.
 * Forms with no variant for a flag combination return an empty string.
 */
package japanese.verb.conjugation;

import app.grammar.EntrySource;

public abstract class Conjugator {
    private boolean isPolite = false;
    private boolean isNegative = false;
    private boolean isPast = false;
    /**
     * Every form method derives from this word; SuruVerb passes it in with する appended when
     * missing.
     */
    protected final String dictionaryForm;

    protected Conjugator(final String dictionaryForm) {
        this.dictionaryForm = dictionaryForm;
    }

    /**
     * Maps the source to the subclass whose overrides handle that verb's irregular forms. Any
     * source value without a case here throws RuntimeException, and a null source makes the switch
     * throw NullPointerException.
     */
    public static Conjugator create(final String dictionaryForm, EntrySource source) {

        switch (source) {

        case Godan:
            return new GodanVerb(dictionaryForm);
        case Ichidan:
            return new IchidanVerb(dictionaryForm);
        case IrregularRu:
            return new IrregularRuVerb(dictionaryForm);
        case Iku:
            return new IkuVerb(dictionaryForm);
        case Suru:
            return new SuruVerb(dictionaryForm);
        case Kuru:
            return new KuruVerb(dictionaryForm);
        case Aru:
            return new AruVerb(dictionaryForm);
        default:
            throw new RuntimeException("Unreachable code reached");
        }
    }

    /**
     * Replaces the final kana with its a-row partner: 書く → 書か, 買う → 買わ. Each pattern is anchored
     * with \Z, so only the last character can change. No replacement ends in a kana from the first
     * table, so at most one of the nine passes alters the string and their order does not matter.
     * A word ending in anything else is returned unchanged.
     */
    protected final String irrealStem() {
        String result = dictionaryForm;

        final String terminalFormsToReplace[] = { "う", "く", "ぐ", "す", "つ", "ぬ", "ぶ", "む", "る" };
        final String matchingReplacements[] = { "わ", "か", "が", "さ", "た", "な", "ば", "ま", "ら" };

        for (int i = 0; i < 9; i++) {
            result = result.replaceAll(terminalFormsToReplace[i] + "\\Z", matchingReplacements[i]);
        }

        return result;
    }

    protected abstract String volitionalForm();

    protected abstract String causativeForm();

    protected abstract String imperative();

    protected abstract String politeStem();

    protected abstract String negativeForm();

    protected abstract String passiveForm();

    protected abstract String potentialForm();

    protected abstract String pastForm();

    protected abstract String teForm();

    /**
     * Every causativeForm ends in せる or させる, so the result renders as Ichidan: 食べる → 食べさせる, and
     * with isNegative 食べさせない.
     */
    public final String causative() {
        Conjugator conjugator = new IchidanVerb(causativeForm());
        conjugator.setFlags(isPolite, isNegative, isPast);
        return conjugator.render();
    }

    /**
     * Returns an empty string for isNegative. Otherwise the te-form's final て or で becomes ちゃう or
     * じゃう, a Godan verb ending in う, so isPast gives 食べちゃった and 読む gives 読んじゃう.
     */
    public final String contracted() {
        if (isNegative) {
            return "";
        }

        String teFormST = teForm();
        teFormST = teFormST.replaceAll("て\\Z", "ちゃう");
        teFormST = teFormST.replaceAll("で\\Z", "じゃう");

        Conjugator conjugator = new GodanVerb(teFormST);
        conjugator.setFlags(isPolite, isNegative, isPast);
        return conjugator.render();
    }

    /**
     * Conditional form 条件
     */
    public final String conditional() {
        // isNegative selects the ない-based form, 食べない → 食べなかったら. Otherwise the past form is used, 食べた
        // → 食べたら.
        if (isPolite || isPast) {
            return "";
        }

        if (isNegative) {
            return negativeForm().replaceAll("い\\Z", "かったら");
        }
        else {
            return pastForm().concat("ら");
        }
    }

    public final String request() {
        if (isPast) {
            return "";
        }

        // With isPolite, isNegative gives negativeForm plus でください, else teForm plus ください
        // (食べてください). Without it, isNegative gives 食べるな, else the imperative.
        if (isPolite) {
            if (isNegative) {
                return negativeForm().concat("でください");
            }
            else {
                return teForm().concat("ください");
            }
        }
        if (isNegative) {
            return dictionaryForm.concat("な");
        }
        else {
            return imperative();
        }
    }

    public final String render() {
        // isPolite selects the ます family on politeStem: 書きます, 書きました, 書きません, 書きませんでした. Otherwise
        // isNegative selects the ない family and isPast the plain past.
        if (isPolite) {
            if (isNegative && isPast) {
                return politeStem().concat("ませんでした");
            }
            if (isNegative) {
                return politeStem().concat("ません");
            }

            if (isPast) {
                return politeStem().concat("ました");
            }
            else {
                return politeStem().concat("ます");
            }

        }
        else {
            if (isNegative) {
                if (isPast) {
                    return negativeForm().replaceAll("い\\Z", "かった");
                }
                else {
                    return negativeForm();
                }
            }
            else if (isPast) {
                return pastForm();
            }
            else {
                return dictionaryForm;
            }
        }
    }

    /**
     * Passive and potential forms end in る, so they are rendered as Ichidan verbs: 書かれる with
     * isPolite gives 書かれます.
     */
    public final String passive() {
        Conjugator conjugator = new IchidanVerb(passiveForm());
        conjugator.setFlags(isPolite, isNegative, isPast);
        return conjugator.render();
    }

    public final String potential() {
        Conjugator conjugator = new IchidanVerb(potentialForm());
        conjugator.setFlags(isPolite, isNegative, isPast);
        return conjugator.render();
    }

    /**
     * Appends いる to the te-form and renders it as Ichidan: 書いている, and with isNegative and isPast
     * 書いていなかった.
     */
    public final String progressive() {
        String teFormST = teForm();
        teFormST = teFormST.concat("いる");

        Conjugator conjugator = new IchidanVerb(teFormST);
        conjugator.setFlags(isPolite, isNegative, isPast);
        return conjugator.render();
    }

    /**
     * Returns an empty string for isPolite or isPast. The negative swaps the final い of
     * negativeForm for ければ (書かない → 書かなければ). Otherwise eStem plus ば gives 書けば, or 食べれば for an
     * Ichidan verb, whose る becomes れ.
     */
    public final String provisional() {
        if (isPolite || isPast) {
            return "";
        }

        if (isNegative) {
            return negativeForm().replaceAll("い\\Z", "ければ");
        }
        else {
            return eStem().concat("ば");
        }
    }

    public final String completive() {

        // Like contracted, this returns an empty string when isNegative is set. しまう ends in う, so
        // the result renders as Godan: 食べてしまった.
        if (isNegative) {
            return "";
        }

        String teFormST = teForm();
        teFormST = teFormST.concat("しまう");

        Conjugator conjugator = new GodanVerb(teFormST);
        conjugator.setFlags(isPolite, isNegative, isPast);
        return conjugator.render();
    }

    public final String politeVolitional() {
        if (isPast) {
            return "";
        }

        // isPolite builds on politeStem: 書きましょう or 書きますまい. Otherwise isNegative picks
        // negativeVolitional (書くまい), and with neither flag the plain volitional is used.
        if (isPolite) {
            if (isNegative) {
                return politeStem().concat("ますまい");
            }
            else {
                return politeStem().concat("ましょう");
            }
        }
        else {
            if (isNegative) {
                return negativeVolitional();
            }
            else {
                return volitionalForm();
            }
        }
    }

    /**
     * Builds the e-row stem with the same single-match table scheme as irrealStem: 書く → 書け, 食べる →
     * 食べれ.
     */
    protected final String eStem() {
        String result = dictionaryForm;

        final String terminalFormsToReplace[] = { "う", "く", "ぐ", "す", "つ", "ぬ", "ぶ", "む", "る" };
        final String matchingReplacements[] = { "え", "け", "げ", "せ", "て", "ね", "べ", "め", "れ" };

        for (int i = 0; i < 9; i++) {
            result = result.replaceAll(terminalFormsToReplace[i] + "\\Z", matchingReplacements[i]);
        }

        return result;
    }

    /**
     * Builds the i-row stem, 書く → 書き, 読む → 読み, which GodanVerb uses as its polite stem.
     */
    protected final String iStem() {
        String result = dictionaryForm;

        final String terminalFormsToReplace[] = { "う", "く", "ぐ", "す", "つ", "ぬ", "ぶ", "む", "る" };
        final String matchingReplacements[] = { "い", "き", "ぎ", "し", "ち", "に", "び", "み", "り" };

        for (int i = 0; i < 9; i++) {
            result = result.replaceAll(terminalFormsToReplace[i] + "\\Z", matchingReplacements[i]);
        }

        return result;
    }

    /**
     * Appends まい to the dictionary form, 書く → 書くまい; IchidanVerb overrides this.
     */
    protected String negativeVolitional() {
        return dictionaryForm.concat("まい");
    }

    /**
     * Builds the o-row stem, 書く → 書こ, to which GodanVerb adds う for the volitional.
     */
    protected final String volitionalStem() {
        String result = dictionaryForm;

        final String terminalFormsToReplace[] = { "う", "く", "ぐ", "す", "つ", "ぬ", "ぶ", "む", "る" };
        final String matchingReplacements[] = { "お", "こ", "ご", "そ", "と", "の", "ぼ", "も", "ろ" };

        for (int i = 0; i < 9; i++) {
            result = result.replaceAll(terminalFormsToReplace[i] + "\\Z", matchingReplacements[i]);
        }

        return result;
    }

    /**
     * Call this before render or any flag-dependent form. The derived-verb forms call it on their
     * new Conjugator to pass the current flags along.
     */
    public final void setFlags(final boolean isPolite, final boolean isNegative, final boolean isPast) {
        this.isPolite = isPolite;
        this.isNegative = isNegative;
        this.isPast = isPast;
    }
}
