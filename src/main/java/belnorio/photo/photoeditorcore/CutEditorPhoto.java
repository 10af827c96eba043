/*
 * Runs the background-cut editing screen. It loads a picture from a file path passed in the
 * intent, or from state held in StoreManager, and shows it in the central zoomable view, with
 * CutBgEditorMainFragment in the bottom container. The toolbar tag ("back" or "close") and the
 * title of the first menu item ("done" or the save text) together track whether a module is open,
 * and changeMenuToAccept and changeMenuToSave flip both. Closing a module goes through a
 * yes/no/cancel dialog that applies or discards its changes. Leaving the screen offers to save,
 * which may first show an interstitial ad and then opens the activity whose class name is held in
 * a string resource.
 */
package belnorio.photo.photoeditorcore;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import belnorio.photo.commonmodule.ImageViewTouch;
import belnorio.photo.commonmodule.PhotoEditorModule;
import belnorio.photo.commonmodule.PhotoEditorPhoto;
import belnorio.photo.commonmodule.TouchImageView;

import java.io.File;

import ixvatec.extraPhoto.commonFunctions.DRActivityOnResume;
import ixvatec.extraPhoto.commonFunctions.OnResumeListener;
import ixvatec.extraPhoto.commonFunctions.SessionManager;
import ixvatec.extraPhoto.commonFunctions.ShareUtils;
import ixvatec.extraPhoto.commonFunctions.StoreManager;
import ixvatec.pixelapps.editorphoto.R;
import ixvatec.pixelapps.editorphoto.Tools.DripConstants;
import ixvatec.pixelapps.editorphoto.Tools.OurCustomProgress;

public class CutEditorPhoto extends AppCompatActivity implements PhotoEditorPhoto, DRActivityOnResume {

    /**
     * Source picture file. It is set from the intent path, from getOutputMediaFile in collage
     * mode, or from StoreManager.picturePath, and stays null when none of those branches runs.
     */
    private File cut_photoPath;
    /**
     * Static bitmap currently on screen. changeMainBitmap recycles it before replacing it, so any
     * other holder of the old reference must stop drawing it.
     */
    public static Bitmap bitmap;
    Toolbar toolbar;
    private Menu menu;
    View controlLine;
    /**
     * Static, so it refers to the view of the most recently created instance of this activity.
     */
    static ImageViewTouch imageViewTouch;
    /**
     * Working output file: a fresh one when a picture path arrives, otherwise the one already kept
     * in StoreManager.photoPathWorking.
     */
    private File cut_photoPathWorking;
    CutBgEditorMainFragment cutBgEditorMainFragment;
    /**
     * Set by closeFromModule when a specific module is passed, and cleared by the menu accept
     * path. acceptFinished forwards an icon click only while it is true.
     */
    private boolean callAcceptFinished = false;
    ProgressBar SimpleprogressBar;
    /**
     * Target size used for decoding and scaling. It is static and mutable; one package lowers it
     * to 816 in both onCreate and onResume.
     */
    public static int IMAGE_SIZE = 1200;
    private InterstitialAd fbinterstitialAd4;
    OurCustomProgress ourCustomProgress;
    /**
     * Set through setOnResumeListener and called on every onResume while it is non-null.
     */
    OnResumeListener resumeListener = null;

    /**
     * Resets the shared ShareUtils image flags. With isNewImage true, showTakenPicture stores the
     * next picture as the original. It then opens this editor on picturePath and finishes the
     * caller.
     */
    public static void startFromHome(Activity activity, String picturePath) {
        Log.e("jkbbjk", "sdsdsdsdsdsdsdsd");
        ShareUtils.unBlurImage = null;
        ShareUtils.unSplashImage = null;
        ShareUtils.isNewImage = true;
        ShareUtils.isNewImageForAuto = true;
        ShareUtils.isAddedBackground = false;
        ShareUtils.isImagePNG = false;
        Intent intent = new Intent(activity, CutEditorPhoto.class);
        intent.putExtra("arg_picture_path", picturePath);
        intent.putExtra("arg_is_camera", false);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Passes no picture path and leaves isNewImage as it is, so onCreate falls back to the bitmap
     * and path already held in StoreManager.
     */
    public static void startFromImageActivity(Activity activity, boolean isCamera, boolean from_edit_image_activity) {
        ShareUtils.unBlurImage = null;
        ShareUtils.unSplashImage = null;
        Intent intent = new Intent(activity, CutEditorPhoto.class);
        intent.putExtra("arg_is_camera", isCamera);
        intent.putExtra("from_edit_image_activity", from_edit_image_activity);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cut_editor_main_photo);
        ourCustomProgress = OurCustomProgress.getInstance();
        // Assigned before any showTakenPicture call below, which draws into it.
        imageViewTouch = (ImageViewTouch) findViewById(R.id.imageViewCenter);
        // One specific package decodes at 816 instead of the default 1200.
        if ("photosolutions.dispersion.pixel.effect".equals(getPackageName())) {
            IMAGE_SIZE = 816;
        }
        // Created whether or not an ad is requested, so acceptForward can always call isAdLoaded
        // on it.
        fbinterstitialAd4 = new InterstitialAd(this, DripConstants.fb_inter4);

        // Ads are requested only while the KEY_INTER preference is true. An isadd value of
        // "ironsource" selects IronSource; any other value selects the Facebook ad, and only when
        // isshow is set.
        if (DripConstants.getPrefValue(CutEditorPhoto.this, DripConstants.KEY_INTER)) {
            if (DripConstants.isadd.equalsIgnoreCase("ironsource")) {
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {
                        Log.e("ironsource", "onInterstitialAdReady");
                    }

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        Log.e("ironsource", "onInterstitialAdLoadFailed " + ironSourceError.getErrorMessage()
                                + "     " + ironSourceError);
                    }

                    @Override
                    public void onInterstitialAdOpened() {
                        Log.e("ironsource", "onInterstitialAdOpened");
                    }

                    @Override
                    public void onInterstitialAdClosed() {
                        // Closing the ad continues to the save screen and clears KEY_INTER, so the
                        // next onCreate requests no ad until acceptForward sets the flag again.
                        CutEditorPhoto.this.startSave();
                        DripConstants.setPrefValue(CutEditorPhoto.this, DripConstants.KEY_INTER, false);
                        Log.e("ironsource", "onInterstitialAdClosed");
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {
                        Log.e("ironsource", "onInterstitialAdShowSucceeded");
                    }

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        Log.e("ironsource", "onInterstitialAdShowFailed");
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                        Log.e("ironsource", "onInterstitialAdClicked");
                    }
                });

                IronSource.loadInterstitial();
            } else {
                if (DripConstants.isshow) {
                    try {
                        fbinterstitialAd4.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Hides the "Ad Is Loading.." progress that acceptForward showed,
                                // then continues to save.
                                CutEditorPhoto.this.ourCustomProgress.hideProgress();
                                CutEditorPhoto.this.startSave();
                                DripConstants.setPrefValue(CutEditorPhoto.this, DripConstants.KEY_INTER, false);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                        fbinterstitialAd4.loadAd();

                    } catch (Exception e) {
                    }
                }

            }

        }

        // Cleared before a picture is chosen; showTakenPicture sets it again once a bitmap is
        // displayed.
        StoreManager.setMainImageCurrentBitmap(null);

        controlLine = findViewById(R.id.control_line);

        SimpleprogressBar = (ProgressBar) findViewById(R.id.progress_bar_edit);

        toolbar = (Toolbar) findViewById(R.id.postToolbar);

        ImageView Imgbackground = (ImageView) findViewById(R.id.imageBackground);

        // The background image view is shown only in one specific package.
        if ("com.photosolutions.auto.background.changer".equals(getPackageName())) {
            Imgbackground.setVisibility(View.VISIBLE);
        } else {
            Imgbackground.setVisibility(View.GONE);
        }
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_back_black_24));
        // The "back" tag marks the state with no open module; onbtnBackClick reads it to choose
        // between leaving and closing a module.
        toolbar.setTag("back");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onbtnBackClick();
            }
        });
        String picturePath = getIntent().getStringExtra("arg_picture_path");
        // A path means a new picture, so a new working file is made. Its extension comes from
        // ShareUtils.isImagePNG, which startFromHome has just set to false, giving "jpg". Without
        // a path, the previous working file is reused.
        if (picturePath != null) {
            cut_photoPathWorking = ShareUtils.getSplashDir(CutEditorPhoto.this, ShareUtils.isImagePNG ? "png" : "jpg");
            StoreManager.photoPathWorking = cut_photoPathWorking;
        } else {
            cut_photoPathWorking = StoreManager.photoPathWorking;
        }

        cutBgEditorMainFragment = CutBgEditorMainFragment.newInstance(CutEditorPhoto.this);

        // showForCollage must be set before setInitialFragments commits the fragment on the next
        // lines.
        if (getIntent().getBooleanExtra("from_collage", false)) {
            cutBgEditorMainFragment.showForCollage(true);
        } else {
            cutBgEditorMainFragment.showForCollage(false);
        }
        setInitialFragments();
        // Sources are tried in order: collage, a readable file path, then contain_frame,
        // contain_sticker and the default. All three fallbacks show the effected bitmap, and only
        // while StoreManager.picturePath is set.
        if (getIntent().getBooleanExtra("from_collage", false)) {
            cut_photoPath = ShareUtils.getOutputMediaFile();
            try {
                showTakenPicture(StoreManager.getCurrentBitmap(CutEditorPhoto.this));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (picturePath != null && BitmapFactory.decodeFile(picturePath) != null) {
            // Earlier bitmaps are cleared before the new path is recorded in StoreManager and
            // SessionManager.
            StoreManager.setCurrentBitmap(CutEditorPhoto.this, null);
            StoreManager.setCurrentEffecdedBitmap(CutEditorPhoto.this, null);
            cut_photoPath = new File(picturePath);
            StoreManager.picturePath = picturePath;
            SessionManager.setPicturePath(CutEditorPhoto.this, picturePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Decoded with sampling toward IMAGE_SIZE on each side. If correctBitmap returns null,
            // the else branch decodes the file again in full and scales that instead.
            bitmap = ShareUtils.decodeSampledBitmapFromResource(cut_photoPath, IMAGE_SIZE, IMAGE_SIZE);
            Bitmap correctBitmap = ShareUtils.correctBitmap(bitmap, picturePath);
            if (correctBitmap != null) {
                Bitmap currentScaledBitmap = ShareUtils.scaleDown2(correctBitmap, IMAGE_SIZE, true);
                // The same scaled bitmap becomes both the current and the effected bitmap.
                StoreManager.setCurrentBitmap(CutEditorPhoto.this, currentScaledBitmap);
                StoreManager.setCurrentEffecdedBitmap(CutEditorPhoto.this, currentScaledBitmap);
                showTakenPicture(currentScaledBitmap);
            } else {
                Bitmap scaledBitmap = ShareUtils.scaleDown2(BitmapFactory.decodeFile(picturePath), IMAGE_SIZE, true);
                StoreManager.setCurrentBitmap(CutEditorPhoto.this, scaledBitmap);
                StoreManager.setCurrentEffecdedBitmap(CutEditorPhoto.this, scaledBitmap);
                showTakenPicture(scaledBitmap);
            }
        } else if (getIntent().getBooleanExtra("contain_frame", false)) {
            if (StoreManager.picturePath != null) {
                cut_photoPath = new File(StoreManager.picturePath);
                try {
                    showTakenPicture(StoreManager.getCurrentEffecdedBitmap(CutEditorPhoto.this));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else if (getIntent().getBooleanExtra("contain_sticker", false)) {

            if (StoreManager.picturePath != null) {
                cut_photoPath = new File(StoreManager.picturePath);
                try {
                    showTakenPicture(StoreManager.getCurrentEffecdedBitmap(CutEditorPhoto.this));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

        } else {
            if (StoreManager.picturePath != null) {
                cut_photoPath = new File(StoreManager.picturePath);
                try {
                    showTakenPicture(StoreManager.getCurrentEffecdedBitmap(CutEditorPhoto.this));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }

        }
    }

    /**
     * Reads arg_is_camera, which startFromHome always sets to false.
     */
    @Override
    public boolean isFromCamera() {
        if (getIntent().getBooleanExtra("arg_is_camera", false)) {
            return true;
        } else {
            return false;
        }
    }

    private void showTakenPicture(Bitmap CurrentBmp) {
        // Returns early on a null or recycled bitmap; the StoreManager fallbacks can supply
        // either.
        if (CurrentBmp == null || CurrentBmp.isRecycled()) return;
        if (getIntent().getBooleanExtra("arg_is_camera", false))

            bitmap = ShareUtils.scaleDown2(CurrentBmp, IMAGE_SIZE, true);
        else
            bitmap = ShareUtils.scaleDown2(CurrentBmp, IMAGE_SIZE, true);

        // Only the first bitmap shown after startFromHome set isNewImage is stored as the
        // original. Clearing the flag stops later calls from overwriting it.
        if (ShareUtils.isNewImage) {
            StoreManager.setCurrentOriginalBitmap(CutEditorPhoto.this, bitmap);
            ShareUtils.isNewImage = false;
        }
        imageViewTouch.setImageBitmap(bitmap);
        StoreManager.setMainImageCurrentBitmap(bitmap);
    }

    @Override
    public void changeBottomFragment(Fragment fragment) {
        // Replaces whatever fragment is in controls_container; the commit is scheduled rather than
        // run immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.controls_container, fragment).commit();
    }

    @Override
    public void changeMiddleFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.preview_container, fragment).commit();
    }

    @Override
    public ImageViewTouch getImageViewCenter() {
        return imageViewTouch;
    }

    /**
     * Recycles the previous shared bitmap before swapping in newBit, so callers must not use the
     * old one afterward. The view is then reset to fit the screen.
     */
    public void changeMainBitmap(Bitmap newBit) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        bitmap = newBit;
        StoreManager.setCurrentBitmap(CutEditorPhoto.this, newBit);
        StoreManager.setCurrentEffecdedBitmap(CutEditorPhoto.this, newBit);
        imageViewTouch.setImageBitmap(bitmap);
        imageViewTouch.setDisplayType(TouchImageView.DisplayType.FIT_TO_SCREEN);
    }

    /**
     * Restores the default layout: the main fragment at the bottom, the control line hidden, and
     * an empty Fragment in the preview container to clear any module preview.
     */
    @Override
    public void setInitialFragments() {

        changeBottomFragment(cutBgEditorMainFragment);
        controlLine.setVisibility(View.GONE);
        changeMiddleFragment(new Fragment());

    }

    @Override
    public void setControlLineVisible() {
        controlLine.setVisibility(View.VISIBLE);
    }

    /**
     * When a module close was requested, forwards an icon click to the current module.
     */
    @Override
    public void acceptFinished() {
        // Only closeFromModule with a non-null module sets this flag. Closing from the toolbar
        // passes null, so no icon click is forwarded.
        if (callAcceptFinished) {
            PhotoEditorModule module = cutBgEditorMainFragment.getCurrentModule();
            if (module != null) {
                // outer is this activity, passed as the editor host.
                module.onIconClick(outer);
            }
        }
    }

    /**
     * Refers to the activity itself from inside the anonymous listeners, where this would mean the
     * listener.
     */
    CutEditorPhoto outer = this;

    /**
     * Asks whether to keep the current module's changes, then applies or discards them
     * and returns to the initial fragments.
     *
     * @param module the module being closed, or null
     */
    @Override
    public void closeFromModule(PhotoEditorModule module) {
        // A specific module marks the close as one that acceptFinished should follow up with an
        // icon click.
        if (module != null) {
            callAcceptFinished = true;
        } else {
            callAcceptFinished = false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.text_save_image_question_from_module))
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.answer_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // currentModule is read before the assignment below. onAcceptClick
                        // therefore goes to the module that was current when Yes was pressed, and
                        // the passed module becomes current afterward.
                        PhotoEditorModule currentModule = cutBgEditorMainFragment.getCurrentModule();
                        if (currentModule != null) {
                            if (module != null) {
                                cutBgEditorMainFragment.currentModule = module;
                            }
                            currentModule.onAcceptClick(outer);
                            changeMenuToSave();
                            setInitialFragments();
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    // Cancel leaves the module open and changes nothing else; callAcceptFinished
                    // keeps the value set above.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNeutralButton(getResources().getString(R.string.answer_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        PhotoEditorModule currentModule = cutBgEditorMainFragment.getCurrentModule();
                        if (currentModule != null) {
                            if (module != null) {
                                cutBgEditorMainFragment.currentModule = module;
                            }
                            currentModule.onCloseClick(outer);
                            changeMenuToSave();
                            setInitialFragments();
                            // After discarding on behalf of a specific module, acceptFinished sees
                            // callAcceptFinished as true and sends onIconClick to the fragment's
                            // current module, which is now the passed module.
                            if (module != null) {
                                acceptFinished();
                            }
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Keeps the created save dialog reachable after it is shown.
     */
    AlertDialog saveImageAlertbox;

    /**
     * Yes saves through acceptForward, No leaves without saving, and Cancel stays on the screen.
     */
    private void backButtonAlertBuilder() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.text_save_image_question))
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.answer_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        acceptForward();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNeutralButton(getResources().getString(R.string.answer_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Calls the superclass directly, because this class's onBackPressed would
                        // open this same dialog again.
                        CutEditorPhoto.super.onBackPressed();
                    }
                });
        saveImageAlertbox = builder.create();
        saveImageAlertbox.show();
    }

    /**
     * In collage mode it just goes back. Otherwise it prefers a loaded Facebook ad, then a ready
     * IronSource ad, then a direct save. Both ad paths reach startSave from their dismiss or close
     * callbacks.
     */
    public void acceptForward() {
        if (getIntent().getBooleanExtra("from_collage", false)) {
            back();
        } else {
            if (fbinterstitialAd4 != null && fbinterstitialAd4.isAdLoaded()) {
                // The ad is shown 2000 ms later while a progress dialog is up;
                // onInterstitialDismissed hides the dialog and saves.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        fbinterstitialAd4.show();
                    }
                }, 2000);
                ourCustomProgress.showProgress(this, "Ad Is Loading..", true);
                Log.e("inter122", "disp");
            } else if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
                Log.e("ironsource", "Yes");

            } else {
                startSave();
                // When no ad was shown, KEY_INTER is set to true so the next onCreate requests
                // one.
                DripConstants.setPrefValue(CutEditorPhoto.this, DripConstants.KEY_INTER, true);
                Log.e("ironsource", "No");
            }
        }

    }

    public void startSave() {
        try {
            // The target activity's class name comes from a string resource and is loaded by
            // reflection. If the class is not found, the stack trace is printed and the editor
            // stays open.
            Intent i = new Intent(CutEditorPhoto.this, Class.forName(this.getResources().getString(R.string.save_share_image_activity_path)));
            startActivity(i);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void onbtnBackClick() {
        // The "back" tag means no module is open: collage mode returns directly, otherwise the
        // save dialog appears. The "close" tag closes the open module with a null argument, so no
        // icon click follows.
        if ("back".equals(toolbar.getTag())) {
            if (getIntent().getBooleanExtra("from_collage", false)) {
                back();
            } else {
                backButtonAlertBuilder();
            }
        } else if ("close".equals(toolbar.getTag())) {
            closeFromModule(null);
        }

    }

    @Override
    public void onBackPressed() {
        Log.d("rrrrrrrrrrrrrr", "ooooooooooooo");
        // Sends the system back key through the same toolbar logic.
        onbtnBackClick();
    }

    private void back() {
        // Skips this class's onBackPressed override, which would route back into onbtnBackClick.
        super.onBackPressed();
    }

    public void setOnResumeListener(OnResumeListener listener) {
        this.resumeListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only at creation.
        if ("photosolutions.dispersion.pixel.effect".equals(getPackageName())) {
            IMAGE_SIZE = 816;
        }
        if (resumeListener != null) {
            resumeListener.onResume();
        }
    }


    /**
     * Item 0 titled "done" and the "close" tag form the accept state read by isAcceptExist,
     * onOptionsItemSelected and onbtnBackClick. Nothing changes while the menu has not been
     * created yet.
     */
    public void changeMenuToAccept() {
        if (menu != null) {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(CutEditorPhoto.this, R.drawable.ic_done_black_24dp));
            menu.getItem(0).setTitle("done");

            toolbar.setNavigationIcon(ContextCompat.getDrawable(CutEditorPhoto.this, R.drawable.ic_close_black_24dp));
            toolbar.setTag("close");
        }

    }

    @Override
    public void changeMenuToSave() {
        // Returns to the save state: no icon, the save title, and the "back" tag, which
        // onbtnBackClick reads.
        if (menu != null) {
            menu.getItem(0).setIcon(null);
            menu.getItem(0).setTitle(R.string.text_action_save);

            toolbar.setNavigationIcon(ContextCompat.getDrawable(CutEditorPhoto.this, R.drawable.arrow_back_black_24));
            toolbar.setTag("back");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post, menu);
        // Kept so the menu-switching methods and isAcceptExist can edit item 0; it stays null
        // until this runs.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save action (action_post without the "done" title) goes to acceptForward. Any other
        // item, or the "done" state, falls through.
        if ("done".equals(item.getTitle()) || item.getItemId() != R.id.action_post) {
        } else {
            acceptForward();
            return true;
        }
        // In the accept state, the open module is accepted directly with callAcceptFinished
        // cleared, so no icon click follows, and the save state is restored.
        if ("done".equals(item.getTitle()) && item.getItemId() == R.id.action_post) {
            PhotoEditorModule module = cutBgEditorMainFragment.getCurrentModule();
            if (module != null) {
                callAcceptFinished = false;
                module.onAcceptClick(this);
                changeMenuToSave();
                setInitialFragments();
            }

        }
        return true;
    }

    @Override
    public boolean isAcceptExist() {
        // True only while menu item 0 carries the "done" title that changeMenuToAccept sets.
        return menu != null && "done".equals(menu.getItem(0).getTitle());
    }


}
