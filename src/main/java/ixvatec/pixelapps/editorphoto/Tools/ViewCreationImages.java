/*
 * A full-screen screen that shows one saved image, lets the user share it or go back to the
 * creations list, and sometimes shows a Facebook native ad beneath it. The image path arrives as
 * the ImgPath intent extra. If that file does not exist, only the animated share icon is set up.
 * The ad shows on alternate visits: a KEY_NATIVE flag in preferences, true by default, is flipped
 * on each visit and decides whether the ad row is shown and loaded.
 */
package ixvatec.pixelapps.editorphoto.Tools;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.io.File;

import ixvatec.pixelapps.editorphoto.DripMycreation;
import ixvatec.pixelapps.editorphoto.R;

public class ViewCreationImages extends AppCompatActivity {
    LinearLayout linear;
    String imgpath;
    NativeAdLayout nativeAdLayout;
    RelativeLayout rel;
    ImageView shareimg;
    private ShimmerFrameLayout shimmerFrameLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_creation_images);
        shareimg = (ImageView) findViewById(R.id.shareimg);
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.drip_shake);
        shareimg.startAnimation(shake);
        // A missing ImgPath extra gives null, and new File(null) throws NullPointerException, so
        // callers must always pass the path.
        imgpath = getIntent().getStringExtra("ImgPath");
        File imageFile = new File(imgpath);
        if (imageFile.exists()) {
            ((ImageView) findViewById(R.id.imageviewTest)).setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
            shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.native_ad_container1);
            // The shimmer starts on both branches, and only a loaded ad stops it, inside
            // inflateAd.
            shimmerFrameLayout.startShimmerAnimation();
            rel = (RelativeLayout) findViewById(R.id.rel);
            linear = (LinearLayout) findViewById(R.id.linear);
            // For example, the first visit reads the default true, shows and loads the ad and
            // stores false; the second reads false, hides the row and stores true; the third shows
            // the ad again.
            if (!DripConstants.getPrefValue(this, DripConstants.KEY_NATIVE)) {
                findViewById(R.id.linear).setVisibility(View.GONE);

                DripConstants.setPrefValue(this, DripConstants.KEY_NATIVE, true);
            } else {
                findViewById(R.id.linear).setVisibility(View.VISIBLE);
                DripConstants.setPrefValue(this, DripConstants.KEY_NATIVE, false);
                nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container22);
                // This activity and its views stay in FacebookTempletsDesign's static fields until
                // onDestroy clears them.
                FacebookTempletsDesign.loadFbNative1(this, nativeAdLayout, DripConstants.fb_native2, shimmerFrameLayout, rel, linear);
                DripConstants.setPrefValue(this, DripConstants.KEY_NATIVE, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // loadFbNative1 keeps this screen's context and views in static fields: release them and
        // the ad, so the finished screen can be freed. A later screen's ad is left alone.
        if (FacebookTempletsDesign.appCntxt == this) {
            FacebookTempletsDesign.nativeAd.destroy();
            FacebookTempletsDesign.nativeAd = null;
            FacebookTempletsDesign.appCntxt = null;
            FacebookTempletsDesign.mShimmerViewContainer1 = null;
            FacebookTempletsDesign.rel = null;
            FacebookTempletsDesign.adLayout = null;
            FacebookTempletsDesign.llad = null;
            FacebookTempletsDesign.adView = null;
        }
        super.onDestroy();
    }

    public void backClk(View view) {
        // Starts the creations list anew and finishes this screen so it does not remain beneath
        // the list on the back stack.
        startActivity(new Intent(ViewCreationImages.this, DripMycreation.class));
        finish();
    }

    public void shareImg(View v) {
        // The stored path is a file in the creations folder; other apps read it through this
        // app's FileProvider, by a content URI that the share grants them.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imgpath));
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard image type lets any app that accepts images offer itself in the chooser.
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is shown on every share rather than sending straight to a default app.
        startActivity(Intent.createChooser(sharingIntent, "Share Image"));
    }
}
