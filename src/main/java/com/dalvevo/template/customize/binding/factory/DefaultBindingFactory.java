/*
 * Fallback factory building a new DefaultBinding per call, used when no region branch matches or
 * creating a region factory fails.
 */
package com.dalvevo.template.customize.binding.factory;

import com.dalvevo.template.customize.binding.IBinding;
import com.dalvevo.template.customize.binding.IBindingFactory;
import com.dalvevo.template.customize.binding.impl.DefaultBinding;

public class DefaultBindingFactory implements IBindingFactory {
    @Override
    public IBinding getBinding() {
        return new DefaultBinding();
    }
}
