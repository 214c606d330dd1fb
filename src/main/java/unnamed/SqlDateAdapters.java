/*
 * All fields are set once, in the static initializer when the class loads, and never change after;
 * callers must check hasSqlDate or null before using any of them.
 */
package unnamed;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Adapters for the SQL date types. They are only set up when the {@code java.sql.Date} class
 * can be loaded; otherwise every adapter and converter is {@code null}.
 */
public final class SqlDateAdapters {

    static public final boolean hasSqlDate;

    static public a20.b<? extends java.util.Date> sqlDateConverter;
    static public a20.b<? extends java.util.Date> timestampConverter;

    static public x13 dateTypeAdapter;
    static public x13 timeTypeAdapter;
    static public x13 timestampTypeAdapter;

    static {
        boolean tmp = false;
        try {
            // Class.forName both checks for and loads the class; a missing class leaves tmp false
            // instead of failing class initialization.
            Class.forName("java.sql.Date");
            tmp = true;
        } catch (ClassNotFoundException ignored) {
        }

        hasSqlDate = tmp;

        if (hasSqlDate) {
            // Each converter keeps only the millisecond value of the given java.util.Date and
            // wraps it in the SQL type passed to a20.b; for example, a Date at 0 ms becomes a
            // java.sql.Date at 0 ms.
            sqlDateConverter = new a20.b(Date.class) {
                @Override public java.util.Date b(java.util.Date value) {
                    return new java.sql.Date(value.getTime());
                }
            };

            timestampConverter = new a20.b(Timestamp.class) {
                @Override public java.util.Date b(java.util.Date value) {
                    return new java.sql.Timestamp(value.getTime());
                }
            };

            // The three adapters are shared instances taken from kn2, ln2 and mn2.
            dateTypeAdapter = kn2.b;
            timeTypeAdapter = ln2.b;
            timestampTypeAdapter = mn2.b;
        }
        else {
            sqlDateConverter = null;
            timestampConverter = null;

            dateTypeAdapter = null;
            timeTypeAdapter = null;
            timestampTypeAdapter = null;
        }

    }
}
