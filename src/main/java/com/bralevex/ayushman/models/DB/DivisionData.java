package com.bralevex.ayushman.models.DB;

import io.realm.RealmObject;

/**
 * A division as the server sends it: its name, which is also the TYPE that HbuActivity receives,
 * and the URL of its tile image.
 */
public class DivisionData extends RealmObject {

  private String name;
  private String image_url;

  /**
   * Strings default to "", so the name compared in DefaultSelectionAdapter is never null.
   */
  public DivisionData() {
    this.name = "";
    this.image_url = "";
  }

  public String getName() {
    return name;
  }

  public String getImage_url() {
    return image_url;
  }
}
