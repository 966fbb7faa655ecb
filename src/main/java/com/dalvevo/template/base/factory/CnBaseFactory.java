/*
 * Lifecycle factory for CN: getBase returns a new DefaultBase, the same as DefaultBaseFactory, so
 * CN lifecycle calls are only logged.
 */
package com.dalvevo.template.base.factory;

import com.dalvevo.template.base.ILifecycle;
import com.dalvevo.template.base.ILifecycleFactory;
import com.dalvevo.template.base.impl.DefaultBase;

/**
 * CN 的生命周期与默认相同：本构建不含 cn 模块，没有需要转发的区域生命周期
 */
public class CnBaseFactory implements ILifecycleFactory {
    @Override
    public ILifecycle getBase() {
        return new DefaultBase();
    }
}
