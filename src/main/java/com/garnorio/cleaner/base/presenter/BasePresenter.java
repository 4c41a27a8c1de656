/*
 * Presenter contract adding a refresh call to the naming contract.
 */
package com.garnorio.cleaner.base.presenter;

import com.garnorio.cleaner.naming.NameProvider;

public interface BasePresenter extends NameProvider {

    void refresh();

}
