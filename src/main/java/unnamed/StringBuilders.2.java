package unnamed;

public final class StringBuilders {
    public static String concat(int capacity, String str1, int integer) {
        // capacity only presizes the builder. For example, concat(8, "id=", 42) returns "id=42".
        return new StringBuilder(capacity).append(str1).append(integer).toString();
    }
}
