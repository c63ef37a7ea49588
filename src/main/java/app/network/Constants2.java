/*
 * Declares an empty final class with no members.
 */
package app.network;

public final class Constants2 {
}
