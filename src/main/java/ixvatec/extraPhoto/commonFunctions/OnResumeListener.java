/*
 * Declares one no-argument callback, onResume, for implementers to provide.
 */
package ixvatec.extraPhoto.commonFunctions;

public interface OnResumeListener {
    void onResume();
}
