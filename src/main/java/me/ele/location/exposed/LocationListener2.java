/*
 * Receives the outcome of a request: a location on success or an error on failure.
 */
package me.ele.location.exposed;

import me.ele.location.ELMLocation;
import me.ele.location.ELMLocationError;

public interface LocationListener2 {

    void onSuccess(ELMLocation location);

    void onFailure(ELMLocationError error);
}
