/*
 * Builds a new AeBinding per call; BindingTemplate chooses this factory when the region belongs to
 * EsdkRegion.AE.
 */
package com.dalvevo.template.customize.binding.factory;

import com.dalvevo.template.customize.binding.IBinding;
import com.dalvevo.template.customize.binding.IBindingFactory;
import com.dalvevo.template.customize.binding.impl.AeBinding;

public class AeBindingFactory implements IBindingFactory {
    @Override
    public IBinding getBinding() {
        return new AeBinding();
    }
}
