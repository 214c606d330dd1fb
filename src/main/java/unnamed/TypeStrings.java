package unnamed;

import java.lang.reflect.Type;

public final class TypeStrings {

    /** Appends the string form of the type to the name. */
    public static String appendType(String name, Type type) {
        // Uses the type's toString; a null type appends the text "null".
        return name + type;
    }
}
