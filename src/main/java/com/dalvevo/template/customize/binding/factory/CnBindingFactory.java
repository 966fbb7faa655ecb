/*
 * Builds a new CnBinding per call; BindingTemplate chooses this factory when the configured region
 * is exactly "CN".
 */
package com.dalvevo.template.customize.binding.factory;

import com.dalvevo.template.customize.binding.IBinding;
import com.dalvevo.template.customize.binding.IBindingFactory;
import com.dalvevo.template.customize.binding.impl.CnBinding;

public class CnBindingFactory implements IBindingFactory {
    @Override
    public IBinding getBinding() {
        return new CnBinding();
    }
}
