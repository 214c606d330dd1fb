/*
 * Subclass of Extension that adds no members, so it behaves exactly as Extension does.
 */
package unnamed;

public class ExtensionBase extends Extension {
}
