/*
 * Builds a new KrBinding per call; BindingTemplate chooses this factory when the configured region
 * is "KR" or "COC".
 */
package com.dalvevo.template.customize.binding.factory;

import com.dalvevo.template.customize.binding.IBinding;
import com.dalvevo.template.customize.binding.IBindingFactory;
import com.dalvevo.template.customize.binding.impl.KrBinding;

public class KrBindingFactory implements IBindingFactory {
    @Override
    public IBinding getBinding() {
        return new KrBinding();
    }
}
