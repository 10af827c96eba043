package ixvatec.extraPhoto.dripphoto.Utils;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import ixvatec.extraPhoto.dripphoto.Fragments.SelecGalaryImageFragment;

public class DripCollageHelper {

    /**
     * Adds a gallery fragment, with the given arguments when not null, to the container and
     * returns it. With commitNow its views exist when this returns.
     */
    public static SelecGalaryImageFragment addGalleryFragment(FragmentActivity activity, int containerId, boolean commitNow, Bundle arguments) {
        SelecGalaryImageFragment fragment = new SelecGalaryImageFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        if (commitNow) {
            activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNow();
        } else {
            activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
        }
        return fragment;
    }
}
