/*
 * Declares an empty final class with no constants and no methods.
 */
package app.network;

public final class ApiConstants {
}
