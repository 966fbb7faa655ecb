/*
 * Adds nothing to BaseFragment and only marks container fragments as a separate abstract type.
 */
package com.dalvevo.ae.pf.module.common.base;

import com.dalvevo.ae.pf.base.BaseFragment;

/**
 * @Description 包含子Fragment的父Fragment都可以使用
 */
public abstract class BaseContainFragment extends BaseFragment {
    public BaseContainFragment() {
    }
}
