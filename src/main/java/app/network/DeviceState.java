package app.network;

/**
 * The sensor cache that DeviceInfoCollector holds for its native engine; no Java code reads it.
 */
public class DeviceState {
}
