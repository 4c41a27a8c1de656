/*
 * View contract for a presenter type that also supplies an Android Context and a name.
 */
package com.garnorio.cleaner.base.view;

import android.content.Context;

import com.garnorio.cleaner.base.presenter.BasePresenter;
import com.garnorio.cleaner.naming.NameProvider;

public interface BaseView<T extends BasePresenter> extends NameProvider {

    Context getContext();
}
