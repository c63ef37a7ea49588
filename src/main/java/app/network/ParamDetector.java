/*
 * Two hooks per call: derive its name, then adjust it in afterInvoke.
 */
package app.network;

public interface ParamDetector<T> {
    String detectName(T call);

    void afterInvoke(T call);
}
