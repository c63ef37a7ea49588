/*
 * Holds the fixed header values PacketFactory puts into every packet, and a buffer size.
 */
package me.ele.sdk.taco.socket;

public interface PacketConstants {

    int VERSION = 0;

    int MAGIC_NUMBER = 1413563215;

    int BUFFER_SIZE = 4096;

}
