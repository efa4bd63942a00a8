package app.imagemodel;

/**
 * Where a loaded image came from (handed to ImageLoadCallback with the image).
 */
public class ImageSource {
}
