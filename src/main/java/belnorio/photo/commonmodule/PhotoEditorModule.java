package belnorio.photo.commonmodule;

/**
 * One entry of the editor's module bar, built by name from modules_list.
 */
public interface PhotoEditorModule {
    void onIconClick(PhotoEditorPhoto photo);

    void onAcceptClick(PhotoEditorPhoto photo);

    void onCloseClick(PhotoEditorPhoto photo);
}
