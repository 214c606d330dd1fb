/*
 * Declares one method, getText, returning a CharSequence for implementers to supply.
 */
package unnamed;

public interface TextProvider {
    CharSequence getText();
}
