/*
 * Godan verb whose past and te-forms take っ: 行く gives 行った and 行って, while 行かない, 行きます and the other
 * forms stay regular Godan.
 */
package japanese.verb.conjugation;

final class IkuVerb extends GodanVerb {
    protected IkuVerb(final String dictionaryForm) {
        super(dictionaryForm);
    }

    @Override
    protected final String pastForm() {
        return dictionaryForm.replaceAll("く\\Z", "った");
    }

    @Override
    protected final String teForm() {
        return dictionaryForm.replaceAll("く\\Z", "って");
    }

}
