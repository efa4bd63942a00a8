/*
 * A named group of image URL strings for one row.
 */
package ui.quickentry;

import java.util.List;

public class ImageGroup {


    public String name;

    public List<String> images;


    public List<String> getImages() {
        return images;
    }
}
