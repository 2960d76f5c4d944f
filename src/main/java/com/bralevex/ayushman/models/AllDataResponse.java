/*
 * Holds one response with a status code, an activity time string, and lists of products, divisions
 * and banners, all exposed through plain getters and setters. status starts at 0 and activity_time
 * at an empty string. The three lists stay null until set, so callers must check them before use.
 */
package com.bralevex.ayushman.models;

import com.bralevex.ayushman.models.DB.AllProductData;
import com.bralevex.ayushman.models.DB.DivisionData;
import com.bralevex.ayushman.models.DB.SlideImageData;

import java.util.ArrayList;

public class AllDataResponse {
  private int status = 0;
  private String activity_time = "";

  /**
   * Elements are the same Realm model that SlideOfferAdapter displays.
   */
  private ArrayList<AllProductData> products;
  private ArrayList<DivisionData> division;
  private ArrayList<SlideImageData> banners;

  public ArrayList<AllProductData> getProducts() {
    return products;
  }

  public void setProducts(ArrayList<AllProductData> products) {
    this.products = products;
  }

  public ArrayList<SlideImageData> getBanners() {
    return banners;
  }

  public void setBanners(ArrayList<SlideImageData> banners) {
    this.banners = banners;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getActivity_time() {
    return activity_time;
  }

  public void setActivity_time(String activity_time) {
    this.activity_time = activity_time;
  }

  public ArrayList<DivisionData> getDivision() {
    return division;
  }

  public void setDivision(ArrayList<DivisionData> division) {
    this.division = division;
  }
}
