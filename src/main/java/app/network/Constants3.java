/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package app.network;

public final class Constants3 {
}
