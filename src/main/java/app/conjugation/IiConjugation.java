/*
 * Conjugates i-adjectives by regex rewrites of the stem's final い: く for the adverb, かった for the
 * past, ければ for the provisional and かろう for the volitional. The negative is the adverb plus ない,
 * itself an i-adjective, so negative past and conditional forms wrap it in a new IiConjugation and
 * reuse its past stem.
 */
package app.conjugation;

public final class IiConjugation extends ConjugationBase
{

	protected IiConjugation(final String stem) {
		super(stem);
	}

	/**
	 * A stem that is いい alone or after one of the listed words becomes よい first, e.g. かっこいい gives
	 * かっこよく; other stems are unchanged.
	 */
	private String stemWithYoi() {
		return stem.matches(".*(\\A|格好|かっこ|頭|あたま|が|の)いい\\Z") ?
				stem.replaceAll("いい\\Z", "よい") :
				stem;
	}

	@Override
	protected final String adverbialForm() {
		return stemWithYoi().replaceAll("い\\Z", "く");
	}

	@Override
	protected final String conditionalStem(final boolean useNegativeStem) {
		// Example: たかい gives たかかった plus ら, たかかったら; negative gives たかくない, then たかくなかったら.
		return new IiConjugation(
				useNegativeStem ? negativeStem() : stemWithYoi()
				).pastStem().concat("ら");
	}

	@Override
	protected final String applyFlags(boolean polite, boolean negative,
			boolean past) {
		final String indicativeForm = negative ?
				past ?
						new IiConjugation(negativeStem()).pastStem() :
						negativeStem() :
				past ? pastStem() : stem;
		// Polite only appends です to the chosen plain form, e.g. たかくなかったです.
		return polite ? indicativeForm.concat("です") : indicativeForm;
	}

	@Override
	protected final String provisionalStem(final boolean useNegativeStem) {
		return (useNegativeStem ? negativeStem() : stemWithYoi()).
				replaceAll("い\\Z", "ければ");
	}

	@Override
	protected final String teStem() {
		return adverbialForm().concat("て");
	}

	@Override
	protected final String volitionalStem(final boolean useNegativeStem) {
		return (useNegativeStem ? negativeStem() : stemWithYoi()).
				replaceAll("い\\Z", "かろう");
	}

	protected final String negativeStem() {
		return adverbialForm().concat("ない");
	}

	protected final String pastStem() {
		return stemWithYoi().replaceAll("い\\Z", "かった");
	}

}
