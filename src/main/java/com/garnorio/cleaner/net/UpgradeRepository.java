package com.garnorio.cleaner.net;

import com.garnorio.cleaner.OptimizeApplication;
import com.garnorio.cleaner.net.model.Upgrade;

import io.reactivex.q;

import java.util.Locale;

public class UpgradeRepository {

    /**
     * Every request returned from this class subscribes on one scheduler and delivers its results
     * on another.
     */
    private static <T> q<T> applySchedulers(q<T> observable) {
        return observable.subscribeOn(io.reactivex.f.a_2.b())
                         .observeOn(io.reactivex.a.b.a_2.a());
    }

    public static q<Upgrade> fetchUpgrade() {
        UpgradeApi netService = OptimizeApplication.getInstance().getNetService();
        // The language is the default locale's toString, e.g. "en_US". encrypt is always false.
        q<Upgrade> observable = netService.getUpgrade(Locale.getDefault().toString(), false);
        return UpgradeRepository.applySchedulers(observable);
    }
}
