/*
 * The contract LocatorManager drives for one locating source: start begins locating, listeners are
 * added and removed, cancel from LocationHandle stops it, and close releases it.
 */
package me.ele.location;

import me.ele.location.exposed.LocationHandle;
import me.ele.location.exposed.LocationListener2;

interface Locator extends LocationHandle {
    public static final int INVALID_ID = -1;

    public void start();

    public void addListener(LocationListener2 listener);

    /**
     * @return 返回剩余的 Listener 数量
     */
    public int removeListener(LocationListener2 listener);

    public void close();
}
