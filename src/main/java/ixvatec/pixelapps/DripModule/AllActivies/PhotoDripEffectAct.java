/*
 * Lets the user place a coloured drip overlay under a cut-out subject of the current photo,
 * recolour it and move or pinch it by touch. On creation it loads the original bitmap into a touch
 * image view. After the first layout it builds a white backdrop the size of that bitmap and runs
 * PhotoCropAsyncTask to get the trimmed subject. paintBitmaps rebuilds the whole frame on every
 * call: backdrop copy, cutout, tinted overlay strip and filled bands around the strip. Filter
 * taps, colour taps and touch gestures all call it, sharing matrix, scale, the offsets and the
 * static currentColor, and nothing is drawn until the crop callback sets isReady. Accepting stores
 * the last frame through StoreManager and opens the activity named by the main_core_activity
 * string resource.
 */
package ixvatec.pixelapps.DripModule.AllActivies;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;

import belnorio.photo.commonmodule.ImageViewTouch;
import belnorio.photo.commonmodule.PhotoEditorPhoto;
import belnorio.photo.commonmodule.TouchImageView;

import ixvatec.extraPhoto.commonFunctions.DRActivityOnResume;
import ixvatec.extraPhoto.commonFunctions.ShareUtils;
import ixvatec.extraPhoto.commonFunctions.SimpleDialogInfo;
import ixvatec.extraPhoto.commonFunctions.StoreManager;
import ixvatec.pixelapps.DripModule.Adapters.DripPhotoItemAdapter;
import ixvatec.pixelapps.DripModule.DripUtils.ColorUtils;
import ixvatec.pixelapps.DripModule.DripUtils.Compatibility;
import ixvatec.pixelapps.DripModule.DripUtils.Utils;
import ixvatec.pixelapps.editorphoto.R;
import ixvatec.pixelapps.editorphoto.Tools.DripConstants;
import ixvatec.pixelapps.editorphoto.Tools.FacebookTempletsDesign;
import ixvatec.pixelapps.photo.crop.module.croputils.MLOnCropTaskCompleted;
import ixvatec.pixelapps.photo.crop.module.croputils.PhotoCropAsyncTask;

public class PhotoDripEffectAct extends AppCompatActivity implements DRActivityOnResume {
    ImageViewTouch imageViewTouch;
    ImageView mainImage;
    Canvas canvas3;
    /**
     * Pivot of the last pinch, in screen coordinates, set while pinching; -1 until the first
     * pinch.
     */
    public float XX = -1;
    public float YY = -1;
    /**
     * Top-left corner, in bitmap pixels, where the overlay strip is drawn; reset on non-touch
     * repaints and accumulated from drag deltas otherwise.
     */
    float offsetX = 0;
    float offsetY = 0;
    /**
     * White asset scaled to the original's size; each colour tap recolours a fresh copy of it into
     * mainBitmapColor.
     */
    public Bitmap bitmap = null;
    /**
     * Unscaled overlay asset for the selected filter; while it is null paintBitmaps draws nothing
     * and leaves the shown bitmap as it is.
     */
    public Bitmap currentImgOverLay = null;
    /**
     * Keeps the setup in the global layout listener to a single run.
     */
    int initCount = 0;
    /**
     * Becomes true only when the crop task returns a non-null bitmap; until then paintBitmaps does
     * nothing and onTouch1 ignores every event.
     */
    public boolean isReady = false;
    /**
     * When false, the first overlay paint shows the help animation and stores the flag so later
     * launches skip it; the first touch also sets it true.
     */
    boolean isShowHelp = false;
    ImageView helpGif;


    /**
     * Binds the views, reads the stored help flag, alternates the banner, wires the toolbar,
     * filter list and colour row, then defers image-dependent setup until layout has run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.drip_effect_editor);

        style_ll = (LinearLayout) findViewById(R.id.styles);

        dripFiltersRecycler = (RecyclerView) findViewById(R.id.rvDripFilters);

        ProgressBar progressBar = findViewById(R.id.crop_progress_bar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.drip_effect_toolbar);
        // Any failure while reading the stored dialog info is swallowed, which leaves isShowHelp
        // false, so the help animation is shown.
        try {
            SimpleDialogInfo simpleDialogInfo = StoreManager.getCurrentDialogInfo(this);
            if (simpleDialogInfo != null && simpleDialogInfo.is_show_drip_help) {
                isShowHelp = true;
            } else {
                isShowHelp = false;
            }
        } catch (Exception e) {
        }


        mShimmerViewContainer1 = (ShimmerFrameLayout) findViewById(R.id.native_ad_container);
        mShimmerViewContainer1.startShimmerAnimation();
        RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adMobView);
        rel = (RelativeLayout) findViewById(R.id.rel1);
        // The stored flag flips on every launch: when false the banner is hidden and the flag is
        // set true, when true the banner loads and the flag is cleared, so the banner loads on
        // every other launch.
        if (!DripConstants.getPrefValue(this, DripConstants.KEY_BANNER)) {
            findViewById(R.id.forbanner).setVisibility(View.GONE);
            DripConstants.setPrefValue(this, DripConstants.KEY_BANNER, true);
        } else {
            findViewById(R.id.forbanner).setVisibility(View.VISIBLE);
            FacebookTempletsDesign.createFBLoadBanner(this, adContainer, DripConstants.fb_banner2, mShimmerViewContainer1, rel);
            DripConstants.setPrefValue(this, DripConstants.KEY_BANNER, false);

        }

        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_close_black_24dp));
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("uuuuuuuuuu", "pppppppppp");
                ShareUtils.isChanged = false;
                onClose();
            }
        });
        imageViewTouch = (ImageViewTouch) findViewById(R.id.imageViewCenter);
        mainImage = (ImageView) findViewById(R.id.mainImage);
        helpGif = (ImageView) findViewById(R.id.helpGif);


        background = (FrameLayout) findViewById(R.id.relativeLayoutTemplateMain);
        try {

            // Any Throwable, out-of-memory errors included, is only logged, and oraginal then
            // stays null.
            oraginal = StoreManager.getCurrentOriginalBitmap(this);


        } catch (Throwable e) {
            e.printStackTrace();
        }


        imageViewTouch.setImageBitmap(oraginal);
        // Fit-to-screen gives the image matrix that is later copied onto mainImage and helpGif, so
        // they line up with the photo.
        imageViewTouch.setDisplayType(TouchImageView.DisplayType.FIT_TO_SCREEN);
        // A filter tap loads "<name>.png" from assets as the overlay. Other filters paint with
        // code -4, which draws the green guide line, and repaint with -5 after 600 ms, so the line
        // flashes. "none" paints with -3, which draws only the backdrop and cutout. Because
        // istouch is false, every tap resets the strip offsets.
        dripPhotoItemAdapter = new DripPhotoItemAdapter(new DripPhotoItemAdapter.IDripItemClick() {
            @Override
            public void onclick(ImageView viewById, String filterName) {
                Log.e("WWWW", filterName + ".png");
                Bitmap currentImgOverLayLocal = Utils.getBitmapFromAsset(PhotoDripEffectAct.this, filterName + ".png");


                currentImgOverLay = currentImgOverLayLocal;
                if (!"none".equals(filterName)) {
                    paintBitmaps(0, 0, false, -1, -4, mainBitmapColor, cropBtimap);
                    new CountDownTimer(600, 100) {

                        public void onTick(long millisUntilFinished) {


                        }

                        public void onFinish() {

                            paintBitmaps(0, 0, false, -1, -5, mainBitmapColor, cropBtimap);

                        }

                    }.start();
                } else {
                    paintBitmaps(0, 0, false, -1, -3, mainBitmapColor, cropBtimap);
                }

            }
        }, PhotoDripEffectAct.this);
        dripFiltersRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dripFiltersRecycler.setAdapter(dripPhotoItemAdapter);
        showColorPicker();
        // Sizes and the image matrix are only valid after layout, so the remaining setup waits for
        // it; the listener removes itself on its first call.
        imageViewTouch.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onGlobalLayout() {
                // The API 16+ removal method is used when available; older releases only have the
                // earlier name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    imageViewTouch.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    imageViewTouch.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (initCount == 0) {

                    // The backdrop matches the original's pixel size, so the cutout and strip
                    // coordinates used in paintBitmaps stay in original-image pixels.
                    bitmap = Bitmap.createScaledBitmap(Utils.getBitmapFromAsset(PhotoDripEffectAct.this, "white.png"), oraginal.getWidth(), oraginal.getHeight(), true);
                    mainBitmapColor = bitmap;
                    mainImage.setImageBitmap(mainBitmapColor);
                    mainImage.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            onTouch1(v, event);

                            return true;
                        }

                    });


                    // mainImage and helpGif take the touch view's fit-to-screen matrix so the
                    // drawn frame overlays the photo exactly; matrix takes it only if nothing has
                    // set matrix yet.
                    matriximageViewCenter = imageViewTouch.getImageViewMatrix();

                    initCount++;

                    mainImage.setImageMatrix(matriximageViewCenter);
                    Glide.with(PhotoDripEffectAct.this).load(R.raw.ez).into(helpGif);
                    helpGif.setImageMatrix(matriximageViewCenter);
                    if (matrix == null)
                        matrix = matriximageViewCenter;

                    progressBar.setVisibility(View.VISIBLE);

                    // Simulated progress: each one-second tick raises mCount and sets the bar to
                    // mCount times 5 while it is at most 90. Tick 18 sets 90, tick 19 still passes
                    // the check and sets 95, and later ticks leave it there.
                    new CountDownTimer(21000, 1000) {

                        public void onTick(long millisUntilFinished) {

                            mCount++;
                            if (progressBar.getProgress() <= 90) {
                                progressBar.setProgress(mCount * 5);

                            }

                        }

                        public void onFinish() {

                        }

                    }.start();
                    // On a non-null result the cutout is trimmed and its left and top kept,
                    // isReady is set, the adapter's first filter becomes the overlay, and a -3
                    // paint shows the backdrop and cutout without the strip. A null result leaves
                    // isReady false, so the screen stays inert.
                    new PhotoCropAsyncTask(new MLOnCropTaskCompleted() {
                        @Override
                        public void onTaskCompleted(Bitmap resizedBitmap, int left, int top) {
                            if (resizedBitmap != null) {
                                cropBtimap = Utils.TrimBitmap(resizedBitmap);
                                mLeft = left;
                                mTop = top;
                                isReady = true;
                                String filterName = dripPhotoItemAdapter.getFirst();
                                Bitmap currentImgOverLayLocal = Utils.getBitmapFromAsset(PhotoDripEffectAct.this, filterName + ".png");
                                Log.e("QWERTY", filterName + ".png");

                                currentImgOverLay = currentImgOverLayLocal;
                                paintBitmaps(0, 0, false, -1, -3, mainBitmapColor, cropBtimap);
                            }

                        }


                    }, PhotoDripEffectAct.this, progressBar).execute();

                }


            }

        });
    }

    /**
     * Trimmed subject cutout, drawn bottom-centred on every frame.
     */
    Bitmap cropBtimap = null;
    /**
     * Palette from the eye_lash_colors2 array; a swatch's tag is its index here.
     */
    int[] COLORS;
    /**
     * One 30 dp square params object shared by every colour swatch; its 5 dp margins are set in
     * the static block below.
     */
    static final LinearLayout.LayoutParams LAYOUT_PARAMS =
            new LinearLayout.LayoutParams(ShareUtils.dpToPx(30), ShareUtils.dpToPx(30));
    private RecyclerView dripFiltersRecycler;
    public DripPhotoItemAdapter dripPhotoItemAdapter;

    FrameLayout background;

    /**
     * Last composed frame, which accept saves; paintBitmaps' parameter of the same name shadows
     * it, hence the this. prefix there.
     */
    private Bitmap maindripbitmap = null;

    /**
     * The maindripbitmap parameter is the coloured backdrop and is only read, since drawing
     * happens on a mutable ARGB_8888 copy. dx and dy are drag deltas in bitmap pixels. Only a
     * scaling value of exactly -1 matters: it resets the matrix and uses scale 1. moveAction -3
     * skips the strip, -4 always draws the guide line, and -5 draws it only when dx or dy is
     * non-zero.
     */
    public void paintBitmaps(int dx, int dy, boolean istouch, float scaling, int moveAction,
                             Bitmap maindripbitmap, Bitmap cropBitmap) {
        if (isReady) {
            Bitmap bm = maindripbitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bm);
            int cropBitmapHeight = cropBitmap.getHeight();
            int mainHeight = bm.getHeight();

            int mainWidth = bm.getWidth();
            int cropWidth = cropBitmap.getWidth();


            // The cutout is centred horizontally and touches the bottom edge, using integer
            // division: backdrop 1000x1500 and cutout 600x900 give position (200, 600).
            canvas.drawBitmap(cropBitmap, (mainWidth - cropWidth) / 2, mainHeight - cropBitmapHeight, null);

            // -1 marks the default colour. "#FFFFFF" parses to 0xFFFFFFFF, which is also -1 as an
            // int, so the stored value is unchanged and white stays the default.
            if (currentColor == -1) {
                String whiteColor = "#FFFFFF";
                currentColor = Color.parseColor(whiteColor);
            }


            Paint mPaint = new Paint();
            // SRC_IN replaces every visible overlay pixel with currentColor and keeps the asset's
            // alpha, so the drip shape keeps its outline.
            mPaint.setColorFilter(new PorterDuffColorFilter(
                    currentColor,
                    PorterDuff.Mode.SRC_IN));
            float[] matricesValues = new float[9];
            matrix.getValues(matricesValues);
            // The strip size follows the horizontal scale entry of the shared gesture matrix; the
            // angle below comes from the skew and scale entries and is rounded to whole degrees.
            float scale = matricesValues[Matrix.MSCALE_X];

            float[] matricesValuesroutation = new float[9];
            matrix.getValues(matricesValuesroutation);
            float Degrees = (float) (Math.atan2(matricesValuesroutation[Matrix.MSKEW_X], matricesValuesroutation[Matrix.MSCALE_X]) * (180 / Math.PI));
            Degrees = Math.round(Degrees);

            if (scaling == -1) {
                scale = 1;
                matrix = new Matrix();
            }

            if (currentImgOverLay != null) {

                // The strip is built only when its scaled width and its height (30% of the cutout
                // height times scale) both exceed 10 dp. Width 1000, cutout height 900 and scale 1
                // give a 1000x270 strip.
                if (mainWidth * scale > ShareUtils.dpToPx(10) && (cropBitmapHeight * .3) * scale > ShareUtils.dpToPx(10)) {

                    Bitmap currentOverLayView = Bitmap.createScaledBitmap(currentImgOverLay, (int) (mainWidth * scale), (int) ((cropBitmapHeight * .3) * scale), true);

                    // On a non-touch repaint the strip returns to the left edge. At scale 1 it
                    // also returns to the bottom: backdrop height 1500 and cutout height 900 give
                    // offsetY 1500 - 270 = 1230.
                    if (!istouch) {

                        offsetX = 0;
                        if (scale == 1) {
                            offsetY = mainHeight - (int) (cropBitmapHeight * .3);
                        }

                        underHeight = 0;
                        leftDx = 0;

                    } else {

                        // Drag deltas add up both in the draw offsets and in leftDx and
                        // underHeight, which only reset on non-touch repaints.
                        offsetX += dx;
                        offsetY += dy;
                        leftDx += (dx);
                        underHeight += dy;
                        Log.d("dxx==", dx + "");


                        // The early return happens only when underHeight is non-zero and the strip
                        // bitmap is null.
                        if ((Math.abs(underHeight) == 0 || currentOverLayView != null)) {

                        } else {
                            return;

                        }
                    }


                    Bitmap src = currentOverLayView;
                    // Code -3 skips the strip, the fills and the help handling, so the frame holds
                    // only the backdrop and cutout.
                    if (src != null && moveAction != -3) {
                        // The help animation shows once, and the stored flag keeps it hidden on
                        // later launches; after a touch this branch hides it.
                        if (!isShowHelp) {

                            helpGif.setVisibility(View.VISIBLE);
                            SimpleDialogInfo simpleDialogInfo = new SimpleDialogInfo();
                            simpleDialogInfo.is_show_drip_help = true;
                            StoreManager.setCurrentDialogInfo(simpleDialogInfo, this);

                        } else {
                            helpGif.setVisibility(View.GONE);

                        }


                        Log.d("wwwwwwwidth", "=" + src.getWidth());


                        Log.d("wwwwwwwidth2scale2", "=" + scale);


                        Path p = new Path();


                        p.reset();


                        if (src != null) {

                            // canvas3 keeps a reference to this frame's canvas; the drawing below
                            // uses it.
                            canvas3 = canvas;
                            canvas3.drawBitmap(src, offsetX, offsetY, mPaint);

                            // Fill the areas below, left and right of the drip overlay with the drip colour
                            p.moveTo(offsetX, offsetY + src.getHeight());
                            // p covers the region below the strip, from offsetX to the right edge
                            // and from the strip's bottom to the bitmap's bottom.
                            p.lineTo((bm.getWidth()), offsetY + src.getHeight());
                            p.lineTo((bm.getWidth()), bm.getHeight());
                            p.lineTo((offsetX), bm.getHeight());
                            p.lineTo((offsetX), offsetY + src.getHeight());


                            Matrix animationMatrix = new Matrix();

                            RectF rectF = new RectF();

                            animationMatrix.setScale(scale, scale, XX, YY);


                            Path p1 = new Path();


                            p1.reset();


                            // p1 fills the band left of the strip, from x 0 to offsetX and from
                            // the strip top down, which is uncovered after a drag to the right.
                            p1.moveTo((0), offsetY);

                            p1.lineTo(offsetX, offsetY);

                            p1.lineTo((offsetX), bm.getHeight());

                            p1.lineTo(0, bm.getHeight());
                            p1.lineTo((0), offsetY);


                            Matrix animationMatrix1 = new Matrix();

                            RectF rectF1 = new RectF();

                            animationMatrix1.setScale(scale, scale, XX, YY);


                            Path p3 = new Path();


                            p3.reset();


                            // p3 fills the band right of the strip down to the bottom. It is
                            // widened by |leftDx|: with width 1000 and leftDx -50 it runs to 1050,
                            // past the edge.
                            p3.moveTo((offsetX + src.getWidth()), offsetY);

                            p3.lineTo((bm.getWidth() + Math.abs(leftDx)), offsetY);

                            p3.lineTo((bm.getWidth() + Math.abs(leftDx)), bm.getHeight());

                            p3.lineTo((offsetX + src.getWidth()), bm.getHeight());

                            p3.lineTo((offsetX + src.getWidth()), offsetY);


                            Matrix animationMatrix3 = new Matrix();

                            RectF rectF3 = new RectF();

                            animationMatrix3.setScale(scale, scale, XX, YY);


                            Paint mPaintFill = new Paint();
                            mPaintFill.setColor(currentColor);
                            mPaintFill.setStyle(Paint.Style.FILL);
                            // With -4 this is always true; with -5 it is true only when dx or dy
                            // is non-zero. The 5 dp green line marks the strip's top edge during
                            // moves and after filter picks.
                            if (moveAction == -4 || dx != 0 || dy != 0 || moveAction != -5) {


                                Paint paint1 = new Paint();
                                paint1.setColor(Color.GREEN);
                                paint1.setStrokeWidth(ShareUtils.dpToPx(5));

                                canvas3.drawLine(0, offsetY, maindripbitmap.getWidth(), offsetY, paint1);
                            }
                            canvas3.drawPath(p, mPaintFill);
                            canvas3.drawPath(p1, mPaintFill);
                            canvas3.drawPath(p3, mPaintFill);

                        }
                    }
                    // Kept so accept can save the frame that is currently shown.
                    this.maindripbitmap = bm;

                    mainImage.setImageBitmap(this.maindripbitmap);
                }

            }
        }
    }

    int mLeft, mTop;

    static {
        int dpToPx = ShareUtils.dpToPx(5);
        LAYOUT_PARAMS.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.accept_drip_menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // When a frame exists it is stored as both the current and the effected bitmap. The
        // hand-off then runs either way, forwarding the two flags this activity was started with.
        if (id == R.id.action_accept) {

            if (maindripbitmap != null) {
                StoreManager.setCurrentBitmap(PhotoDripEffectAct.this, maindripbitmap);
                StoreManager.setCurrentEffecdedBitmap(PhotoDripEffectAct.this, maindripbitmap);
            }

            startFromDrip(this, false, true, getIntent().getBooleanExtra("from_collage", false), getIntent().getBooleanExtra("from_edit_image_activity", false));

        }

        return true;
    }

    /**
     * Back and the toolbar close button both end here. The negative button only dismisses; the
     * positive button leaves without storing the frame.
     */
    public void onClose() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getResources().getString(R.string.text_blur_image_save))
                .setCancelable(true)
                .setNegativeButton(getResources().getString(R.string.text_blur_image_save_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .setPositiveButton(getResources().getString(R.string.text_blur_image_save_remove), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                        startFromDrip(PhotoDripEffectAct.this, false, true, getIntent().getBooleanExtra("from_collage", false), getIntent().getBooleanExtra("from_edit_image_activity", false));
                    }
                });
        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Static, so the chosen colour carries over to later instances in the same process; -1 means
     * default.
     */
    static int currentColor = -1;
    private LinearLayout style_ll;

    /**
     * The first swatch shows the default icon with tag "-2"; each palette swatch gets a tinted
     * copy of the circle drawable and its Integer index as tag. newDrawable().mutate() gives every
     * copy its own state, so one swatch's colour filter does not change the others.
     */
    private void showColorPicker() {


        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int dpToPx = ShareUtils.dpToPx(5);
        params.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);


        Drawable d = Compatibility.getDrawable(this, R.drawable.circle);

        COLORS = ColorUtils.obtainColorArray(getResources(), R.array.eye_lash_colors2);

        ImageView iv = new ImageView(this);
        iv.setLayoutParams(LAYOUT_PARAMS);
        iv.setImageResource(R.drawable.color_default);
        iv.setTag("-2");
        style_ll.addView(iv);
        iv.setOnClickListener(lsn_color);
        for (int i = 0; i < COLORS.length; i++) {

            Drawable mDrawableLoop = d.getConstantState().newDrawable().mutate();
            mDrawableLoop.setColorFilter(COLORS[i], PorterDuff.Mode.SRC_ATOP);

            iv = new ImageView(this);
            iv.setLayoutParams(LAYOUT_PARAMS);

            iv.setImageDrawable(mDrawableLoop);
            iv.setTag(i);
            style_ll.addView(iv);
            iv.setOnClickListener(lsn_color);
        }
    }

    View lastSelectedColor = null;

    /**
     * The tag's text decides the colour: "-2" picks the default, any other tag is an index into
     * COLORS. The selection ring moves from the previous swatch to this one. The white base is
     * recoloured into mainBitmapColor and repainted with istouch true and code -5, so the strip
     * keeps its position and no guide line shows.
     */
    private final View.OnClickListener lsn_color = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int pos = Integer.parseInt(v.getTag().toString());
            if (pos == -2) {
                currentColor = -1;

            } else {
                currentColor = (COLORS[pos]);


            }


            if (lastSelectedColor != null) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    lastSelectedColor.setBackgroundDrawable(ContextCompat.getDrawable(PhotoDripEffectAct.this, R.drawable.select_circle_trans));
                } else {
                    lastSelectedColor.setBackground(ContextCompat.getDrawable(PhotoDripEffectAct.this, R.drawable.select_circle_trans));
                }
            }
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackgroundDrawable(ContextCompat.getDrawable(PhotoDripEffectAct.this, R.drawable.select_circle));
            } else {
                v.setBackground(ContextCompat.getDrawable(PhotoDripEffectAct.this, R.drawable.select_circle));
            }
            mainBitmapColor = Utils.changeBitmapColor(bitmap, currentColor);

            paintBitmaps(0, 0, true, scale, -5, mainBitmapColor, cropBtimap);

            lastSelectedColor = v;

        }
    };


    @Override
    public void onBackPressed() {
        onClose();
    }

    /**
     * Carries the caller's from_collage and from_edit_image_activity extras into this activity,
     * then finishes the caller, which is cast to Activity.
     */
    public static void startDripActivity(PhotoEditorPhoto activity) {
        Intent myIntent = new Intent((Activity) activity, PhotoDripEffectAct.class);
        myIntent.putExtra("from_collage", ((Activity) activity).getIntent().getBooleanExtra("from_collage", false));
        myIntent.putExtra("from_edit_image_activity", ((Activity) activity).getIntent().getBooleanExtra("from_edit_image_activity", false));
        ((Activity) activity).startActivity(myIntent);
        ((Activity) activity).finish();

    }

    /**
     * The target class is looked up by the name in the main_core_activity string resource. If the
     * lookup fails the error is only logged and the current activity stays open.
     */
    public static void startFromDrip(Activity activity, boolean isCamera, boolean containSticker, boolean isFromCollage, boolean is_from_edit_activity) {


        try {
            Class<?> classOne = Class.forName(activity.getString(R.string.main_core_activity));
            Intent myIntent = new Intent(activity, classOne);
            myIntent.putExtra("from_edit_image_activity", is_from_edit_activity);
            myIntent.putExtra("from_collage", isFromCollage);
            myIntent.putExtra("arg_is_camera", isCamera);
            myIntent.putExtra("contain_sticker", containSticker);
            activity.startActivity(myIntent);
            activity.finish();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }


    }

    public Bitmap oraginal;


    /**
     * Shows the filter list and hides the colour row.
     */
    public void openDripBg(View v) {
        style_ll.setVisibility(View.GONE);
        dripFiltersRecycler.setVisibility(View.VISIBLE);


    }

    private ShimmerFrameLayout mShimmerViewContainer1;

    RelativeLayout rel;

    /**
     * Shows the colour row and hides the filter list.
     */
    public void openDripColor(View v) {
        dripFiltersRecycler.setVisibility(View.GONE);
        style_ll.setVisibility(View.VISIBLE);

    }


    /**
     * Gesture state for onTouch1; mode is 0 when idle, 1 while dragging and 2 while pinching.
     */
    Matrix matriximageViewCenter = null;
    PointF mid = new PointF();
    int mode = 0;
    float oldDist = 1f;
    float rotationDelta = -1;
    Matrix savedMatrix = new Matrix();
    float startRotation;
    float newRot;
    float lastXDiff;
    /**
     * Last pinch ratio, passed to paintBitmaps on colour taps and drags.
     */
    float scale = 1;


    PointF start = new PointF();
    PointF startMove = new PointF();

    public int mCount = 0;
    /**
     * Running drag totals: leftDx widens the right fill band and underHeight feeds the
     * early-return check.
     */
    int leftDx = 0;
    int underHeight = 0;
    public Bitmap mainBitmapColor = null;
    public Matrix matrix = null;


    /**
     * Touch points go through the inverse of mainImage's matrix, so x and y are in bitmap pixels
     * and drag deltas move the strip in the same units it is drawn in. Every path returns true, so
     * the view keeps getting the rest of the gesture.
     */
    public boolean onTouch1(View v, MotionEvent event) {

        if (!isReady) {
            return true;
        }
        isShowHelp = true;

        Matrix inverse = new Matrix();
        mainImage.getImageMatrix().invert(inverse);
        float[] touchPoint = new float[]{event.getX(), event.getY()};
        inverse.mapPoints(touchPoint);
        int x = (int) touchPoint[0];
        int y = (int) touchPoint[1];
        ImageView view = (ImageView) v;
        Log.d("hhhhhhhhhhh3=", view.getHeight() + "");

        final float currentScale;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Saves the matrix and records the start point both in screen and in bitmap
            // coordinates.
            case MotionEvent.ACTION_DOWN:

                savedMatrix.set(matrix);

                start.set(event.getX(), event.getY());
                startMove.set(x, y);

                mode = 1;

                break;
            // Records the starting finger distance, midpoint and angle for the pinch.
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                lastXDiff = event.getX(0) - event.getX(1);

                savedMatrix.set(matrix);
                midPoint(mid, event);
                mode = 2;

                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                startRotation = rotation(event);
                break;
            // The negated scale only equals -1 when scale is exactly 1, and only then does
            // paintBitmaps reset the matrix. Releasing after a 1.5x pinch passes -1.5 and keeps
            // it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;

                currentScale = -scale;


                paintBitmaps(0, 0, true, currentScale, -5, mainBitmapColor, cropBtimap);

                break;
            case MotionEvent.ACTION_MOVE:
                // The matrix goes back to the one saved at touch-down and is shifted by the screen
                // movement since the previous event. The strip moves by the matching bitmap-pixel
                // delta, and both start points then advance, so each event handles only its own
                // increment.
                if (mode == 1) {

                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - start.x, event.getY()
                            - start.y);

                    float dx = x - startMove.x;
                    float dy = y - startMove.y;

                    paintBitmaps((int) dx, (int) dy, true, scale, -4, mainBitmapColor, cropBtimap);

                    start.set(event.getX(), event.getY());
                    startMove.set(x, y);

                } else if (mode == 2) {


                    float newDist = spacing(event);
                    // Spans of 10 px or less are skipped. Otherwise scale is the span ratio, so
                    // 200 px growing to 300 px gives 1.5, applied around the finger midpoint, and
                    // the angle change rotates around the view centre.
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        scale = newDist / oldDist;
                        XX = (mid.x);
                        YY = (mid.y);

                        matrix.postScale(scale, scale, mid.x, mid.y);


                        if (lastEvent != null) {

                            newRot = rotation(event);

                            rotationDelta = newRot - startRotation;

                            matrix.postRotate(rotationDelta, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                        }

                        float currentXDiff = event.getX(0) - event.getX(1);

                        // The strip size follows the matrix's horizontal scale, read inside
                        // paintBitmaps; code -4 shows the guide line while pinching.
                        currentScale = scale;

                        paintBitmaps(0, 0, true, currentScale, -4, mainBitmapColor, cropBtimap);

                        lastXDiff = currentXDiff;
                    }
                }

                break;
        }


        return true;
    }


    /**
     * Determine the space between the first two fingers
     */
    private float spacing(MotionEvent event) {
        // Fingers 3 px apart in x and 4 px apart in y give 5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle of the line from the second finger to the first, in degrees from -180 to 180.
     */
    private float rotation(MotionEvent event) {
        double radians = Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1));
        return (float) Math.toDegrees(radians);
    }

    /**
     * Calculate the mid point of the first two fingers
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Averages the first two pointers, so (0,0) and (100,40) give (50,20).
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Finger coordinates stored when the pinch starts; here it only needs to be non-null for
     * rotation to apply.
     */
    float[] lastEvent;

}
