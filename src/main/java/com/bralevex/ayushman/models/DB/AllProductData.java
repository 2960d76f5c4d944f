/*
 * Holds one Realm-persisted product record, keyed by product_id, with its name, images, packing,
 * pricing and display flags. The constructor sets every String field to an empty string and
 * discount and mrp to zero, so a new object returns no nulls until a setter stores one. Two pairs
 * of accessors reach the same field: getProdid/setProdid and getProduct_id/setProduct_id both use
 * product_id. getProduct_larg_image/setProduct_larg_image read and write large_product_image.
 */
package com.bralevex.ayushman.models.DB;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AllProductData extends RealmObject {
  private String type;
  /**
   * As the primary key, no two stored products can share this value; the constructor leaves it at
   * 0.
   */
  @PrimaryKey private int product_id;
  private String product_name;
  private String product_image;
  private String packing;
  private String volume;
  private String mono_packing;
  private String large_product_image;
  private String new_product;
  private String show_in_psd;
  private String show_in_biocard;

  public String getShow_in_hbu() {
    return show_in_hbu;
  }

  public void setShow_in_hbu(String show_in_hbu) {
    this.show_in_hbu = show_in_hbu;
  }

  /**
   * Declared below its accessors, and defaulted to an empty string in the constructor like the
   * other flags.
   */
  private String show_in_hbu;

  private String molcule;
  private String indication;
  private String therapy;
  private String shipper_quantity;

  /**
   * Whole-number percentage; SlideOfferAdapter takes mrp times this over 100 off the price.
   */
  private int discount;
  /**
   * Price before any discount, shown to two decimals by the offer adapter.
   */
  private double mrp;
  private String product_video_link;
  private String status;

  /**
   * Realm needs a public no-argument constructor; the defaults here keep new objects free of null
   * Strings.
   */
  public AllProductData() {
    this.type = "";
    this.shipper_quantity = "";
    this.product_image = "";
    this.large_product_image = "";
    this.therapy = "";
    this.discount = 0;
    this.mrp = 0D;
    this.packing = "";
    this.product_name = "";
    this.product_video_link = "";
    this.volume = "";
    this.mono_packing = "";
    this.new_product = "";
    this.molcule = "";
    this.indication = "";
    this.show_in_psd = "";
    this.show_in_biocard = "";
    this.show_in_hbu = "";
    this.status = "";
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Accessor name differs from the field; this is the link the offer adapter passes to the detail
   * dialog on tap.
   */
  public String getProduct_larg_image() {
    return large_product_image;
  }

  public void setProduct_larg_image(String product_larg_image) {
    this.large_product_image = product_larg_image;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getShipper_quantity() {
    return shipper_quantity;
  }

  public void setShipper_quantity(String shipper_quantity) {
    this.shipper_quantity = shipper_quantity;
  }

  public String getProduct_image() {
    return product_image;
  }

  public void setProduct_image(String product_image) {
    this.product_image = product_image;
  }

  public String getTherapy() {
    return therapy;
  }

  public void setTherapy(String therapy) {
    this.therapy = therapy;
  }

  public int getDiscount() {
    return discount;
  }

  public void setDiscount(int discount) {
    this.discount = discount;
  }

  public double getMrp() {
    return mrp;
  }

  public void setMrp(double mrp) {
    this.mrp = mrp;
  }

  /**
   * Same field as getProduct_id, so setting either changes what both return.
   */
  public int getProdid() {
    return product_id;
  }

  public void setProdid(int prodid) {
    this.product_id = prodid;
  }

  public String getPacking() {
    return packing;
  }

  public void setPacking(String packing) {
    this.packing = packing;
  }

  public String getProduct_name() {
    return product_name;
  }

  public void setProduct_name(String product_name) {
    this.product_name = product_name;
  }

  public String getProduct_video_link() {
    return product_video_link;
  }

  public void setProduct_video_link(String product_video_link) {
    this.product_video_link = product_video_link;
  }

  public String getVolume() {
    return volume;
  }

  public void setVolume(String volume) {
    this.volume = volume;
  }

  public String getMono_packing() {
    return mono_packing;
  }

  public void setMono_packing(String mono_packing) {
    this.mono_packing = mono_packing;
  }

  public String getNew_product() {
    return new_product;
  }

  public void setNew_product(String new_product) {
    this.new_product = new_product;
  }

  public int getProduct_id() {
    return product_id;
  }

  public void setProduct_id(int product_id) {
    this.product_id = product_id;
  }

  public String getMolcule() {
    return molcule;
  }

  public void setMolcule(String molcule) {
    this.molcule = molcule;
  }

  public String getIndication() {
    return indication;
  }

  public void setIndication(String indication) {
    this.indication = indication;
  }

  public String getShow_in_psd() {
    return show_in_psd;
  }

  public void setShow_in_psd(String show_in_psd) {
    this.show_in_psd = show_in_psd;
  }

  public String getShow_in_biocard() {
    return show_in_biocard;
  }

  public void setShow_in_biocard(String show_in_biocard) {
    this.show_in_biocard = show_in_biocard;
  }
}
