package app.conjugation;

import app.grammar.EntrySource;

public abstract class ConjugationBase
{

	protected final String stem;
	private boolean negated;
	private boolean interrogative;
	private boolean prohibited;

	protected ConjugationBase(final String baseForm) {
		negated = false;
		interrogative = false;
		prohibited = false;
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
	 * A form returns an empty string when its flags rule it out. The plain form allows no flag at
	 * all.
	 */
	public final String plainForm() {
		return negated || interrogative || prohibited ? "" : adverbialForm();
	}

	protected abstract String adverbialForm();

	/**
	 * The question flag is passed on as the negative-stem switch.
	 */
	public final String potentialForm() {
		return negated || prohibited ? "" : potentialStem(interrogative);
	}

	protected abstract String potentialStem(final boolean negated);

	public final String politeForm() {
		return applyFlags(negated, interrogative, prohibited);
	}

	protected abstract
	String applyFlags(boolean negated, boolean interrogative, boolean prohibited);

	public final String conditionalForm() {
		return negated || prohibited ? "" : conditionalStem(interrogative);
	}

	protected abstract String conditionalStem(final boolean useNegativeStem);

	/**
	 * For a question, the polite question form ends in ない, so it is conjugated again as an
	 * i-adjective.
	 */
	public final String teForm() {
		return negated || prohibited ? "" :
			interrogative ?
				new IiConjugation(applyFlags(false, true, false)).teForm() :
				teStem();
	}

	protected abstract String teStem();

	public final String volitionalForm() {
		return prohibited || negated ? "" : volitionalStem(interrogative);
	}

	/**
	 * The flags stay on the instance and affect every later form call.
	 */
	public final void setFlags(final boolean negate, final boolean question,
			final boolean taboo) {
		negated = negate;
		interrogative = question;
		prohibited = taboo;
	}

	protected abstract String volitionalStem(final boolean useNegativeStem);

}
