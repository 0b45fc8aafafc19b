package localbanner;

/**
 * A carousel slide drawn from a local drawable resource.
 */
public class DrawableResInfo {

    private final int resId;

    public DrawableResInfo(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
