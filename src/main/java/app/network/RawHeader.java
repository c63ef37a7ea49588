package app.network;

/**
 * One header of a network-SDK request: its name and value.
 */
public class RawHeader {

    private final String name;
    private final String value;

    public RawHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
