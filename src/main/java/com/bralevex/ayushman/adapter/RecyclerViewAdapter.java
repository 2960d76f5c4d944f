/*
 * Shows division tiles, each with a name and a Glide-loaded image, sized to about half the screen
 * width. Screen metrics are read once in the constructor, so a later size change is not reflected
 * until a new adapter is built.
 */
package com.bralevex.ayushman.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralevex.ayushman.GlobalAyushmaanActivity;
import com.bralevex.ayushman.R;
import com.bralevex.ayushman.models.DB.DivisionData;
import com.bralevex.ayushman.util.KeyUtils;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    List<DivisionData> DashboardList;
    private Context context;
    private DisplayMetrics metrics;
    private int width = 0, height = 0;

    public RecyclerViewAdapter(Context context, List<DivisionData> DashboardList) {
        this.context = context;
        this.DashboardList = DashboardList;
        metrics = context.getApplicationContext().getResources().getDisplayMetrics(); // screen size in pixels
        width = metrics.widthPixels;
        height = metrics.heightPixels;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        LinearLayout main_layout;
        ImageView imageView;

        ViewHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.dashboard_text);
            main_layout = v.findViewById(R.id.main);
            imageView = v.findViewById(R.id.dashboard_image);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_view_items, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DivisionData dashboardData = DashboardList.get(position);
        holder.textView.setText(dashboardData.getName());
        // A TextView must be selected for marquee scrolling to run, if its layout enables it.
        holder.textView.setSelected(true);
        holder.textView.setTextColor(context.getResources().getColor(R.color.black_text));
        // Each tile is half the screen width minus 10 pixels wide and half the width minus 5 tall.
        // On a 1080 pixel wide screen that gives 530 by 535. These params replace whatever the
        // layout set for main.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 2 - 10, width / 2 - 5);
        holder.main_layout.setLayoutParams(layoutParams);

        String url = dashboardData.getImage_url();
        // Shows the biocard drawable until the image loads, with a reduced thumbnail first.
        Glide.with(GlobalAyushmaanActivity.getContext()).load(url)
                .thumbnail(KeyUtils.thumbnailSize)
                .placeholder(R.drawable.biocard)
                .into(holder.imageView);

    }

    @Override
    public int getItemCount() {
        return DashboardList.size();
    }
}
