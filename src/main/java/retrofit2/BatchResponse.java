/*
 * Marker interface with no methods; Prism's Gson applies Deserializer to every type implementing
 * it.
 */
package retrofit2;

public interface BatchResponse {
}
