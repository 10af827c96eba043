/*
 * Lists the JPEG and PNG files in the "Drip Photo Effect" folder in a two-column grid, newest
 * first. onCreate reads the folder once through listCreations and passes the list to
 * CreationAdapter, which loads each thumbnail with Glide. Tapping a cell starts ViewCreationImages
 * with the file's absolute path under "ImgPath" and finishes this screen.
 */
package ixvatec.pixelapps.editorphoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import ixvatec.extraPhoto.commonFunctions.ShareUtils;
import ixvatec.pixelapps.editorphoto.Tools.ViewCreationImages;

/**
 * My creations: the images saved into the "Drip Photo Effect" folder, newest first. A tap shows
 * one in ViewCreationImages.
 */
public class DripMycreation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drip_mycreation);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvCreations);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new CreationAdapter(listCreations()));
    }

    static List<File> listCreations() {
        File[] files = new File(ShareUtils.getFolderName("Drip Photo Effect")).listFiles(
                (dir, name) -> name.toLowerCase().matches(".*\\.(jpg|jpeg|png)"));
        List<File> creations = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be read. The list then stays
        // empty and the grid shows nothing.
        if (files != null) {
            creations.addAll(Arrays.asList(files));
        }
        // Newest last-modified time comes first. The sort is stable, so ties keep the order
        // listFiles gave, and that order is unspecified.
        creations.sort(Comparator.comparingLong(File::lastModified).reversed());
        return creations;
    }

    class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.ViewHolder> {
        private final List<File> creations;

        CreationAdapter(List<File> creations) {
            this.creations = creations;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final File file = creations.get(position);
            // Glide is bound to the activity, so loads stop when the activity is destroyed.
            Glide.with(DripMycreation.this).load(file).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ViewCreationImages' back control opens this list again.
                    startActivity(new Intent(DripMycreation.this, ViewCreationImages.class).putExtra("ImgPath", file.getAbsolutePath()));
                    // Finishing removes this list from the back stack, so the list is rebuilt from
                    // the folder when it is opened again.
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return creations.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView image;

            ViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.creation_image);
            }
        }
    }
}
