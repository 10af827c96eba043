/*
 * Shows the device's images in one GridView that switches between two modes: albums in two
 * columns, and one album's photos in three columns. onCreateView queries MediaStore once to fill
 * the albums list, and both modes read from it. openAlbum records which mode is showing and
 * decides what back does. Each mode installs its own GalleryAdapter subclass and item click
 * listener, and a photo click passes the photo's path to CutEditorPhoto.startFromHome. When the
 * host is GalaryAllPhotosAct, it hides the host's progress bar and shows the no-photo text if no
 * album was found.
 */
package ixvatec.extraPhoto.dripphoto.Fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import belnorio.photo.photoeditorcore.CutEditorPhoto;
import ixvatec.extraPhoto.dripphoto.Activity.GalaryAllPhotosAct;
import ixvatec.extraPhoto.dripphoto.Utils.GridViewItem;
import ixvatec.extraPhoto.dripphoto.Utils.PhotoAlbumItem;
import ixvatec.pixelapps.editorphoto.R;

/**
 * The device's photos by album: the albums first, then an album's photos in square cells. Picking a
 * photo opens the editor on it.
 */
public class SelecGalaryImageFragment extends Fragment {
    /**
     * Albums are kept in the order their first image came from the query, so the album holding the
     * most recently modified image comes first.
     */
    private final List<PhotoAlbumItem> albums = new ArrayList<>();
    /**
     * Null while the album list is showing; otherwise the album whose photos are shown.
     */
    private PhotoAlbumItem openAlbum;
    private GridView gridView;
    private TextView title;
    boolean collageSingleMode;
    boolean isScrapbook;
    boolean isShape;

    public void setCollageSingleMode(boolean collageSingleMode) {
        this.collageSingleMode = collageSingleMode;
    }

    public void setIsScrapbook(boolean isScrapbook) {
        this.isScrapbook = isScrapbook;
    }

    public void setIsShape(boolean isShape) {
        this.isShape = isShape;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_fragment, container, false);
        gridView = (GridView) view.findViewById(R.id.gallery_grid);
        title = (TextView) view.findViewById(R.id.gallery_title);
        view.findViewById(R.id.gallery_back).setOnClickListener(this::onBackPressed);
        // Albums are loaded before the host's views are updated, so the empty check sees the
        // query's result.
        loadAlbums();
        if (getActivity() instanceof GalaryAllPhotosAct) {
            GalaryAllPhotosAct activity = (GalaryAllPhotosAct) getActivity();
            activity.progressBar.setVisibility(View.GONE);
            activity.txtnoPhoto.setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
        }
        showAlbums();
        return view;
    }

    /**
     * Groups the device's images by their bucket, newest first.
     */
    private void loadAlbums() {
        albums.clear();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.ORIENTATION};
        // Sorting by DATE_MODIFIED descending puts the newest image first within each album and
        // across albums. The column indexes read below follow the projection: 0 id, 1 bucket id, 2
        // bucket name, 3 file path, 4 orientation.
        Cursor cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves albums empty, so the host shows its no-photo text.
        if (cursor == null) {
            return;
        }
        // LinkedHashMap keeps insertion order, so albums come out in the order their newest image
        // was met.
        Map<Integer, PhotoAlbumItem> byBucket = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                int bucketId = cursor.getInt(1);
                PhotoAlbumItem album = byBucket.get(bucketId);
                // Given the sort, the first row seen for a bucket is its newest image. That row
                // names the album and provides its thumbnail id.
                if (album == null) {
                    album = new PhotoAlbumItem();
                    album.ID = bucketId;
                    album.name = cursor.getString(2);
                    album.imageIdForThumb = cursor.getLong(0);
                    album.gridItems = new ArrayList<>();
                    byBucket.put(bucketId, album);
                }
                // Every row, including the first row of its album, is appended to all four lists,
                // so index i describes the same image in each.
                album.imageIdList.add(cursor.getLong(0));
                album.imagePathList.add(cursor.getString(3));
                album.orientationList.add(cursor.getInt(4));
                album.gridItems.add(new GridViewItem(cursor.getString(3)));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        albums.addAll(byBucket.values());
    }

    private void showAlbums() {
        openAlbum = null;
        title.setText(R.string.gallery_albums);
        gridView.setNumColumns(2);
        // The adapter captures the count when it is built. albums changes only in loadAlbums,
        // which runs before this in onCreateView.
        gridView.setAdapter(new GalleryAdapter(albums.size()) {
            @Override
            void bind(View cell, int position) {
                PhotoAlbumItem album = albums.get(position);
                ((TextView) cell.findViewById(R.id.gallery_cell_text)).setText(album.name + " (" + album.imagePathList.size() + ")");
                // An album is created only for a row whose path is then added to it, so index 0
                // always exists.
                load(cell, album.imagePathList.get(0));
            }
        });
        // The listener is replaced together with the adapter, so a click position always indexes
        // the list the grid is currently showing.
        gridView.setOnItemClickListener((parent, view, position, id) -> showPhotos(albums.get(position)));
    }

    private void showPhotos(final PhotoAlbumItem album) {
        openAlbum = album;
        title.setText(album.name);
        gridView.setNumColumns(3);
        gridView.setAdapter(new GalleryAdapter(album.gridItems.size()) {
            @Override
            void bind(View cell, int position) {
                // Photo cells hide the label. getView makes it visible again on each bind because
                // cells are recycled between the two modes.
                cell.findViewById(R.id.gallery_cell_text).setVisibility(View.GONE);
                load(cell, album.gridItems.get(position).imagePath);
            }
        });
        // requireActivity throws if the fragment is no longer attached when the click arrives.
        gridView.setOnItemClickListener((parent, view, position, id) ->
                CutEditorPhoto.startFromHome(requireActivity(), album.gridItems.get(position).imagePath));
    }

    private void load(View cell, String path) {
        // Glide requests are tied to this fragment's lifecycle, and centerCrop fills the cell
        // without distorting the image.
        Glide.with(this).load(path).centerCrop().into((ImageView) cell.findViewById(R.id.gallery_cell_image));
    }

    /**
     * From an album's photos back to the albums; from the albums out of the gallery screen.
     */
    public void onBackPressed(View view) {
        if (openAlbum != null) {
            showAlbums();
        } else {
            requireActivity().finish();
        }
    }

    /**
     * Holds only a count, and items and ids are simply positions. Each mode supplies bind to fill
     * a cell for its own list.
     */
    private abstract class GalleryAdapter extends BaseAdapter {
        private final int count;

        GalleryAdapter(int count) {
            this.count = count;
        }

        abstract void bind(View cell, int position);

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one, and inflates gallery_cell only
            // otherwise.
            View cell = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_cell, parent, false);
            cell.findViewById(R.id.gallery_cell_text).setVisibility(View.VISIBLE);
            bind(cell, position);
            return cell;
        }
    }
}
