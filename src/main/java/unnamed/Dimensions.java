/*
 * Immutable pair set once in the constructor; nothing rejects zero or negative sizes.
 */
package unnamed;

/**
 * A width and a height in pixels (CameraView's size type).
 */
public class Dimensions {

    private final int width;
    private final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
