/*
 * Binds product rows from filterList, a filtered copy of productList, using the all_product_style
 * row layout. Each row gets its name, molecule, packing, price with optional discount, an offer or
 * NEW badge and a Glide thumbnail. The row position is stored as the view ids so the click
 * handlers can fetch the item for the full-image or product detail dialog. filter() rebuilds
 * filterList by case-insensitive text match on a posted Runnable and refreshes the list on the
 * Activity's UI thread.
 */
package com.bralevex.ayushman.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bralevex.ayushman.R;
import com.bralevex.ayushman.models.DB.AllProductData;
import com.bralevex.ayushman.photoview.PhotoView;
import com.bralevex.ayushman.util.CommanFunctions;
import com.bralevex.ayushman.util.KeyUtils;

import java.util.ArrayList;
import java.util.List;

public class NewProductAdapter extends RecyclerView.Adapter<NewProductAdapter.MyViewHolder> {

    private List<AllProductData> productList;
    /**
     * A copy of productList made at construction. Changes to productList appear only after
     * filter().
     */
    private List<AllProductData> filterList;
    private Context context;
    /**
     * Forwarded unchanged to both dialogs. Unlike in the accent color logic elsewhere, it plays no
     * part in binding here.
     */
    private String Type;
    PhotoView fullsize;

    private ScaleGestureDetector scaleGestureDetector;
    private Matrix matrix = new Matrix();

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, price, salt, monoPacking, shiping, total, discount;
        ImageView productImage, offerImage;
        LinearLayout productLayout;

        MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.product_name);
            monoPacking = view.findViewById(R.id.mono_packing);
            shiping = view.findViewById(R.id.shiping);
            price = view.findViewById(R.id.price);
            total = view.findViewById(R.id.total);
            discount = view.findViewById(R.id.discounts);
            productImage = view.findViewById(R.id.image);
            offerImage = view.findViewById(R.id.offer_image);
            salt = view.findViewById(R.id.salt);
            productLayout = view.findViewById(R.id.product_layout);
        }
    }

    public NewProductAdapter(Context context, List<AllProductData> productList, String type) {
        this.productList = productList;
        this.context = context;
        this.Type = type;
        filterList = new ArrayList<>();
        filterList.addAll(this.productList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_product_style, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Binding has no exception guard, so a null name, packing, shipper quantity or new-product
        // flag throws out of onBindViewHolder.
        final AllProductData product = filterList.get(position);
        // Stores the row position as the view id so the click listeners can index filterList. A
        // rebind after filter() sets it again.
        holder.productImage.setId(position);
        holder.productLayout.setId(position);
        holder.salt.setText(product.getMolcule());
        holder.name.setText(product.getProduct_name().toString());

        // Only colorPrimary is used here, embedded as an int in the font tags below.
        int prim = context.getResources().getColor(R.color.colorPrimary);

        holder.monoPacking.setText(Html.fromHtml("<font color=" + prim + "> Mono Packing: </font>" + product.getMono_packing().toString()));
        holder.shiping.setText(Html.fromHtml("<font color=" + prim + "> Shipper Quantity: </font>" + product.getShipper_quantity().toString()));

        int color = 0;
        if (product.getDiscount() > 0) {
            holder.offerImage.setVisibility(View.VISIBLE);
            color = prim;

            holder.offerImage.setImageResource(R.drawable.new_offer2);

            holder.discount.setVisibility(View.VISIBLE);
            // Reset to 0 because a holder reused from a NEW row would otherwise keep its 20 degree
            // tilt.
            holder.discount.setRotation(0);
        } else {
            if (product.getNew_product().trim().equalsIgnoreCase("Y")) {
                holder.offerImage.setVisibility(View.VISIBLE);
                color = holder.offerImage.getResources().getColor(R.color.offer_bg);
                holder.offerImage.setImageResource(R.drawable.new_offer2);
                holder.discount.setVisibility(View.VISIBLE);
                holder.discount.setText("NEW");
                holder.discount.setRotation(20);
            } else {
                holder.offerImage.setVisibility(View.GONE);
                // Hiding the label too keeps a reused holder from showing an earlier row's
                // discount or NEW text.
                holder.discount.setVisibility(View.GONE);
            }
        }
        CommanFunctions.setImagecolor(holder.offerImage, 0, color);

        // For example, MRP 80 with discount 25 gives 20 off, so price reads 60.00 and total reads
        // 80.00.
        if (product.getDiscount() > 0) {
            holder.total.setVisibility(View.VISIBLE);
            double mainprice = product.getMrp();

            double disprice = (mainprice * product.getDiscount()) / 100;

            double amountPrice = product.getMrp() - disprice;


            holder.price.setText(Html.fromHtml("<font color=" + prim + ">" + context.getString(R.string.mrp) + "</font>" + "\u20B9" + String.format("%.2f", amountPrice) + "  "));

            // total is set as plain text, and the discount label breaks with a newline character
            // rather than an HTML line break.
            holder.total.setText(" \u20B9" + String.format("%.2f", product.getMrp()) + " ");
            holder.discount.setText("" + product.getDiscount() + " % " + "\nOff");
        } else {
            holder.total.setVisibility(View.GONE);
            holder.price.setText(Html.fromHtml("<font color=" + prim + ">" + context.getString(R.string.mrp) + "</font > " + "\u20B9" + String.format("%.2f", product.getMrp())));
        }

        String url = product.getProduct_image();
        // Glide is scoped to the adapter's context here, so loads follow its lifecycle when that
        // context is an Activity.
        Glide.with(context).load(url)
                .thumbnail(KeyUtils.thumbnailSize)
                .placeholder(R.drawable.product_dummyimg)
                .into(holder.productImage);

        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //view.getId() gets the row id in this case.
                int id = view.getId();
                //Then uses the id to get your data
                String url = filterList.get(id).getProduct_larg_image();
                // Opens the full-image dialog with the item's large image URL and the drawable
                // currently shown in the row.
                CommanFunctions.dialogFullImage(context, url, holder.productImage.getDrawable(), Type);
            }
        });

        holder.productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                String url = filterList.get(id).getProduct_larg_image();
                // Looks up the same filterList entry through the stored id and opens its detail
                // dialog.
                CommanFunctions.dialogProductDetail(context, url, holder.productImage.getDrawable(), filterList.get(id), Type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterList != null ? filterList.size() : 0;
    }

    /**
     * Rebuilds filterList from productList. Empty or null text restores every item. Otherwise it
     * keeps items whose name, indication, molecule or therapy contains the text, ignoring case, so
     * all four must be non-null. context must be an Activity for the refresh.
     */
    public void filter(final String text) {

        // new Handler() uses the calling thread's Looper, so the rebuild runs after filter()
        // returns and requires a Looper on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                // clear the filter list
                filterList.clear();

                // if the search text is empty, then add back
                // all the items from the full list
                if (TextUtils.isEmpty(text)) {
                    // Restoring copies productList as it is now, so items added to it since
                    // construction appear.
                    filterList.addAll(productList);

                } else {

                    for (AllProductData data : productList) {
                        // Text and fields are both lowercased, so "cough" matches an indication of
                        // "Dry Cough".
                        if (data.getProduct_name().toLowerCase().contains(text.toLowerCase())
                                || data.getIndication().toLowerCase().contains(text.toLowerCase())
                                || data.getMolcule().toLowerCase().contains(text.toLowerCase())
                                || data.getTherapy().toLowerCase().contains(text.toLowerCase())
                        ) {
                            filterList.add(data);

                        }
                    }
                }

                // trigger filter in the UI thread
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rebinds every visible row, resetting the position ids read by the click
                        // listeners.
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

}
