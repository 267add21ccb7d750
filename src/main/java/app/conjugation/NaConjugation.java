/*
 * Conjugates na-adjective stems by appending fixed endings, never changing the stem itself. Polite
 * forms are literal です endings. The plain negative past reuses the i-adjective rules because じゃない
 * ends in い.
 */
package app.conjugation;

final class NaConjugation extends ConjugationBase
{

	protected NaConjugation(final String stem) {
		super(stem);
	}

	@Override
	protected final String adverbialForm() {
		return stem.concat("に");
	}

	@Override
	protected final String conditionalStem(final boolean useNegativeStem) {
		// Negative conditional, provisional and volitional forms are empty strings for na stems.
		return useNegativeStem ? "" : pastStem().concat("ら");
	}

	@Override
	protected final String applyFlags(final boolean polite,
			final boolean negative, final boolean past) {
		// The polite flag picks the です endings, e.g. しずか with all flags set gives しずかではありませんでした.
		if (polite) {
			if (negative && past) {
				return stem.concat("ではありませんでした");
			} else if (negative) {
				return stem.concat("ではありません");
			} else if (past) {
				return stem.concat("でした");
			} else {
				return stem.concat("です");
			}
		} else if (negative) {
			// Example: しずか becomes しずかじゃない, which IiConjugation turns into しずかじゃなかった.
			return past ? new IiConjugation(negativeStem()).pastStem() :
						negativeStem();
		} else {
			return past ? pastStem() : stem;
		}
	}

	@Override
	protected final String provisionalStem(final boolean useNegativeStem) {
		return useNegativeStem ? "" : stem.concat("なら" + "ば");
	}

	@Override
	protected final String teStem() {
		return stem.concat("で");
	}

	@Override
	protected final String volitionalStem(final boolean useNegativeStem) {
		// Like conditional and provisional, only the affirmative exists; the negative gives an
		// empty string.
		return useNegativeStem ? "" : stem.concat("だろう");
	}

	protected final String negativeStem() {
		return stem.concat("じゃない");
	}

	protected final String pastStem() {
		return stem.concat("だった");
	}

}
