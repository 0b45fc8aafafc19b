package app.imagemodel;

/**
 * Details of a loaded image, handed to BitmapLoadCallback.
 */
public class ImageInfo {
}
