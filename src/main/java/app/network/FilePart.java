/*
 * Pairs a name with raw bytes. MultipartBuilder stores it as a part's value.
 */
package app.network;

public class FilePart {
    private String name;
    private byte data[];

    public FilePart(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }
}
