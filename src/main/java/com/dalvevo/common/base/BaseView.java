package com.dalvevo.common.base;

import android.content.Context;

/**
 * The view side of every MVP contract in common: the presenters reach the screen through these
 * four calls and the contract's own ones.
 */
public interface BaseView {
    Context context();

    void showLoading();

    /**
     * @return false when the view is gone, and the presenter then drops the result
     */
    boolean hideLoading();

    void toast(CharSequence content);
}
