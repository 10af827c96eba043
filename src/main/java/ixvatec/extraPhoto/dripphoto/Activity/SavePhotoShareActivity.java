/*
 * After editing, this screen shows the current image, lets the user place asset stickers on a
 * StickerView, and saves that view's drawing to a new file. onCreate runs in a fixed order: wire
 * the sticker strip and handles, load the current bitmap from StoreManager, set up interstitial
 * ads, write the bitmap to an app-private file, and show it. Ad loading depends on the stored
 * KEY_INTER preference and the ad network named in DripConstants.isadd. The "my creation" menu
 * item shows whichever interstitial is ready. Otherwise it opens DripMycreation directly. Ad
 * dismissal also opens DripMycreation and turns the preference off.
 */
package ixvatec.extraPhoto.dripphoto.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import ixvatec.extraPhoto.commonFunctions.ShareUtils;
import ixvatec.extraPhoto.commonFunctions.StoreManager;
import ixvatec.extraPhoto.dripphoto.Utils.HelloIconEvent;
import ixvatec.pixelapps.DripModule.Adapters.DripStickerItemAdapter;
import ixvatec.pixelapps.DripModule.DripUtils.Utils;
import ixvatec.pixelapps.editorphoto.DripMycreation;
import ixvatec.pixelapps.editorphoto.R;
import ixvatec.pixelapps.editorphoto.Tools.DripConstants;
import ixvatec.pixelapps.editorphoto.Tools.OurCustomProgress;

import uk.co.senab.photoview.PhotoView;

public class SavePhotoShareActivity extends AppCompatActivity {
    private static final String TAG = "";
    OurCustomProgress customProgress;
    public Dialog dialog;
    public ProgressBar progressBar;
    public DripStickerItemAdapter stickerItemAdapter;
    /**
     * Set once in onCreate. If StoreManager throws, it stays null, the share file is created
     * empty, and the image view shows nothing.
     */
    Bitmap bitmap;
    /**
     * Refilled on every sticker tap. The sticker put on the view is built from stickerDrawable,
     * not from this bitmap.
     */
    Bitmap bitmapFromAsset;
    Drawable stickerDrawable;
    PhotoView mainstr;
    private ImageView shareImageview;
    private String picturePath;
    /**
     * Created on every visit, but loaded only when the preference is on, the network is not
     * ironsource, and isshow is true. onOptionsItemSelected uses its loaded state to choose which
     * ad path to take.
     */
    private InterstitialAd fbinterstitialAd5;
    private RecyclerView stickersRecycler;
    private StickerView stickerView;

    @SuppressLint({"WrongThread"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.save_share_image_activity);
        this.customProgress = OurCustomProgress.getInstance();
        this.progressBar = (ProgressBar) findViewById(R.id.hdr_ad_progress_bar);
        this.stickersRecycler = (RecyclerView) findViewById(R.id.rvDripStickers1);
        this.mainstr = (PhotoView) findViewById(R.id.mainstr);
        this.stickerView = (StickerView) findViewById(R.id.sticker_view);
        this.stickersRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.stickerItemAdapter = new DripStickerItemAdapter(new DripStickerItemAdapter.IDripStickerItemClick() {
            // The adapter passes the sticker name, so "sticker_5" loads the asset "sticker_5.png".
            // It is decoded both as a bitmap and as the drawable the new sticker shows.
            public void onclick(ImageView img, String stickerName) {
                String assetName = stickerName + ".png";
                Log.e("WWWW", assetName);
                SavePhotoShareActivity.this.bitmapFromAsset = Utils.getBitmapFromAsset(SavePhotoShareActivity.this, assetName);
                // Try-with-resources closes the asset stream. If opening fails, stickerDrawable
                // keeps the value from the previous tap, or null on the first tap, and that value
                // is what gets wrapped into the new sticker.
                try (InputStream stream = SavePhotoShareActivity.this.getAssets().open(assetName)) {
                    SavePhotoShareActivity.this.stickerDrawable = Drawable.createFromStream(stream, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                SavePhotoShareActivity.this.stickerView.addSticker(new DrawableSticker(SavePhotoShareActivity.this.stickerDrawable));
            }
        }, this);
        this.stickersRecycler.setAdapter(this.stickerItemAdapter);
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        BitmapStickerIcon heartIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorite_white_24dp), 2);
        heartIcon.setIconEvent(new HelloIconEvent());
        // These are the four handles drawn around the selected sticker. Each handle is paired with
        // the event that runs when it is touched.
        this.stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, heartIcon));
        // White sits behind the stickers.
        this.stickerView.setBackgroundColor(Color.WHITE);
        this.stickerView.setLocked(false);
        this.stickerView.setConstrained(true);
        this.stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d("", "onStickerAdded");
            }

            public void onStickerClicked(@NonNull Sticker sticker) {
                // Tapping a text sticker turns its text red; replace and invalidate redraw it.
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setTextColor(Color.RED);
                    SavePhotoShareActivity.this.stickerView.replace(sticker);
                    SavePhotoShareActivity.this.stickerView.invalidate();
                }
                Log.d("", "onStickerClicked");
            }

            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d("", "onStickerDeleted");
            }

            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d("", "onStickerDragFinished");
            }

            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d("", "onStickerZoomFinished");
            }

            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d("", "onStickerFlipped");
            }

            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d("", "onDoubleTapped: double tap will be with two click");
            }
        });
        // Throwable is caught, so even an Error while loading leaves bitmap null and the rest of
        // onCreate still runs.
        try {
            this.bitmap = StoreManager.getCurrentBitmap(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The same ShareUtils.isImagePNG flag picks both this extension and the compression format
        // below, so the file name matches its content.
        String extension = "jpg";
        if (ShareUtils.isImagePNG) {
            extension = "png";
        }
        this.fbinterstitialAd5 = new InterstitialAd(this, DripConstants.fb_inter5);
        // Ads are set up only while KEY_INTER is true. Dismissing an ad sets it to false, so the
        // next visit loads none. A visit that opens DripMycreation without an ad sets it back to
        // true.
        if (DripConstants.getPrefValue(this, DripConstants.KEY_INTER)) {
            // The check is case-insensitive. Any other value falls through to the Facebook path,
            // and only when isshow is true.
            if (DripConstants.isadd.equalsIgnoreCase("ironsource")) {
                IronSource.setInterstitialListener(new InterstitialListener() {
                    public void onInterstitialAdReady() {
                        Log.e("ironsource", "onInterstitialAdReady");
                    }

                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        Log.e("ironsource", "onInterstitialAdLoadFailed " + ironSourceError.getErrorMessage() + "     " + ironSourceError);
                    }

                    public void onInterstitialAdOpened() {
                        Log.e("ironsource", "onInterstitialAdOpened");
                    }

                    // A closed ironSource ad is what opens DripMycreation on that path; the menu
                    // handler only shows the ad.
                    public void onInterstitialAdClosed() {
                        Intent intent = new Intent(SavePhotoShareActivity.this, DripMycreation.class);
                        SavePhotoShareActivity.this.startActivity(intent);
                        DripConstants.setPrefValue(SavePhotoShareActivity.this, DripConstants.KEY_INTER, false);
                        Log.e("ironsource", "onInterstitialAdClosed");
                    }

                    public void onInterstitialAdShowSucceeded() {
                        Log.e("ironsource", "onInterstitialAdShowSucceeded");
                    }

                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                        Log.e("ironsource", "onInterstitialAdShowFailed");
                    }

                    public void onInterstitialAdClicked() {
                        Log.e("ironsource", "onInterstitialAdClicked");
                    }
                });
                IronSource.loadInterstitial();
            } else if (DripConstants.isshow) {
                try {
                    this.fbinterstitialAd5.setAdListener(new InterstitialAdListener() {
                        public void onInterstitialDismissed(Ad ad) {
                            // This hides the "Ad Is Loading.." progress that onOptionsItemSelected
                            // shows before the delayed show call.
                            SavePhotoShareActivity.this.customProgress.hideProgress();
                            Intent intent = new Intent(SavePhotoShareActivity.this, DripMycreation.class);
                            SavePhotoShareActivity.this.startActivity(intent);
                            DripConstants.setPrefValue(SavePhotoShareActivity.this, DripConstants.KEY_INTER, false);
                        }

                        public void onError(Ad ad, AdError adError) {
                        }

                        public void onAdLoaded(Ad ad) {
                        }

                        public void onAdClicked(Ad ad) {
                        }

                        public void onLoggingImpression(Ad ad) {
                        }

                        public void onInterstitialDisplayed(Ad ad) {
                        }
                    });
                    // Exceptions from setup or loading are swallowed. The ad then never reports
                    // itself loaded, so the menu handler uses the ironSource or direct path.
                    this.fbinterstitialAd5.loadAd();
                } catch (Exception e) {
                }
            }
        }
        // The name comes out as, for example, "share_image.jpg". It is written to app-private
        // storage and overwritten on every visit.
        String fileName = "share_image." + extension;
        try {
            // MODE_PRIVATE replaces any earlier file of the same name. PNG is written at quality
            // 100, which Android ignores for lossless PNG, and JPEG at 80.
            FileOutputStream out = openFileOutput(fileName, MODE_PRIVATE);
            if (this.bitmap != null) {
                if (ShareUtils.isImagePNG) {
                    this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    this.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
            }
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // For a PNG this gives the app files directory followed by "/share_image.png", the same
        // file openFileOutput just wrote.
        this.picturePath = getFilesDir() + "/" + fileName;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        this.shareImageview = (ImageView) findViewById(R.id.share_imageView);
        this.shareImageview.setImageBitmap(this.bitmap);
        Toolbar toolbar = (Toolbar) findViewById(R.id.share_toolbar);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.arrow_back_black_24));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("uuuuuuuuuu", "pppppppppp");
                // Routing through the activity's onBackPressed dismisses any open dialog before
                // finishing.
                SavePhotoShareActivity.this.onBackPressed();
            }
        });
    }

    /**
     * The View argument is not used; it only gives the method a click-handler signature.
     */
    public void onSaveClick(View view) {
        startSavePhoto();
    }

    /**
     * What gets written is what stickerView draws, into the file ShareUtils creates for "Drip
     * Photo Effect". A null file only shows a toast.
     */
    private void startSavePhoto() {
        File newFile = ShareUtils.getNewFile(this, "Drip Photo Effect");
        if (newFile != null) {
            this.stickerView.save(newFile);
            Toast.makeText(this, "saved in " + newFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "the file is null", Toast.LENGTH_SHORT).show();
    }

    public void onBackPressed() {
        // The null check covers the case where no dialog was ever assigned. Dismissing before
        // finishing keeps the dialog from outliving its window.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        super.onBackPressed();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_creation, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.my_creation) {
            return super.onOptionsItemSelected(item);
        }
        // A loaded Facebook ad takes priority. If none is loaded, a ready ironSource ad is shown.
        // If neither is available, DripMycreation opens at once and the preference is turned on so
        // the next visit loads an ad.
        if (this.fbinterstitialAd5 == null || !this.fbinterstitialAd5.isAdLoaded()) {
            Intent intent;
            if (IronSource.isInterstitialReady()) {
                // On this path DripMycreation is opened later by onInterstitialAdClosed, the
                // listener registered in onCreate.
                IronSource.showInterstitial();
                Log.e("ironsource", "Yes");
            } else {
                intent = new Intent(this, DripMycreation.class);
                startActivity(intent);
                DripConstants.setPrefValue(this, DripConstants.KEY_INTER, true);
                Log.e("ironsource", "No");
            }
        } else {
            // The Facebook ad is shown 2000 ms later while the progress dialog is up. The Handler
            // uses the main looper because this runs on the UI thread. onInterstitialDismissed
            // then hides the progress and opens DripMycreation.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    SavePhotoShareActivity.this.fbinterstitialAd5.show();
                }
            }, 2000);
            this.customProgress.showProgress(this, "Ad Is Loading..", true);
            Log.e("inter122", "disp");
        }
        return true;
    }
}
