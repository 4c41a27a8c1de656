/*
 * Base node of a chain of ad loaders; each node tries one AdStrategy and hands over to the next
 * node on failure or timeout. load stores the outside AdListener, and startLoad builds the
 * strategy, routes its events through innerCallback into the per-load callback and starts an
 * optional CountDownTimer. When that timer fires before a result, the next node starts loading,
 * and this node's late ad is either offered for caching or destroyed. destroy cascades down the
 * chain and marks each node released.
 */
package com.sydetec.ad.loader;

import android.os.CountDownTimer;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.util.Log;

import com.sydetec.ad.AdError;
import com.sydetec.ad.entity.strategy.Ad;
import com.sydetec.ad.entity.strategy.AdStrategy;
import com.sydetec.ad.listener.AdCallback;
import com.sydetec.ad.listener.AdListener;

/**
 * 广告加载基类
 */
public abstract class AdLoader implements AdLoaderNode {

    // 广告加载超时时间计时器
    private TimeoutTimer timeoutTimer;

    // 下一个加载节点
    private AdLoaderNode nextLoader;

    // 外部广告事件
    private AdListener listener;

    // 内部广告事件
    private AdCallback currentCallback;

    // 广告是否超过指定时间后，加载下一个
    private boolean timeoutEnabled = false;

    // 广告加载是否已经超时
    private boolean timedOut = false;

    // 广告是否加载完成
    private boolean adLoaded = false;

    // 广告加载默认超时时间
    protected final long defaultTimeoutMs = 2 * 1000;

    // 广告加载超时时间
    private long timeoutMillis = defaultTimeoutMs;

    // 本节点是否被清理
    private boolean released = false;

    // 策略是否被激活
    protected boolean enabled = false;

    //定义内部监听的事件
    private AdCallback innerCallback = new AdCallback() {
        @Override
        public void onAdLoaded(Ad ad) {

            // Forwards to the callback of the most recent load, so a strategy that reports after a
            // newer load reaches that newer callback.
            if (currentCallback != null) {
                currentCallback.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdFailed(Ad ad, AdError error) {
            if (currentCallback != null) {
                currentCallback.onAdFailed(ad, error);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {

            if (currentCallback != null) {
                currentCallback.onAdClicked(ad);
            }

        }
    };

    /**
     * timeoutMillis replaces the 2000 ms default, and load may still turn timeoutEnabled off when
     * this is the last node.
     */
    public AdLoader(AdLoaderNode nextLoader, boolean timeoutEnabled, long timeoutMillis) {
        this.nextLoader = nextLoader;
        this.timeoutEnabled = timeoutEnabled;
        this.timeoutMillis = timeoutMillis;
    }


    /**
     * 设置下一个节点
     *
     * @param nextLoader loader
     */
    public void setNextLoader(AdLoaderNode nextLoader) {
        this.nextLoader = nextLoader;
    }


    /**
     * 设置激活标识
     *
     * @param active active
     */
    public void setEnabled(boolean active) {
        this.enabled = active;
    }

    @Override
    public String getLoaderName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Counts the nodes from here to the end of the chain, e.g. 3 for a three-node chain; each next
     * node must be an AdLoader for the cast.
     */
    public int getDepth() {
        if (nextLoader != null) {
            return ((AdLoader) nextLoader).getDepth() + 1;
        } else {
            return 1;
        }
    }

    /**
     * 加载一条广告
     */
    @Override
    public final void load(final AdListener adListener) {
        // 保存外部监听事件
        this.listener = adListener;

        // 如果未定义下一个节点，则当前节点为最后一个节点，本节点超时后，不在加载下一个节点
        if (nextLoader == null) {
            // The last node has nothing to hand over to, so it waits for its own result without a
            // timer.
            timeoutEnabled = false;
        }
        //开始加载广告策略
        startLoad(new AdCallback() {
            @Override
            public void onAdLoaded(Ad ad) {
                //如果本节点未超时，则销毁计时器，回调AdListener的onAdLoaded方法
                if (!timedOut && !released) {

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                    }
                    adLoaded = true;

                    if (listener != null) {
                        listener.onAdLoaded(ad);
                    }

                } else {//如果本节点已超时且已激活，则交给监听器缓存，未缓存则销毁广告；否则直接销毁广告
                    // onCacheTimeout returning false means the listener did not keep the late ad,
                    // so it is destroyed here.
                    if (enabled && timedOut && !released && listener != null) {
                        boolean cached = listener.onCacheTimeout(ad);
                        if (!cached) {
                            ad.destroy();
                        }
                    } else {
                        ad.destroy();
                    }
                }
            }

            @Override
            public void onAdFailed(Ad ad, AdError error) {
                //如果本节点未超时，则销毁计时器，并且判断下一个loader是否为空，不为空，则继续加载下一个节点，为空则回调AdListener类的onAdFailed方法
                if (!timedOut && !released) {
                    // Cancelling first keeps the timer from also starting the next node, because
                    // adLoaded stays false on failure and onFinish would load it a second time.
                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                    }
                    if (listener != null) {
                        if (nextLoader != null) {
                            nextLoader.load(listener);
                        } else {
                            listener.onAdLoadError(ad, error);
                        }

                    }
                } else {//如果本节点超时，则直接销毁广告
                    // After a timeout the next node is already loading, so this failure is not
                    // reported to the listener.
                    ad.destroy();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }
        }, timeoutEnabled);
    }

    //开始加载广告策略
    private void startLoad(AdCallback callback, boolean loadNextWhenTimeOut) {

        // Flags are reset on each load, so a loader reused for another load starts with no timeout
        // and no result.
        currentCallback = callback;
        timedOut = false;
        adLoaded = false;
        AdStrategy adStrategy = createStrategy();
        // The strategy gets the long-lived innerCallback, not the per-load callback, so its
        // results reach whatever currentCallback is set at that moment.
        adStrategy.setCallback(innerCallback);
        adStrategy.setEnabled(enabled);
        adStrategy.load();

        if (loadNextWhenTimeOut) {
            //超时计时起动
            timeoutTimer = new TimeoutTimer(timeoutMillis);
            timeoutTimer.start();
        }
    }


    /**
     * 创建广告加载策略
     */

    @CheckResult
    @NonNull
    protected abstract AdStrategy createStrategy();


    // 加载下一个节点
    private void loadNext() {
        Log.d("AdLoader", "time out load next ad @" + this.getClass().getName());
        //继续加载下一个节点
        if (this.listener != null && nextLoader != null) {
            nextLoader.load(listener);
        }
    }


    //定义计时器
    private class TimeoutTimer extends CountDownTimer {

        public TimeoutTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            // Set before loading the next node, so a result that arrives afterwards takes the
            // late-ad paths in load's callback.
            timedOut = true;

            timeoutTimer.cancel();

            if (!adLoaded) {
                loadNext();
                Log.w("AdLoader",
                        "load ad time out ,load ad from next platfrom ;" +
                                "this loader:" + getLoaderName()
                                + "; next loader:" +
                                (nextLoader != null ? nextLoader.getLoaderName() : null));
            }

        }

    }
    @Override
    public void destroy() {
        // Cancelling stops a pending timeout from starting the next node after destroy.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        this.listener = null;
        if (nextLoader != null) {
            // Destroys every following node in turn, so calling this on the head releases the
            // whole chain.
            nextLoader.destroy();
        }
        nextLoader = null;
        // Once released, any result that still arrives from this node's strategy destroys its ad
        // instead of reaching the listener.
        this.released = true;
    }


}
