/*
 * Plugs the drip effect into the shared photo editor: tapping its icon opens the drip activity
 * with the given photo, while accept and close do nothing here.
 */
package ixvatec.pixelapps.DripModule;

import belnorio.photo.commonmodule.PhotoEditorModule;
import belnorio.photo.commonmodule.PhotoEditorPhoto;

import ixvatec.pixelapps.DripModule.AllActivies.PhotoDripEffectAct;

public class DripEffectPhotoEditorModule implements PhotoEditorModule {
  @Override public void onIconClick(PhotoEditorPhoto photo) {
    PhotoDripEffectAct.startDripActivity(photo);
  }

  @Override public void onAcceptClick(PhotoEditorPhoto photo) {

  }

  @Override public void onCloseClick(PhotoEditorPhoto photo) {

  }
}
