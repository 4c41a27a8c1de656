/*
 * Declares the Retrofit call that fetches upgrade info: a GET to the relative path "upgrade" with
 * language and encrypt query parameters, returned as an RxJava Observable of Upgrade.
 */
package com.garnorio.cleaner.net;

import com.garnorio.cleaner.net.model.Upgrade;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpgradeApi {

    @GET("upgrade")
    Observable<Upgrade> getUpgrade(
            @Query("language") String language,
            @Query("encrypt") boolean encrypt
    );
}
