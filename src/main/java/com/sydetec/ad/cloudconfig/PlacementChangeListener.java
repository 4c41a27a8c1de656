package com.sydetec.ad.cloudconfig;

/**
 * 广告配置文件更新事件监听器
 */
public interface PlacementChangeListener {

    /**
     * 广告加载配置已经更新
     */
    void onPlacementChanged();
}
