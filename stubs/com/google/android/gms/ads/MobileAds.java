package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for play-services-ads (AdMob), which no registry serves. It loads nothing: every load
 * reports no fill, unless a test chooses another answer with setStandInAnswer.
 */
public class MobileAds {

    /** The answers a load can get: a plain ad, no fill (the default), or no answer at all. */
    public static final int ANSWER_AD = 0;
    public static final int ANSWER_NO_FILL = AdRequest.ERROR_CODE_NO_FILL;
    public static final int ANSWER_NONE = -1;

    private static int answer = ANSWER_NO_FILL;
    static String image;

    public static void initialize(Context context, String applicationCode) {
    }

    /** Only a test calls this. */
    public static void setStandInAnswer(int standInAnswer) {
        answer = standInAnswer;
    }

    /** Only a test calls this: the address of the image that native ads carry (none by default). */
    public static void setStandInImage(String imageUri) {
        image = imageUri;
    }

    /** Answers a load on the main thread, as the SDK does: runs onAd when the answer is an ad. */
    static void answer(final AdListener listener, final Runnable onAd) {
        final int current = answer;
        if (current == ANSWER_NONE) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current == ANSWER_AD) {
                    onAd.run();
                    if (listener != null) listener.onAdLoaded();
                } else if (listener != null) {
                    listener.onAdFailedToLoad(current);
                }
            }
        });
    }
}
