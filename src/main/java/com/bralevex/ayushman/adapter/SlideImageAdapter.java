/*
 * Binds banner slides from a list of SlideImageData, loading each banner through Glide with a
 * dummy placeholder. The slide index is stored as the image view id, and the click handler reads
 * it back to pick the slide whose link image, current drawable and Type go to the dialog.
 */
package com.bralevex.ayushman.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralevex.ayushman.GlobalAyushmaanActivity;
import com.bralevex.ayushman.R;
import com.bralevex.ayushman.models.DB.SlideImageData;
import com.bralevex.ayushman.util.CommanFunctions;
import com.bralevex.ayushman.util.KeyUtils;

import java.util.List;

/**
 * A banner carousel. Tapping a banner opens the full-image dialog with that banner's link image.
 */
public class SlideImageAdapter extends RecyclerView.Adapter<SlideImageAdapter.ViewHolder> {

    /**
     * Used directly without a copy, and must be non-null because getItemCount reads its size.
     */
    private List<SlideImageData> data;
    private String Type;

    public SlideImageAdapter(List<SlideImageData> data, String type) {
        this.data = data;
        Type = type;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView swipeImage;
        CardView imageCard;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            swipeImage = itemView.findViewById(R.id.image);
            imageCard = itemView.findViewById(R.id.image_card);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R
                .layout.item_shop_card, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

        SlideImageData slideItem = data.get(i);
        // The index stored here is what the click handler reads back to find this slide.
        holder.swipeImage.setId(i);


        String url = slideItem.getBanner_image();


        // Any exception thrown while starting the load is printed, and the click listener below is
        // still attached.
        try {
            Glide.with(GlobalAyushmaanActivity.getContext()).load(url)
                    .thumbnail(KeyUtils.thumbnailSlide)
                    .placeholder(R.drawable.dummy_banner)
                    .into(holder.swipeImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.swipeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //view.getId() gets the row id in this case.
                int id = view.getId();
                //Then uses the id to get your data
                String url = data.get(id).getLink_image();
                // The dialog is opened with the global context from GlobalAyushmaanActivity, since
                // this adapter holds no context of its own.
                CommanFunctions.dialogFullImage(GlobalAyushmaanActivity.getContext(), url, holder.swipeImage.getDrawable(), Type);
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }
}
