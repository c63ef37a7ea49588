/*
 * Immutable pair of int width and height with value equality, usable as a hash key.
 */
package com.taobao.windmill.rt.util;

public final class Size {
    private final int width;
    private final int height;

    /**
     * Creates a new Size instance.
     *
     * @param width  The width of size
     * @param height The height of size
     */
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    @Override
    public boolean equals(Object other) {
        boolean ret = false;
        // Equal only to another Size with the same width and height; null or any other type gives
        // false.
        if (other != null)
            if (this == other)
                ret = true;
            else if (other instanceof Size) {
                Size otherSize = (Size) other;
                ret = (this.width == otherSize.width && this.height == otherSize.height);
            }

        return ret;
    }

    @Override
    public String toString() {
        return this.width + "" + this.height;
    }

    private static NumberFormatException invalidSize(String s) {
        throw new NumberFormatException("Invalid Size: \"" + s + "\"");
    }

    @Override
    public int hashCode() {
        // Swaps the 16-bit halves of width and XORs in height: width 1, height 2 gives 65536 ^ 2 =
        // 65538.
        return (this.width << 16 | this.width >>> 16) ^ this.height;
    }
}
