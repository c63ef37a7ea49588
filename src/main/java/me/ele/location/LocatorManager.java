/*
 * Shares one running locator per accuracy level among all concurrent location requests. The first
 * request for a level creates the locator and publishes it in that level's reference. It then adds
 * an internal listener that caches fixes and clears the reference, followed by the caller's
 * wrapped listener, and starts the locator. Later requests only add their listener to the running
 * locator. Each returned handle removes its listener, and the locator is stopped and closed once
 * just the internal listener remains.
 */
package me.ele.location;

import java.util.concurrent.atomic.AtomicReference;

import me.ele.location.exposed.LocationHandle;
import me.ele.location.exposed.LocationListener2;
import me.ele.location.exposed.LocationMode;

class LocatorManager {
    private static final long TIMEOUT = LocationConfig.timeoutFromFirstLocation;
    private LocationCache cache;
    /**
     * Each reference holds the in-flight locator for its mode, or null when none is running;
     * isLocating reads exactly this.
     */
    private AtomicReference<Locator> highAccuracyLocator = new AtomicReference<>(null);
    private AtomicReference<Locator> lowAccuracyLocator = new AtomicReference<>(null);

    public LocatorManager() {
        cache = new LocationCache();
    }

    public synchronized LocationHandle requestLocation(final LocationListener2 listener, final LocationMode mode) {
        AtomicReference<Locator> ref;
        // Every mode other than ACCURATE shares the low-accuracy locator.
        if (LocationMode.ACCURATE == mode) {
            ref = highAccuracyLocator;
        } else {
            ref = lowAccuracyLocator;
        }

        Locator locator;
        LocationListener2 wrapped = ListenerWrappers.wrapCallback(listener);
        synchronized (ref) {
            locator = ref.get();
            if (locator == null) {
                locator = LocatorFactory.createLocator(TIMEOUT, mode);

                ref.set(locator);
                // Added first, so the cache is updated and the reference cleared before the
                // caller's listener is told.
                locator.addListener(createListener(locator, ref));
                locator.addListener(wrapped);
                locator.start();
            } else {
                locator.addListener(wrapped);
            }
        }

        return createHandle(locator, ref, wrapped);
    }

    public boolean isLocating() {
        return lowAccuracyLocator.get() != null || highAccuracyLocator.get() != null;
    }

    private static LocationHandle createHandle(final Locator locator, final AtomicReference<Locator> ref, final LocationListener2 listener) {
        return new LocationHandle() {
            @Override
            public void cancel() {
                synchronized (ref) {
                    // With one caller the list is [internal, caller], so removal returns 1 and the
                    // locator is shut down. With two callers, the first cancel returns 2 and
                    // nothing stops. If a result already cleared the reference, compareAndSet
                    // fails and no shutdown happens here.
                    if (locator.removeListener(listener) == 1 && ref.compareAndSet(locator, null)) {
                        locator.cancel();
                        locator.close();
                        LocationTracker.reportStopByCancel(listener);
                    }
                }
            }
        };
    }

    private LocationListener2 createListener(final Locator locator, final AtomicReference<Locator> ref) {
        return new LocationListener2() {
            @Override
            public void onSuccess(ELMLocation location) {
                cache.setLocation(location);
                clearReference();
            }

            @Override
            public void onFailure(ELMLocationError error) {
                clearReference();
            }

            private void clearReference() {
                // compareAndSet leaves the reference alone if it already points at a newer
                // locator.
                ref.compareAndSet(locator, null);
            }
        };
    }

    public ELMLocation getLastLocation() {
        return cache.getLocation();
    }
}
