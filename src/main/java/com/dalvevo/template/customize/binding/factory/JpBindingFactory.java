/*
 * Builds a new JpBinding per call; BindingTemplate chooses this factory when the configured region
 * is "JP" or "QJP".
 */
package com.dalvevo.template.customize.binding.factory;

import com.dalvevo.template.customize.binding.IBinding;
import com.dalvevo.template.customize.binding.IBindingFactory;
import com.dalvevo.template.customize.binding.impl.JpBinding;

public class JpBindingFactory implements IBindingFactory {
    @Override
    public IBinding getBinding() {
        return new JpBinding();
    }
}
