/*
 * Fetches upgrade info through the app's shared Retrofit service and hands it back as an
 * Observable. The request runs on the io scheduler and its result is delivered on the Android main
 * thread, so subscribers can touch views directly; the request is made only when something
 * subscribes.
 */
package com.garnorio.cleaner.net;

import com.garnorio.cleaner.OptimizeApplication;
import com.garnorio.cleaner.net.model.Upgrade;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

public class UpgradeRepository {

    /**
     * subscribeOn moves the network work off the caller's thread, and observeOn brings emissions
     * and errors back to the main thread.
     */
    private static <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Upgrade> fetchUpgrade() {
        UpgradeApi netService = OptimizeApplication.getInstance().getNetService();
        // Sends the device's default locale string, for example en_US, as the language, and asks
        // for a reply that is not encrypted.
        Observable<Upgrade> observable = netService.getUpgrade(Locale.getDefault().toString(), false);
        return UpgradeRepository.applySchedulers(observable);
    }
}
