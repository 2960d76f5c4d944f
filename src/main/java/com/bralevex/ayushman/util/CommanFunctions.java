/*
 * Static UI and connectivity helpers. checkConnection reports whether a Wi-Fi or mobile network is
 * active. dialogProductDetail fills a full-screen dialog with one product's fields and computes a
 * discounted price. Tapping the product image opens dialogFullImage, which shows the image in a
 * zoomable PhotoView. setImagecolor tints and rotates an icon and is used to color the detail
 * dialog's back button.
 */
package com.bralevex.ayushman.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bralevex.ayushman.R;
import com.bralevex.ayushman.models.DB.AllProductData;
import com.bralevex.ayushman.photoview.PhotoView;

public class CommanFunctions {

    /**
     * Returns true only when an active network exists and its type is Wi-Fi or mobile; no network,
     * or any other type, gives false.
     */
    public static boolean checkConnection(Context context) {
        boolean isConnected = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                isConnected = true;
            } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                isConnected = true;
            }
        }
        return isConnected;
    }

    /**
     * Opens a cancelable full-screen dialog whose back button dismisses it; type is not read.
     */
    public static void dialogFullImage(Context context, String url, Drawable drawable, String type) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        dialog.setContentView(R.layout.full_image);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        PhotoView photoView = dialog.findViewById(R.id.fullsize);
        ImageView back_button = dialog.findViewById(R.id.back_button);
        back_button.setOnClickListener(v -> {
            dialog.dismiss();
        });
        int color = context.getResources().getColor(R.color.colorPrimary);
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(40f);
        circularProgressDrawable.setColorSchemeColors(color);
        circularProgressDrawable.start();
        // url must not be null because trim is called on it. A non-blank URL shows a spinner in
        // the primary color while loading; a blank one shows the given drawable.
        if (url.trim().length() > 0) {
            Glide.with(context).load(url).placeholder(circularProgressDrawable).into(photoView);
        } else {
            Glide.with(context).load(url).placeholder(drawable).into(photoView);
        }
        dialog.show();
    }

    /**
     * Builds the detail dialog from allProductData; url and drawable supply the image and its
     * placeholder, and type is only passed on to the full-image dialog.
     */
    public static void dialogProductDetail(Context context, String url, Drawable drawable, AllProductData allProductData, String type) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        dialog.setContentView(R.layout.product_full_detail);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ImageView product_img = dialog.findViewById(R.id.product_image);
        TextView product_name_detail = dialog.findViewById(R.id.product_name_detail);
        TextView product_mono = dialog.findViewById(R.id.product_mono);
        TextView product_shipping = dialog.findViewById(R.id.product_shipping);
        TextView product_mrp = dialog.findViewById(R.id.product_mrp);
        TextView salt = dialog.findViewById(R.id.Salt);
        TextView indication = dialog.findViewById(R.id.indication);
        TextView therpy = dialog.findViewById(R.id.therpy);
        TextView total = dialog.findViewById(R.id.total);
        ImageView back_button = dialog.findViewById(R.id.back_button);


        int color = context.getResources().getColor(R.color.colorPrimary);


        // Rotation 0 keeps the back icon upright; the call only tints it with the primary color.
        setImagecolor(back_button, 0, color);
        product_name_detail.setTextColor(color);
        salt.setTextColor(color);

        product_name_detail.setText(allProductData.getProduct_name());
        // Each label is bold and in the primary color, followed by the plain field value.
        product_mono.setText(Html.fromHtml("<font color=" + color + "><b>" + context.getString(R.string.mono_packing) + "</b> </font>" + allProductData.getMono_packing()));
        product_shipping.setText(Html.fromHtml("<font color=" + color + "><b>" + context.getString(R.string.shipping) + "</b> </font>" + allProductData.getShipper_quantity()));
        salt.setText(allProductData.getMolcule());
        indication.setText(Html.fromHtml("<font color=" + color + "><b>" + context.getString(R.string.indication) + "</b> </font>" + allProductData.getIndication()));
        therpy.setText(Html.fromHtml("<font color=" + color + "><b>" + context.getString(R.string.tharpy) + "</b> </font>" + allProductData.getTherapy()));
        // With a discount, the MRP line shows the reduced price and total shows the full MRP; for
        // example MRP 200 with discount 10 gives 20 off, so MRP shows ₹180.00 and total shows
        // ₹200.00. With no discount, total is hidden.
        if (allProductData.getDiscount() > 0) {
            total.setVisibility(View.VISIBLE);
            double discount = allProductData.getMrp() * allProductData.getDiscount() / 100;
            double newPriceAfterDiscount = allProductData.getMrp() - discount;
            product_mrp.setText(Html.fromHtml("<font color=" + color + "><b>" + context.getString(R.string.mrp) + "</b> </font>" + "₹" + String.format("%.2f", newPriceAfterDiscount)));
            total.setText("₹" + String.format("%.2f", allProductData.getMrp()));
        } else {
            total.setVisibility(View.GONE);
            product_mrp.setText(Html.fromHtml("<font color=" + color + "><b>" + context.getString(R.string.mrp) + "</b> </font>" + "₹" + String.format("%.2f", allProductData.getMrp())));
        }
        Glide.with(context).load(url).placeholder(drawable).into(product_img);
        // The drawable currently shown is reused as the full-size dialog's placeholder, so the
        // image stays visible while it reloads.
        product_img.setOnClickListener(v -> {
            dialogFullImage(context, url, product_img.getDrawable(), type);
        });
        back_button.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * On API 12 and above, animates the view to the given rotation angle and recolors it with
     * SRC_IN, so its opaque pixels take colorPrimary; below that the view is left unchanged.
     */
    public static void setImagecolor(ImageView img, int rotation, int colorPrimary) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            img.animate().rotation(rotation).start();
            PorterDuffColorFilter filter = new PorterDuffColorFilter(colorPrimary, PorterDuff.Mode.SRC_IN);
            img.setColorFilter(filter);
        }
    }


}
