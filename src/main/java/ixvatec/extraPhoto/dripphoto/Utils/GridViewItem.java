package ixvatec.extraPhoto.dripphoto.Utils;

/**
 * One photo cell of an album in the gallery.
 */
public class GridViewItem {
    public String imagePath;

    public GridViewItem(String imagePath) {
        this.imagePath = imagePath;
    }
}
