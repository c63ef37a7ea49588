/*
 * Cancels a running request; EMPTY does nothing and is returned when a request could not start.
 */
package me.ele.location.exposed;

public interface LocationHandle {

    LocationHandle EMPTY = new LocationHandle() {
        @Override
        public void cancel() {
        }
    };

    void cancel();
}
