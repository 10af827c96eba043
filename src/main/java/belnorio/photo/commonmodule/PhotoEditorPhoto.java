package belnorio.photo.commonmodule;

import androidx.fragment.app.Fragment;

/**
 * The editor screen as its modules and module bar see it.
 */
public interface PhotoEditorPhoto {
    boolean isFromCamera();

    void changeBottomFragment(Fragment fragment);

    void changeMiddleFragment(Fragment fragment);

    ImageViewTouch getImageViewCenter();

    void setInitialFragments();

    void setControlLineVisible();

    void acceptFinished();

    void closeFromModule(PhotoEditorModule module);

    void changeMenuToSave();

    boolean isAcceptExist();
}
