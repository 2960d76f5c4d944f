/*
 * Holds one Realm-persisted banner record, keyed by sr_no, with a type, a status, two image
 * strings and three display flags. The constructor sets every String field to empty and leaves
 * sr_no at 0. getId and setId are the only accessors for sr_no.
 */
package com.bralevex.ayushman.models.DB;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SlideImageData extends RealmObject {

  /**
   * As the primary key, no two stored banners can share this value.
   */
  @PrimaryKey private int sr_no;
  private String type;
  private String status;
  private String link_image;
  private String banner_image;
  private String show_in_psd;
  private String show_in_biocard;
  private String show_in_hbu;

  /**
   * Realm needs this public no-argument constructor; the defaults avoid null Strings on new
   * objects.
   */
  public SlideImageData() {

    this.type = "";
    this.link_image = "";
    this.banner_image = "";
    this.show_in_psd = "";
    this.show_in_biocard = "";
    this.show_in_hbu = "";
    this.status = "";
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getLink_image() {
    return link_image;
  }

  public void setLink_image(String link_image) {
    this.link_image = link_image;
  }

  public String getBanner_image() {
    return banner_image;
  }

  public void setBanner_image(String banner_image) {
    this.banner_image = banner_image;
  }

  public int getId() {
    return sr_no;
  }

  public void setId(int id) {
    this.sr_no = id;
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

  public String getShow_in_hbu() {
    return show_in_hbu;
  }

  public void setShow_in_hbu(String show_in_hbu) {
    this.show_in_hbu = show_in_hbu;
  }
}
