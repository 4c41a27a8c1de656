/*
 * Declares an app-level subclass of BaseStatics that adds no members of its own.
 */
package com.sydetec.applocker.analytics;

import com.sydetec.suandroidbase.statics.BaseStatics;

public class AppStatics extends BaseStatics {
}
