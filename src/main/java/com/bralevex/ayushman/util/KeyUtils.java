/*
 * Shared string keys for stored settings and product fields, plus a few mutable static values.
 */
package com.bralevex.ayushman.util;

public class KeyUtils {
    public static String SaveSyncTime = "activity_time";
    public static String Status = "status";
    public static String NewProduct = "new_product";
    public static String Discount = "discount";
    public static String ShowInBiocard = "show_in_biocard";
    public static String ShowInDO = "show_in_do";
    public static String ShowInHBU = "show_in_hbu";
    public static String ShowInPSD = "show_in_psd";
    /**
     * Its value is "mrp", the same as ProductMRP, so both constants name the same key.
     */
    public static String ServiceHitTime = "mrp";
    public static String DefaultIntent = "default_activity";
    public static String HBU = "hbu";
    public static String OneDayService = "one_day_service";
    public static String PSD = "psd";
    public static String Biocard = "biocard";
    public static String ProductMolecule = "molcule";
    public static String ProductMRP = "mrp";
    public static String ProductName="product_name";
    /**
     * Static and mutable, so a change is seen by all readers for the life of the process.
     */
    public static boolean syncAll = false;
    /**
     * Fractions, 0.50 and 0.75, rather than pixel sizes.
     */
    public static float thumbnailSize = 0.50f;
    public static float thumbnailSlide = 0.75f;
 }
