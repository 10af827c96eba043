/*
 * Shows the device photo gallery, or an empty-state message when storage read permission is
 * missing. onCreate binds the views and the toolbar, then calls showGallery. When permission is
 * granted, showGallery calls openCollage, which hides the toolbar and adds the gallery fragment.
 * Both toolbar navigation and the system back key go through openHomePage. It forwards the press
 * to the fragment once one was added, and otherwise falls back to the default back behaviour.
 */
package ixvatec.extraPhoto.dripphoto.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ixvatec.extraPhoto.commonFunctions.ShareUtils;
import ixvatec.extraPhoto.dripphoto.Fragments.SelecGalaryImageFragment;
import ixvatec.extraPhoto.dripphoto.Utils.DripCollageHelper;
import ixvatec.pixelapps.editorphoto.R;

public class GalaryAllPhotosAct extends AppCompatActivity {
    public ProgressBar progressBar;
    public TextView txtnoPhoto;
    public RecyclerView userProfile;
    SelecGalaryImageFragment selecGalaryImageFragment;
    Toolbar toolbar;

    /**
     * Starts this screen for a result with request code 10, the same code onActivityResult checks.
     * The shared ShareUtils flag is set only after the start call.
     */
    public static void startAllPhotosActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, GalaryAllPhotosAct.class), 10);
        ShareUtils.isHomeActivityOpened = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        // Full screen hides the status bar on this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_photos_activity);
        this.userProfile = (RecyclerView) findViewById(R.id.rvUserProfile);
        this.txtnoPhoto = (TextView) findViewById(R.id.noPhotoYet);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.toolbar = (Toolbar) findViewById(R.id.toolbarPhotos);
        this.toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_back_black_24));
        setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("uuuuuuuuuu", "pppppppppp");
                GalaryAllPhotosAct.this.openHomePage();
            }
        });
        // This must come after all four findViewById calls, because showGallery null-checks
        // userProfile and txtnoPhoto and then uses progressBar.
        showGallery();
    }

    public void onBackPressed() {
        openHomePage();
    }

    /**
     * Once the fragment is set, back presses are passed to it with a null argument and the
     * activity is not finished here. Without a fragment, AppCompatActivity's default back handling
     * finishes the screen.
     */
    public void openHomePage() {
        if (this.selecGalaryImageFragment != null) {
            this.selecGalaryImageFragment.onBackPressed(null);
        } else {
            super.onBackPressed();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 re-runs showGallery. That repeats the permission check and, when
        // granted, calls openCollage again.
        if (requestCode == 10) {
            showGallery();
        }
    }

    public void openCollage(boolean isMultiCollage, boolean isScrap, boolean shape) {
        // Hiding the toolbar lets the fragment's own screen take over. Keeping the fragment in the
        // field is what makes openHomePage send back presses to it.
        this.toolbar.setVisibility(View.GONE);
        // The fragment is added into gallery_fragment_container. The flags below are applied to it
        // after it is added, in the order single mode, scrapbook, shape.
        this.selecGalaryImageFragment = DripCollageHelper.addGalleryFragment(this, R.id.gallery_fragment_container, true, null);
        this.selecGalaryImageFragment.setCollageSingleMode(isMultiCollage);
        this.selecGalaryImageFragment.setIsScrapbook(isScrap);
        this.selecGalaryImageFragment.setIsShape(shape);
    }

    public void showGallery() {
        // Does nothing until the views are bound. With storage read permission granted, the
        // gallery fragment opens. Otherwise the empty-state text shows and the spinner is hidden.
        if (this.userProfile != null && this.txtnoPhoto != null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openCollage(false, false, false);
                return;
            }
            this.txtnoPhoto.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
        }
    }
}
