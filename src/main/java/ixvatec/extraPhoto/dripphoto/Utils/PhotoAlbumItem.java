/*
 * Plain data holder for one photo album: its id and name, lists of image ids, paths and
 * orientations, grid items and a thumbnail image id.
 */
package ixvatec.extraPhoto.dripphoto.Utils;

import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumItem {
    public int ID;
    public String name;
    public List<Long> imageIdList = new ArrayList<>();
    public List<String> imagePathList = new ArrayList<>();
    public List<Integer> orientationList = new ArrayList<>();
    public List<GridViewItem> gridItems;
    public long imageIdForThumb;
}
