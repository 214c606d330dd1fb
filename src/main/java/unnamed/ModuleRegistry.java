/*
 * Keeps a set of registered module names and a comma-separated string of them that starts with
 * "goog.exo.core".
 */
package unnamed;

import java.util.HashSet;

public final class ModuleRegistry {
    public static String registeredModulesString = "goog.exo.core";

    public static final HashSet<String> registeredModules = new HashSet<>();

    public static synchronized void registerModule(String moduleName) {
        // Only a first registration changes the string: registering x gives "goog.exo.core, x",
        // and repeating it does nothing.
        if (registeredModules.add(moduleName)) {
            String current = registeredModulesString;
            registeredModulesString = new StringBuilder(String.valueOf(current).length() + 2 + moduleName.length()).append(current).append(", ").append(moduleName).toString();
        }
    }
}
