package ixvatec.pixelapps.editorphoto;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import ixvatec.extraPhoto.dripphoto.Activity.GalaryAllPhotosAct;

/**
 * Home screen: opens the gallery, after asking for the storage permission it reads with, and My
 * creations.
 */
public class HomeScreenActivity extends AppCompatActivity {
    private static final int STORAGE_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
    }

    public void openGallery(View view) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            GalaryAllPhotosAct.startAllPhotosActivity(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_REQUEST);
        }
    }

    /**
     * The gallery opens whatever the answer; without the permission it says there is no photo.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_REQUEST) {
            GalaryAllPhotosAct.startAllPhotosActivity(this);
        }
    }

    public void openMyCreation(View view) {
        startActivity(new Intent(this, DripMycreation.class));
    }
}
