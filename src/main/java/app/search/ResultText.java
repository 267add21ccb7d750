/*
 * Declares how a result renders itself as text, given optional flags.
 */
package app.search;

public interface ResultText {
        public abstract String getSummary(boolean... flag);
}
