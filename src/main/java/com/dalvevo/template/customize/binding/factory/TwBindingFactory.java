/*
 * Builds a new TwBinding per call; BindingTemplate chooses this factory when the configured region
 * is "TW" or "QTW".
 */
package com.dalvevo.template.customize.binding.factory;

import com.dalvevo.template.customize.binding.IBinding;
import com.dalvevo.template.customize.binding.IBindingFactory;
import com.dalvevo.template.customize.binding.impl.TwBinding;

public class TwBindingFactory implements IBindingFactory {
    @Override
    public IBinding getBinding() {
        return new TwBinding();
    }
}
