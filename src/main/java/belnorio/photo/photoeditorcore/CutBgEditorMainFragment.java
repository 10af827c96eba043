/*
 * Builds a row of module icons from a resource array of string arrays and, on a tap, creates the
 * chosen editor module by reflection and hands it the photo screen. initModules fills
 * typemoduleArray and typeModuleListArray at matching indices, and each clickable area carries its
 * index as a string tag, which onClick and select parse back to look up both arrays. select keeps
 * a single highlighted icon through currentView. The fragment should be made with newInstance so
 * photoEditorPhoto and the highlight colour are set, and photoEditorPhoto must also be an
 * Activity.
 */
package belnorio.photo.photoeditorcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import belnorio.photo.commonmodule.PhotoEditorModule;
import belnorio.photo.commonmodule.PhotoEditorPhoto;

import ixvatec.extraPhoto.commonFunctions.ShareUtils;
import ixvatec.extraPhoto.commonFunctions.StoreManager;
import ixvatec.pixelapps.editorphoto.R;

public class CutBgEditorMainFragment extends Fragment implements View.OnClickListener {


    /**
     * Background colour for the selected icon, resolved in newInstance.
     */
    public int simpleColorGrey;
    /**
     * Module most recently activated by onClick; null until one succeeds.
     */
    PhotoEditorModule currentModule = null;
    View currentView = null;
    boolean isFirst = true;
    /**
     * Row i holds the string array for module i: [0] the label, [1] a drawable name, [2] the
     * module's fully qualified class name.
     */
    String[][] typemoduleArray;
    public PhotoEditorPhoto photoEditorPhoto;
    /**
     * Icon views by the same index; slots stay null where the resource id was not positive.
     */
    View[] typeModuleListArray;
    boolean isForColage = false;



    /**
     * The photo is cast to Activity to resolve the colour, so any other implementation throws
     * ClassCastException here.
     */
    public static CutBgEditorMainFragment newInstance(PhotoEditorPhoto _photoEditorPhoto) {
        CutBgEditorMainFragment fragment = new CutBgEditorMainFragment();
        fragment.photoEditorPhoto = _photoEditorPhoto;
        fragment.simpleColorGrey = ContextCompat.getColor((Activity) _photoEditorPhoto, R.color.md_grey_200);
        return fragment;
    }

    public void showForCollage(boolean isForColage) {
        this.isForColage = isForColage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.main_module_icons, container, false);
        initModules(inflater, ret);
        return ret;
    }

    public void initModules(LayoutInflater inflater, View ret) {
        TableRow table_row = (TableRow) ret.findViewById(R.id.table_row);
        table_row.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT));

        Resources res = getResources();
        // Each entry of modules_list is itself a resource id of a string array; the TypedArray is
        // recycled once the loop ends.
        TypedArray tempArray = res.obtainTypedArray(R.array.modules_list);
        int length = tempArray.length();
        typemoduleArray = new String[length][];
        typeModuleListArray = new View[length];
        RelativeLayout autoTextButton = null;

        for (int i = 0; i < length; ++i) {
            int id = tempArray.getResourceId(i, 0);
            // getResourceId returns the default 0 for a missing entry, which is skipped and leaves
            // null at index i in both arrays.
            if (id > 0) {
                String[] array = res.getStringArray(id);
                typemoduleArray[i] = array;

                View moduleIcon = inflater.inflate(R.layout.tab_module_icon, table_row, false);
                typeModuleListArray[i] = moduleIcon;
                TextView module_icon_text = (TextView) moduleIcon.findViewById(R.id.module_icon_text);
                RelativeLayout module_menu_id = (RelativeLayout) moduleIcon.findViewById(R.id.module_menu_id);
                // The index is stored as a string tag, which select and onClick parse back with
                // Integer.parseInt.
                module_menu_id.setTag("" + i);
                module_icon_text.setText(array[0]);
                ((ImageView) moduleIcon.findViewById(R.id.module_icon)).setImageResource(getResources().getIdentifier(array[1], "drawable", getActivity().getPackageName()));

                table_row.addView(moduleIcon);

                // For that package only, the first module's button is remembered so it can be
                // opened automatically below.
                if ("com.photosolutions.auto.background.changer".equals(getActivity().getPackageName()) && i == 0) {
                    autoTextButton = module_menu_id;
                }

                module_menu_id.setOnClickListener(this);
            }

        }
        tempArray.recycle();

        // The flag is cleared before callOnClick so the automatic open happens once per new image;
        // the call runs the same onClick path as a tap.
        if ("com.photosolutions.auto.background.changer".equals(getActivity().getPackageName()) && autoTextButton != null && ShareUtils.isNewImageForAuto) {
            ShareUtils.isNewImageForAuto = false;
            autoTextButton.callOnClick();
        }
    }

    /**
     * Loads the class by name and calls its public no-argument constructor; any failure, including
     * a class that is not a PhotoEditorModule, returns null.
     */
    public static PhotoEditorModule getFromString(String moduleString) {
        Class t = null;
        try {
            t = Class.forName(moduleString);
            Object o = t.getConstructor().newInstance();
            return (PhotoEditorModule) o;
        } catch (Exception e) {
            return null;
        }
    }

    public PhotoEditorModule getCurrentModule() {
        return currentModule;
    }

    /**
     * Clears the previous highlight, then greys the icon at the tag's index and records it; if
     * that slot is null, the old highlight is still cleared while currentView keeps the old view.
     */
    private void select(View view) {
        View tagView = typeModuleListArray[Integer.parseInt((String) view
                .getTag())];
        if (currentView != null) {
            currentView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (tagView != null) {
            tagView.setBackgroundColor(simpleColorGrey);
            currentView = tagView;
        }
    }

    @Override
    public void onClick(View view) {
        Bitmap currentBitmap = null;
        try {
            currentBitmap = StoreManager
                    .getCurrentBitmap((Activity) photoEditorPhoto);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (currentBitmap == null) {
            Toast.makeText(getActivity(), getString(R.string.text_current_bitmap_is_null), Toast.LENGTH_LONG).show();
            boolean isCamera = photoEditorPhoto.isFromCamera();
            Bundle bundle = new Bundle();
            bundle.putString("Camera", "isCamera=" + (isCamera ? 1 : 0));

            return;
        }
        try {
            currentBitmap.getWidth();
            Bitmap.createScaledBitmap(currentBitmap, 3, 3, true);

            final String moduleString = typemoduleArray[Integer.parseInt((String) view
                    .getTag())][2];

            // module is null when reflection fails; on the normal path that surfaces as the
            // NullPointerException handled below.
            PhotoEditorModule module = getFromString(moduleString);

            // While an accept is pending, the tap only moves the highlight and passes the module
            // to closeFromModule instead of opening it here.
            if (photoEditorPhoto.isAcceptExist()) {
                select(view);
                isFirst = false;
                photoEditorPhoto.closeFromModule(module);

                return;
            } else if ("com.photosolutions.auto.background.changer".equals(getActivity().getPackageName()) && "photosolutions.com.text.TextEditorModule".equals(moduleString) && !ShareUtils.isAddedBackground) {
                cannotAddText(getActivity());
                return;
            } else {
                select(view);
            }


            // The current bitmap is put back on the centre image before the module's onIconClick
            // runs.
            photoEditorPhoto.getImageViewCenter().setImageBitmap(
                    currentBitmap);

            isFirst = false;

            module.onIconClick(photoEditorPhoto);
            // Recorded only after onIconClick returns normally.
            currentModule = module;
            photoEditorPhoto.setControlLineVisible();
        } catch (NullPointerException npe) {
            Toast.makeText(getActivity(), "Error -- >" + npe.getMessage(), Toast.LENGTH_LONG).show();
            Log.e("Errroor ", npe.getMessage());
            boolean isCamera = photoEditorPhoto.isFromCamera();
            Bundle bundle = new Bundle();
            bundle.putString("Camera", "NullPointerException=" + (isCamera ? 1 : 0));
        }
    }


    /**
     * Shows a one-button dialog with the cant_add_text message; the button's listener is empty, so
     * pressing it only dismisses the dialog.
     */
    private void cannotAddText(Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Add the buttons
        builder.setMessage(getResources().getString(R.string.cant_add_text))
                .setPositiveButton(getResources().getString(R.string.cant_add_text_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                    }
                });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
