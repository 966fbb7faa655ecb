/*
 * Supplies the IBinding that BindingTemplate creates once and then caches.
 */
package com.dalvevo.template.customize.binding;

public interface IBindingFactory {
    IBinding getBinding();
}
