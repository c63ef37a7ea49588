package app.network;

/**
 * Static null checks for arguments.
 */
public class Preconditions {

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T requireNonNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        // Returning the reference allows inline use, such as field = requireNonNull(arg).
        return reference;
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not null.
     *
     * @param reference    an object reference
     * @param errorMessage the exception message to use if the check fails
     * @return the non-null reference that was validated
     * @throws NullPointerException if {@code reference} is null
     */
    public static <T> T requireNonNull(T reference, String errorMessage) {
        if (reference == null) {
            // A null message is allowed, and the exception then has no detail message.
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    /**
     * Returns the empty string if {@code string} is null, or {@code string} otherwise.
     */
    public static String nullToEmpty(String string) {
        // Only null is replaced. Empty or blank strings are returned as they are.
        return string == null ? "" : string;
    }
}
