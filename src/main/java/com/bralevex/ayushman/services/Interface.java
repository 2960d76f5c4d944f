/*
 * Declares the Retrofit GET calls to appdata.php; both hand their results to a callback
 * asynchronously and differ only in their query parameters.
 */
package com.bralevex.ayushman.services;

import com.bralevex.ayushman.models.AllDataResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface Interface {

    @GET("/appdata.php")
    void AllProductDataWithDivision(
            @Query("division") String division,
            Callback<AllDataResponse> cb);

    /**
     * Sends activity_time and app_version as query parameters instead of a division.
     */
    @GET("/appdata.php")
    void AllBiocardProductData(
            @Query("activity_time") String activity_time,
            @Query("app_version") String app_version,
            Callback<AllDataResponse> cb);

}
