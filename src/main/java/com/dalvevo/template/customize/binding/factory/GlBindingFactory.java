/*
 * Builds a new GlBinding per call; BindingTemplate chooses this factory when the region belongs to
 * EsdkRegion.IS_GL.
 */
package com.dalvevo.template.customize.binding.factory;

import com.dalvevo.template.customize.binding.IBinding;
import com.dalvevo.template.customize.binding.IBindingFactory;
import com.dalvevo.template.customize.binding.impl.GlBinding;

public class GlBindingFactory implements IBindingFactory {
    @Override
    public IBinding getBinding() {
        return new GlBinding();
    }
}
