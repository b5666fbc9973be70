/*
 * Throws IllegalArgumentException with a message built by String.format from the template and
 * arguments.
 */
package app.util;

public class ArgumentChecks
{
    public static void throwFormatted(String message, Object... args) {
        throw new IllegalArgumentException(String.format(message, args));
    }
}
