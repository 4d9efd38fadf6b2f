/*
 * Abstract base fragment over Mosby's MvpFragment that declares view and presenter type parameters
 * for subclasses and adds no members.
 */
package com.fenvatro.oneroad.base.mvp;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment {
}
