/*
 * Binds a list of AllProductData items into offer cards in a RecyclerView. Each card shows the
 * name, molecule, discounted price, original price, discount percentage and a Glide-loaded image.
 * The Type string given at construction picks the color of the price label and is passed on to the
 * product detail dialog when a card is tapped. Each bind stores the position as the card layout's
 * tag, and the click listener reads that tag back to index the same shared list. That list must
 * therefore still hold that position when the card is tapped.
 */
package com.bralevex.ayushman.adapter;

import android.content.Context;
import android.text.Html;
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

import java.util.List;

public class SlideOfferAdapter extends RecyclerView.Adapter<SlideOfferAdapter.ViewHolder> {

  /**
   * Held by reference, not copied, and read both during binding and later inside click listeners.
   */
  private List<AllProductData> data;
  private Context context;
  /**
   * Compared case-insensitively against KeyUtils.ShowInHBU and KeyUtils.ShowInPSD to choose the
   * price label color; any other value keeps colorPrimary.
   */
  private String Type;

  public SlideOfferAdapter(List<AllProductData> data, Context context, String Type) {
    this.data = data;
    this.context = context;
    this.Type = Type;
  }

  @Override
  public SlideOfferAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with attachToRoot false because RecyclerView attaches item views itself.
    View view =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offers_card, parent, false);
    return new SlideOfferAdapter.ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // Any exception during binding, such as a null Type, is printed and swallowed, which leaves
    // that card partly filled instead of crashing the list.
    try {
      // Rewritten on every bind, so a recycled card's tag always holds the position it currently
      // shows.
      holder.mainlayout.setTag(position);
      AllProductData item = data.get(position);

      holder.offerProductName.setText(item.getProduct_name());
      // Marking the name selected is what lets marquee ellipsizing scroll a long name, if the
      // layout uses it.
      holder.offerProductName.setSelected(true);

      holder.productSalt.setText(item.getMolcule());

      double mrp = item.getMrp();
      double disValue = item.getDiscount();
      // An MRP of 200 with a discount of 15 gives a discount amount of 30.
      double discountAmount = mrp * disValue / 100D;
      // getColor returns a packed ARGB int, which is concatenated as a decimal number into the
      // font tag below.
      int mrpColor = context.getResources().getColor(R.color.colorPrimary);

      if (Type.equalsIgnoreCase(KeyUtils.ShowInHBU)) {
        mrpColor = context.getResources().getColor(R.color.hbu_colorPrimary);
      } else if (Type.equalsIgnoreCase(KeyUtils.ShowInPSD)) {
        mrpColor = context.getResources().getColor(R.color.psd_colorPrimary);
      }
      // With an MRP of 200 and a discount of 15 this gives 170.00 on screen.
      double disPrice = item.getMrp() - discountAmount;
      // String.format uses the device's default locale, so the decimal separator follows the
      // device setting.
      holder.productNewMRP.setText(
          Html.fromHtml(
              "<font color="
                  + mrpColor
                  + ">"
                  + context.getString(R.string.mrp)
                  + "</font> "
                  + "\u20B9"
                  + String.format("%.2f", disPrice)
                  + " "));
      holder.productTotalMRP.setText(
          "\u20B9" + String.format("%.2f", item.getMrp()) + " ");
      // Discount is an int, so it prints without decimals, for example 15% Off.
      holder.productDiscount.setText(
          Html.fromHtml(
              "<font color="
                  + context.getResources().getColor(R.color.mrp_text)
                  + ">"
                  + item.getDiscount()
                  + "% Off</font>"));

      // After this call the image view's id equals the position rather than R.id.image; the holder
      // keeps its own reference, so binding still finds it.
      holder.swipeImage.setId(position);
      String imageLink = item.getProduct_image();
      // A placeholder shows until the image arrives, and a thumbnail scaled by
      // KeyUtils.thumbnailSize loads first.
      Glide.with(GlobalAyushmaanActivity.getContext())
          .load(imageLink)
          .thumbnail(KeyUtils.thumbnailSize)
          .placeholder(R.drawable.product_dummyimg)
          .into(holder.swipeImage);

      holder.mainlayout.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Uses the tag, not the captured position, so a recycled card opens the item it
              // shows now.
              int pos = (int) v.getTag();
              String imgLink = data.get(pos).getProduct_larg_image();
              // Passes whatever drawable the card shows at tap time, which may still be the
              // placeholder.
              CommanFunctions.dialogProductDetail(
                  GlobalAyushmaanActivity.getContext(),
                  imgLink,
                  holder.swipeImage.getDrawable(),
                  data.get(pos),
                  Type);
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getItemCount() {
    // An empty list shows no cards.
    return data.size();
  }

  /**
   * Looks up the card's views once per inflated layout, so each bind only sets values.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    ImageView swipeImage;
    TextView offerProductName, productDiscount, productNewMRP, productTotalMRP, productSalt;
    LinearLayout mainlayout;

    ViewHolder(View itemView) {
      super(itemView);
      swipeImage = itemView.findViewById(R.id.image);
      offerProductName = itemView.findViewById(R.id.offer_name);
      productDiscount = itemView.findViewById(R.id.product_discount);
      productNewMRP = itemView.findViewById(R.id.new_mrp);
      productTotalMRP = itemView.findViewById(R.id.total_mrp);
      productSalt = itemView.findViewById(R.id.product_salt);
      mainlayout = itemView.findViewById(R.id.main_layout);
    }
  }
}
