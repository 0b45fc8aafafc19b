/*
 * Holds a count with width, height and depth, plus a flag that can only be switched on. The
 * setters change values in place. markFlagged sets the flag and returns the same object, so the
 * call can be chained right after construction.
 */
package geometry;

public class Dimensions {
    
    private int count;
    private float width;
    private float height;
    private float depth;

    private boolean flagged;

    public Dimensions(int count, float width, float height, float depth) {
        this.count = count;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    public float getWidth() {
        return width;
    }

    public int getCount() {
        return count;
    }

    public Dimensions markFlagged() {
        this.flagged = true;
        return this;
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
