/*
 * Lists sticker names in a RecyclerView as icons loaded from assets and keeps one item
 * highlighted. Binding gives each view the transparent frame, then marks the stored selection,
 * which defaults to position 0, "sticker_3". A click moves the highlight from the stored view to
 * the tapped one, updates the selection and passes the view and name to the click interface.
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

public class DripStickerItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  ImageView imageView = null;
  /**
   * Stays -1 until position 0 is first bound; after that it always holds a list index.
   */
  int currentSelection = -1;
  ArrayList<String> stringArrayList = new ArrayList<>();
  public ImageView noneImage = null;
  IDripStickerItemClick iDripStickerItemClick;
  public Context mContext;
  RecyclerView recyclerView;

  public DripStickerItemAdapter(IDripStickerItemClick iDripStickerItemClick, Context context) {
    this.iDripStickerItemClick = iDripStickerItemClick;
    this.mContext = context;
    // Index 0, "sticker_3", becomes the default selection on the first bind.
    stringArrayList.add("sticker_3");
    stringArrayList.add("sticker_4");
    stringArrayList.add("sticker_5");
    stringArrayList.add("sticker_6");
    stringArrayList.add("sticker_7");
    stringArrayList.add("sticker_8");
    stringArrayList.add("sticker_9");
    stringArrayList.add("sticker_10");
    stringArrayList.add("sticker_11");
    stringArrayList.add("sticker_1");
    stringArrayList.add("sticker_2");
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.sticker_view_item, null));
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
    final ImageView item = ((ViewHolder) holder).setItem(stringArrayList.get(position));
    // Resets the frame first, since RecyclerView reuses views that may still show another row's
    // highlight.
    setBackgroundDrawable(item, true);

    if (currentSelection == position) {
      setBackgroundDrawable(item, false);
      imageView = item;
    }
    if (currentSelection == -1 && position == 0) {
      setBackgroundDrawable(item, false);
      imageView = item;
      currentSelection = 0;
    }
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Removes the highlight from the last selected view before the tapped one is highlighted.
        if (imageView != null) {
          setBackgroundDrawable(imageView, true);
        }
        setBackgroundDrawable(item, false);
        currentSelection = position;
        imageView = item;
        // Looks up the name by the position captured when this row was bound.
        iDripStickerItemClick.onclick(item, stringArrayList.get(position));
      }
    });
  }

  /**
   * true gives the transparent unselected frame and false the select_rect selected frame; API
   * levels below 16 use setBackgroundDrawable, which setBackground replaced.
   */
  public void setBackgroundDrawable(ImageView imageView, boolean bool) {
    int current = android.os.Build.VERSION.SDK_INT;
    if (bool) {
      if (current < Build.VERSION_CODES.JELLY_BEAN) {
        imageView.setBackgroundDrawable(
            ContextCompat.getDrawable(this.mContext, R.drawable.select_rect_trans));
      } else {
        imageView.setBackground(
            ContextCompat.getDrawable(this.mContext, R.drawable.select_rect_trans));
      }
    } else if (current < Build.VERSION_CODES.JELLY_BEAN) {
      imageView.setBackgroundDrawable(
          ContextCompat.getDrawable(this.mContext, R.drawable.select_rect));
    } else {
      imageView.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.select_rect));
    }
  }

  @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override public int getItemCount() {
    return stringArrayList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ViewHolder(View view) {
      super(view);
      imageView = view.findViewById(R.id.drip_image_view_icon);
    }

    public ImageView setItem(String item) {
      Log.e("Stickerss", item + ".png");
      // The asset file is the name plus ".png", so "sticker_10" loads "sticker_10.png".
      imageView.setImageBitmap(
          Utils.getBitmapFromAsset(mContext, item + ".png"));
      if ("none".equals(item)) {
        noneImage = imageView;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
          imageView.setBackgroundDrawable(
              ContextCompat.getDrawable(mContext, R.drawable.select_rect));
        } else {
          imageView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.select_rect));
        }
      }
      return imageView;
    }
  }

  /**
   * Called on each tap with the icon view and its sticker name.
   */
  public interface IDripStickerItemClick {
    void onclick(ImageView imageView, String stickerName);
  }
}
