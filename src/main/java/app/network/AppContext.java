package app.network;

/**
 * The session's statics of {@link UserSession} under the name that some callers use.
 */
public class AppContext extends UserSession {
}
