/*
 * Holds shared constants: an app folder path built once, when the class loads, from the external
 * storage root, and fixed string keys whose values are the literal names shown.
 */
package ixvatec.extraPhoto.commonFunctions;

import android.os.Environment;

public class   AppsConfig {

    public static final String GT_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() +"/DripEditor/";

    public static final  String ARG_PICTURE_PATH = "arg_picture_path";
    public static final  String ARG_IS_CAMERA = "arg_is_camera";
    public static final  String ARG_FROM_COLLAGE = "from_collage";
    public static final  String ARG_FROM_IMAGE_ACTIVITY_EDIT = "from_edit_image_activity";
    public static final  String ARG_CONTAIN_STICKER = "contain_sticker";
    public static final  String ARG_CONTAIN_FRAME = "contain_frame";


}
