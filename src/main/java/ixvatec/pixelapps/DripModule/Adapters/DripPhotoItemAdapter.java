/*
 * Lists drip pattern names in a RecyclerView, showing each as an icon loaded from assets and
 * keeping one item highlighted. Binding gives each view the unselected frame and then marks the
 * stored selection, which defaults to position 0, "none". A click moves the highlight from the
 * stored view to the tapped one and reports the view and its name through the click interface.
 * Binding and the click handlers share the selected position and view, so the highlight stays
 * right as rows are recycled.
 */
package ixvatec.pixelapps.DripModule.Adapters;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ixvatec.pixelapps.DripModule.DripUtils.Utils;
import ixvatec.pixelapps.editorphoto.R;

public class DripPhotoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  ImageView imageView = null;
  /**
   * Position of the highlighted item; -1 means nothing is chosen yet, which lets binding pick
   * position 0.
   */
  int currentPhotoSelection = -1;
  ArrayList<String> dripphotoItemList = new ArrayList<>();
  public ImageView noneImage = null;
  IDripItemClick iDripItemClick;
  public Context mcontext;
  RecyclerView recylceView;

  public DripPhotoItemAdapter(IDripItemClick iDripItemClick, Context context) {
    this.iDripItemClick = iDripItemClick;
    mcontext = context;
    // Order matters: index 0 is the "none" entry, and getFirst relies on the first pattern being
    // at index 1.
    dripphotoItemList.add("none");
    dripphotoItemList.add("drip_7");
    dripphotoItemList.add("drip_4");
    dripphotoItemList.add("drip_5");
    dripphotoItemList.add("drip_3");
    dripphotoItemList.add("drip_6");
    dripphotoItemList.add("drip_2");
    dripphotoItemList.add("drip_1");
    dripphotoItemList.add("drip_8");
    dripphotoItemList.add("drip_33");
    dripphotoItemList.add("drip_9");
    dripphotoItemList.add("drip_10");
    dripphotoItemList.add("drip_11");
    dripphotoItemList.add("drip_12");
    dripphotoItemList.add("drip_14");
    dripphotoItemList.add("drip_15");
    dripphotoItemList.add("drip_21");
  }

  public String getFirst() {
    // Returns the first real pattern, skipping "none" at index 0; with this list that is "drip_7".
    return dripphotoItemList.get(1);
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.drip_image_item, null));
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    final ImageView item = ((ViewHolder) holder).setItem(dripphotoItemList.get(position));
    // Each bound view first gets the unselected frame, because a recycled view may still show the
    // highlight from an earlier row.
    setBackgroundDrawable(item, true);

    // Restores the highlight when the selected item is bound again after scrolling, and keeps
    // this view as the one a later click clears.
    if (currentPhotoSelection == position) {
      setBackgroundDrawable(item, false);
      imageView = item;
    }
    // When position 0 is bound and nothing is selected yet, "none" becomes the selected default.
    if (currentPhotoSelection == -1 && position == 0) {
      setBackgroundDrawable(item, false);
      imageView = item;
      currentPhotoSelection = 0;
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Clears the highlight on the previously selected view before the tapped one is marked.
        if (imageView != null) {
          setBackgroundDrawable(imageView, true);
        }
        setBackgroundDrawable(item, false);
        currentPhotoSelection = position;
        imageView = item;
        iDripItemClick.onclick(item, dripphotoItemList.get(position));
      }
    });
  }

  /**
   * true draws the transparent select_rect_trans frame for unselected items and false the
   * select_rect frame for the selected one; below API 16 the older setBackgroundDrawable is
   * called, since setBackground does not exist there.
   */
  public void setBackgroundDrawable(ImageView imageView, boolean bool) {
    int current = android.os.Build.VERSION.SDK_INT;
    if (bool) {
      if (current < Build.VERSION_CODES.JELLY_BEAN) {
        imageView.setBackgroundDrawable(
            ContextCompat.getDrawable(this.mcontext, R.drawable.select_rect_trans));
      } else {
        imageView.setBackground(
            ContextCompat.getDrawable(this.mcontext, R.drawable.select_rect_trans));
      }
    } else if (current < Build.VERSION_CODES.JELLY_BEAN) {
      imageView.setBackgroundDrawable(
          ContextCompat.getDrawable(this.mcontext, R.drawable.select_rect));
    } else {
      imageView.setBackground(ContextCompat.getDrawable(this.mcontext, R.drawable.select_rect));
    }
  }

  @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    this.recylceView = recyclerView;
  }

  @Override public int getItemCount() {
    return dripphotoItemList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ViewHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.drip_image_view_icon);
    }

    /**
     * Loads the icon from assets as the name plus "_icon.png", so "drip_4" becomes
     * "drip_4_icon.png", and returns the view so binding can style it.
     */
    public ImageView setItem(String item) {
      Log.e("Pattern",item + "_icon.png");
      imageView.setImageBitmap(
          Utils.getBitmapFromAsset(mcontext, item + "_icon.png"));
      if ("none".equals(item)) {
        noneImage = imageView;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
          imageView.setBackgroundDrawable(
              ContextCompat.getDrawable(mcontext, R.drawable.select_rect));
        } else {
          imageView.setBackground(ContextCompat.getDrawable(mcontext, R.drawable.select_rect));
        }
      }
      return imageView;
    }
  }

  /**
   * Receives the tapped icon view and its pattern name, such as "none" or "drip_7".
   */
  public interface IDripItemClick {
    void onclick(ImageView imageView, String filterName);
  }
}
