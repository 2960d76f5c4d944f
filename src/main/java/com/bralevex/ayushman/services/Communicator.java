/*
 * Fetches product data for a division from the server and mirrors it into the local Realm database
 * before notifying listeners. AllProductData first rebuilds the Retrofit adapter, then issues an
 * asynchronous GET whose callback replaces the stored products and banner slides in two separate
 * transactions and posts a ServerEvent on the shared bus. A failed request posts an ErrorEvent
 * instead. The Realm opened when the instance is created is closed once either callback runs, so
 * each instance serves one request.
 */
package com.bralevex.ayushman.services;

import com.google.gson.Gson;
import com.jakewharton.retrofit.Ok3Client;
import com.bralevex.ayushman.models.AllDataResponse;
import com.bralevex.ayushman.models.DB.AllProductData;
import com.bralevex.ayushman.models.DB.SlideImageData;
import com.bralevex.ayushman.models.ErrorEvent;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Communicator {
    /**
     * Base endpoint read by buildRestAdapter; it is public and mutable, so a change takes effect
     * the next time the adapter is built.
     */
    public static String SERVER_URL1 = "http://server.example/app";
    /**
     * Static, so all instances share it, and each buildRestAdapter call replaces the previous
     * adapter and proxy.
     */
    private static Interface communicatorInterface;
    private static RestAdapter restAdapter;
    /**
     * Carries the parsed response to subscribers; its response stays null when the server returns
     * no product list.
     */
    ServerEvent serverEvent = new ServerEvent();
    String posted_for = "add";
    String Time = "";
    Gson gson = new Gson();
    /**
     * Opened once per instance; it is used and then closed inside the request callback.
     */
    Realm realm = Realm.getDefaultInstance();
    String types = "";

    /**
     * Connect, write and read each allow up to ten minutes before the request fails.
     */
    final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.MINUTES)
            .writeTimeout(10, TimeUnit.MINUTES)
            .readTimeout(10, TimeUnit.MINUTES)
            .build();

    /**
     * FULL log level makes the adapter log request and response headers and bodies.
     */
    public void buildRestAdapter() {
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(SERVER_URL1)
                .setClient(new Ok3Client(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();


        communicatorInterface = restAdapter.create(Interface.class);
    }


    public void AllProductData(String types) {
        this.types = types;
        buildRestAdapter();
        Callback<AllDataResponse> callback = new Callback<AllDataResponse>() {
            @Override
            public void success(AllDataResponse allDataResponse, Response response) {
                try {
                    if (allDataResponse != null && allDataResponse.getProducts() != null) {
                        serverEvent.setAllDataResponse(allDataResponse);

                        // Local storage is refreshed only for a non-blank division; for a blank
                        // one the event is still posted, but Realm is left unchanged.
                        if (Communicator.this.types.trim().length() > 0) {
                            try {
                                // Realm does not allow nested transactions, so one is opened only
                                // if none is already active.
                                if (!realm.isInTransaction()) {
                                    realm.beginTransaction();
                                }
                                // Deleting every stored row before inserting means the table ends
                                // up holding exactly the server's list; both steps share one
                                // transaction, so a failure rolls back and the old rows survive.
                                RealmResults<AllProductData> realmResults1 = realm.where(AllProductData.class).findAll();
                                if (realmResults1 != null) {
                                    realmResults1.deleteAllFromRealm();
                                }
                                // Gson turns the product list into JSON text, which Realm then
                                // parses into AllProductData objects.
                                realm.createOrUpdateAllFromJson(AllProductData.class, new JSONArray(gson.toJson(serverEvent.getAllDataResponse().getProducts())));
                                realm.commitTransaction();
                            } catch (Exception e) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                e.printStackTrace();
                            }
                            // Banners get their own transaction, so a failure here leaves the
                            // already committed products in place.
                            try {
                                if (!realm.isInTransaction()) {
                                    realm.beginTransaction();
                                }

                                RealmResults<SlideImageData> realmResults = realm.where(SlideImageData.class).findAll();
                                if (realmResults != null) {
                                    realmResults.deleteAllFromRealm();
                                }
                                realm.createOrUpdateAllFromJson(SlideImageData.class, new JSONArray(gson.toJson(serverEvent.getAllDataResponse().getBanners())));
                                realm.commitTransaction();
                            } catch (Exception e) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                e.printStackTrace();
                            }
                        }


                    }
                    // Posted whether or not anything was stored; subscribers must check
                    // getAllDataResponse for null.
                    BusProvider.getInstance().post(serverEvent);
                } catch (Exception e) {
                    // Posting even after an unexpected exception means subscribers still get a
                    // reply.
                    BusProvider.getInstance().post(serverEvent);
                    e.printStackTrace();
                } finally {
                    realm.close();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The Realm is closed here too, since success never runs on this path.
                realm.close();
                if (error != null) {
                    error.printStackTrace();
                    // Failures reach subscribers as an ErrorEvent with the fixed code -200 and the
                    // Retrofit message; a null error posts nothing.
                    BusProvider.getInstance().post(new ErrorEvent(-200, error.getMessage()));
                }

            }

        };
        // The division string is sent as the division query parameter; the call returns at once,
        // and the result arrives through the callback.
        communicatorInterface.AllProductDataWithDivision(this.types, callback);
    }
}
