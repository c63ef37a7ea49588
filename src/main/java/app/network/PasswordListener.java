/*
 * Callbacks for a password step: submitted, cancelled, or failed with an error text and a redirect
 * URL.
 */
package app.network;

public interface PasswordListener {

    void onSubmit();

    void onCancel();

    void onError(String error, String redirectUrl);
}
