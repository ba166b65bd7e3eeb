package de.talrolix;

/**
 * Logs an error object, e.g. a caught exception, through {@link Log2#error(Object)}.
 */
public final class ErrorLog {

    /**
     * Any object is passed on as it is, not only throwables.
     */
    public static void log(Object error) {
        Log2.error(error);
    }
}
