/*
 * Abstract fragment that adds nothing to BaseFragment, so subclasses inherit its behaviour
 * unchanged.
 */
package com.dalvevo.gl.pf.module.common.base;

import com.dalvevo.gl.pf.base.BaseFragment;

public abstract class BaseContainFragment extends BaseFragment {

}
