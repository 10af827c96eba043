/*
 * Lists apps from a ModelAds list in a RecyclerView, one row per entry, each showing the app's
 * name and icon, and opens the store page for the package of the row that is tapped. The adapter
 * keeps the list it was given rather than a copy. getItemCount and each bind read whatever that
 * list holds at the time, so a change shows only after the caller notifies the adapter.
 */
package ixvatec.pixelapps.editorphoto.Tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ixvatec.pixelapps.editorphoto.R;

public class AfterStartActivity extends RecyclerView.Adapter<AfterStartActivity.ViewHolder> {

    /**
     * This empty list is always replaced by the constructor's argument, so a null argument leaves
     * the field null.
     */
    ArrayList<ModelAds> modelAdsArrayList = new ArrayList<>();
    private Context context;

    public AfterStartActivity(Context context, ArrayList<ModelAds> modelAdsArrayList) {
        this.context = context;
        this.modelAdsArrayList = modelAdsArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {// called to create new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applistitem2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtappname.setText(modelAdsArrayList.get(position).getAppName());
        // Selecting the TextView is what lets a marquee ellipsize scroll a long name, if the
        // layout asks for one.
        holder.txtappname.setSelected(true);
        // Glide loads the icon asynchronously and passes the value from getAppIcon straight to
        // load.
        Glide.with(context).load(modelAdsArrayList.get(position).getAppIcon()).into(holder.txtappIcon);

        holder.txtRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the position captured at bind time, so the tap reads whichever
                // entry sits at that index when it happens.
                String appPackageName = modelAdsArrayList.get(position).getAppPackageName();
                // Any app that handles this web URL can take the intent, such as a browser or the
                // store app.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelAdsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtappname;
        private ImageView txtappIcon;
        RelativeLayout txtRelative;

        public ViewHolder(View view) {
            super(view);
            txtappname = (TextView) view.findViewById(R.id.txtname);
            txtappIcon = (ImageView) view.findViewById(R.id.imglogo);
            txtRelative = (RelativeLayout) view.findViewById(R.id.lin1);
        }
    }
}
