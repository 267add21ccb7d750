package app.conjugation;

import app.grammar.EntrySource;

public abstract class ConjugationBase
{

	protected final String stem;
	private boolean polite;
	private boolean negative;
	private boolean past;

	protected ConjugationBase(final String baseForm) {
		polite = false;
		negative = false;
		past = false;
		stem = baseForm;
	}

	/**
	 * Only the Ii and Na sources are supported; any other source throws.
	 */
	public static ConjugationBase create(final String baseForm,
			final EntrySource entrySource) {
		switch (entrySource) {
			case Ii:
				return new IiConjugation(baseForm);
			case Na:
				return new NaConjugation(baseForm);
			default:
				throw new RuntimeException("Unreachable code reached");
		}
	}

	/**
	 * A form returns an empty string when its flags rule it out. The adverb form allows no flag at
	 * all.
	 */
	public final String adverbForm() {
		return polite || negative || past ? "" : adverbialForm();
	}

	protected abstract String adverbialForm();

	/**
	 * The negative flag is passed on as the negative-stem switch.
	 */
	public final String conditionalForm() {
		return polite || past ? "" : conditionalStem(negative);
	}

	protected abstract String conditionalStem(final boolean useNegativeStem);

	public final String indicativeForm() {
		return applyFlags(polite, negative, past);
	}

	protected abstract
	String applyFlags(boolean polite, boolean negative, boolean past);

	public final String provisionalForm() {
		return polite || past ? "" : provisionalStem(negative);
	}

	protected abstract String provisionalStem(final boolean useNegativeStem);

	/**
	 * When negative, the indicative form ends in ない, so it is conjugated again as an
	 * i-adjective.
	 */
	public final String teForm() {
		return polite || past ? "" :
			negative ?
				new IiConjugation(applyFlags(false, true, false)).teForm() :
				teStem();
	}

	protected abstract String teStem();

	public final String volitionalForm() {
		return past || polite ? "" : volitionalStem(negative);
	}

	/**
	 * The flags stay on the instance and affect every later form call.
	 */
	public final void setFlags(final boolean polite, final boolean negative,
			final boolean past) {
		this.polite = polite;
		this.negative = negative;
		this.past = past;
	}

	protected abstract String volitionalStem(final boolean useNegativeStem);

}
