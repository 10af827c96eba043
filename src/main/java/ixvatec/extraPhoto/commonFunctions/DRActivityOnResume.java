package ixvatec.extraPhoto.commonFunctions;

/**
 * Marker for activities that need a current bitmap; without one the app returns to the home screen.
 */
public interface DRActivityOnResume {
}
