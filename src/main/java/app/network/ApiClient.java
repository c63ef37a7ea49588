package app.network;

/**
 * The request queue of {@link RequestDispatcherImpl} under the name that some callers use.
 */
public class ApiClient extends RequestDispatcherImpl {
}
