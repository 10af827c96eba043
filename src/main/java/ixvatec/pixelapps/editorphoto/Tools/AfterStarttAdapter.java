/*
 * Shows a single RecyclerView row that promotes one app picked at random from a ModelAds list, or
 * a coming-soon placeholder when the list is empty. Each bind draws a fresh index, so rebinding
 * the row can show a different app. The tap handler opens the store page of the app drawn at that
 * bind. The list is held as given, not copied, and is read both when binding and when clicking.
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
import java.util.Random;

import ixvatec.pixelapps.editorphoto.R;

public class AfterStarttAdapter extends RecyclerView.Adapter<AfterStarttAdapter.ViewHolder> {

    ArrayList<ModelAds> modelAdsArrayList = new ArrayList<>();
    private Context context;

    public AfterStarttAdapter(Context context, ArrayList<ModelAds> modelAdsArrayList) {
        this.context = context;
        this.modelAdsArrayList = modelAdsArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {// called to create new view
        // The applistitem layout carries both the app view and the placeholder, and the bind
        // chooses between them.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.applistitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Random Data of List Start.........
        if (modelAdsArrayList.size() > 0) {
            holder.realdata.setVisibility(View.VISIBLE);
            Random random = new Random();
            // nextInt(size) returns 0 to size-1, so with 3 apps the index is 0, 1 or 2, each
            // equally likely.
            final int randomPosition = random.nextInt(modelAdsArrayList.size());
            holder.txtName.setText(modelAdsArrayList.get(randomPosition).getAppName());
            holder.txtName.setSelected(true);
            Glide.with(context).load(modelAdsArrayList.get(randomPosition).getAppIcon()).into(holder.imgIcone);

            holder.relLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap uses randomPosition from this bind, so it targets the app whose name
                    // and icon were drawn, reading the list by that index at tap time.
                    String appPackageName = modelAdsArrayList.get(randomPosition).getAppPackageName();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));

                }
            });
        } else {
            // Only the placeholder's visibility is set here; realdata keeps the visibility it
            // already has.
            holder.coingsoon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Always one row, even for an empty list, which shows the placeholder.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txtName;
        private ImageView imgIcone;
        RelativeLayout relLayout, realdata, coingsoon;

        public ViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txtname);
            imgIcone = (ImageView) view.findViewById(R.id.imglogo);
            relLayout = (RelativeLayout) view.findViewById(R.id.lin1);
            realdata = (RelativeLayout) view.findViewById(R.id.realdata);
            coingsoon = (RelativeLayout) view.findViewById(R.id.commingsoon);
        }
    }
}
