/*
 * Declares a final class with no fields or methods of its own.
 */
package mtopsdk.extra;

public final class ExtraUtils {
}
