/*
 * Base for view interfaces, whose implementers supply an Android Context.
 */
package com.sydetec.applocker.mvp;

import android.content.Context;

public abstract interface BaseView<T>
{
  public abstract Context getContext();
}
