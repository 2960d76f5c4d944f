/*
 * Displays product rows in a RecyclerView, binding each row from filterList, a filtered copy of
 * productList. onBindViewHolder fills in the name, molecule, packing, price and an offer or NEW
 * badge, and picks an accent color from Type. It also loads the thumbnail with Glide and stores
 * the row position as the view ids, so the click listeners can fetch the item for the full-image
 * or detail dialog. filter() rebuilds filterList by case-insensitive text match on a posted
 * Runnable, then asks the Activity to refresh the list on its UI thread.
 */
package com.bralevex.ayushman.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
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
import com.bralevex.ayushman.models.DB.AllProductData;
import com.bralevex.ayushman.util.CommanFunctions;
import com.bralevex.ayushman.util.KeyUtils;

import java.util.ArrayList;
import java.util.List;

public class AllProductAdapter extends RecyclerView.Adapter<AllProductAdapter.MyViewHolder> {

    private List<AllProductData> productList;
    /**
     * Rows are bound from this copy of productList, made in the constructor. Later changes to
     * productList show only after filter() rebuilds it.
     */
    private List<AllProductData> filterList;
    Context context;
    /**
     * Chooses the accent color in onBindViewHolder and is passed on to both dialogs. It is
     * compared with equalsIgnoreCase, so a null value throws inside the bind's try block and
     * leaves the row unbound.
     */
    String Type;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, price, salt, monoPacking, shiping, total, discount;
        ImageView productImage, offerImage;
        LinearLayout productLayout;
        public MyViewHolder(View view) {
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

    public AllProductAdapter(Context context, List<AllProductData> productList, String type) {
        this.productList = productList;
        this.context = context;
        filterList = new ArrayList<>();
        filterList.addAll(this.productList);
        Type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_product_style, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            // A holder marked not recyclable is not returned to RecyclerView's pool for reuse, so
            // each bound row keeps its own views and listeners.
            holder.setIsRecyclable(false);
            final AllProductData product = filterList.get(position);

            // The row position is stored as the view id, and the click listeners below read it
            // back to index filterList. A rebind after filter() sets it again for the new list.
            holder.productImage.setId(position);
            holder.productLayout.setId(position);
            holder.salt.setText(product.getMolcule());
            holder.name.setText(product.getProduct_name().toString());
            int prim = context.getResources().getColor(R.color.colorPrimary);

            // HBU and PSD types swap in their own primary color, and any other value keeps
            // colorPrimary. The chosen int is written straight into the font tags below.
            if (Type.equalsIgnoreCase(KeyUtils.ShowInHBU)) {
                prim = context.getResources().getColor(R.color.hbu_colorPrimary);
            } else if (Type.equalsIgnoreCase(KeyUtils.ShowInPSD)) {
                prim = context.getResources().getColor(R.color.psd_colorPrimary);
            }

            holder.monoPacking.setText(Html.fromHtml("<font color=" + prim + "> Mono Packing: </font>" + product.getMono_packing().toString()));
            holder.shiping.setText(Html.fromHtml("<font color=" + prim + "> Shipper Quantity: </font>" + product.getShipper_quantity().toString()));

            // Badge tint is prim for a discount, offer_bg for a new product, and 0 when no badge
            // is shown. A discount is checked first, so a discounted new product shows its
            // percentage rather than NEW.
            int color = 0;
            if (product.getDiscount() > 0) {
                holder.offerImage.setVisibility(View.VISIBLE);
                color = prim;

                holder.offerImage.setImageResource(R.drawable.new_offer2);

                holder.discount.setVisibility(View.VISIBLE);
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
                }
            }
            CommanFunctions.setImagecolor(holder.offerImage, 0, color);

            // The discounted price is MRP minus MRP times discount over 100. For example, MRP 200
            // with discount 15 gives 30 off, so price reads 170.00, total shows the original
            // 200.00, and the label reads the discount value followed by % and Off on a new line.
            if (product.getDiscount() > 0) {
                holder.total.setVisibility(View.VISIBLE);
                double mainprice = product.getMrp();

                double disprice = (mainprice * product.getDiscount()) / 100;

                double amountPrice = product.getMrp() - disprice;
                holder.price.setText(Html.fromHtml("<font color=" + prim + "> " + context.getString(R.string.mrp) + "</font> " + "\u20B9" + String.format("%.2f", amountPrice) + "  "));

                holder.total.setText(Html.fromHtml(" \u20B9" + String.format("%.2f", product.getMrp()) + " "));
                holder.discount.setText(Html.fromHtml("" + product.getDiscount() + " % <br>Off"));
                holder.discount.setRotation(20);
            } else {
                holder.total.setVisibility(View.GONE);
                holder.price.setText(Html.fromHtml("<font color=" + prim + ">" + context.getString(R.string.mrp) + "</font > " + "\u20B9" + String.format("%.2f", product.getMrp())));
            }

            // Glide shows a reduced thumbnail first and product_dummyimg until the image arrives.
            // The request goes through GlobalAyushmaanActivity.getContext() rather than this
            // adapter's context.
            String url = product.getProduct_image();
            Glide.with(GlobalAyushmaanActivity.getContext()).load(url)
                    .thumbnail(KeyUtils.thumbnailSize)
                    .placeholder(R.drawable.product_dummyimg)
                    .into(holder.productImage);

            // Passes the large image URL together with the drawable currently shown in this row's
            // image view.
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //view.getId() gets the row id in this case.
                    int id = view.getId();
                    //Then uses the id to get your data
                    String url = filterList.get(id).getProduct_larg_image();
                    CommanFunctions.dialogFullImage(context, url, holder.productImage.getDrawable(), Type);
                }
            });

            // A tap anywhere in the row layout opens the product detail dialog for the same
            // filterList item, again found through the stored position id.
            holder.productLayout.setOnClickListener(view -> {
                int id = view.getId();
                String largeUrl = filterList.get(id).getProduct_larg_image();
                CommanFunctions.dialogProductDetail(context, largeUrl, holder.productImage.getDrawable(), filterList.get(id), Type);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return filterList != null ? filterList.size() : 0;
    }

    /**
     * Rebuilds filterList from productList. Empty or null text restores every item. Otherwise it
     * keeps items whose name, indication, molecule or therapy contains the text, ignoring case, so
     * all four must be non-null. context must be an Activity for the final refresh.
     */
    public void filter(final String text) {

        // new Handler() binds to the calling thread's Looper, so the rebuild runs later on that
        // same thread, after filter() has returned. The caller must be on a thread that has a
        // Looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                // clear the filter list
                filterList.clear();

                // if the search text is empty, then add back
                // all the items from the full list
                if (TextUtils.isEmpty(text)) {
                    // Restoring copies the current contents of productList, so items added to it
                    // since construction appear here.
                    filterList.addAll(productList);

                } else {

                    // Both sides are lowercased before contains(). For example, the text "para"
                    // keeps a product whose molecule is "Paracetamol".
                    for (AllProductData data : productList) {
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
                        // Rebinds every visible row, which also resets the position ids used by
                        // the click listeners.
                        notifyDataSetChanged();

                    }
                });
            }
        });
    }
}
