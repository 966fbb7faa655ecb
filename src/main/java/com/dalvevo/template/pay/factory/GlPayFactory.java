/*
 * Supplies IPay objects for the Gl channel, building a new GlPay on every getPay call.
 */
package com.dalvevo.template.pay.factory;

import com.dalvevo.template.pay.IPay;
import com.dalvevo.template.pay.IPayFactory;
import com.dalvevo.template.pay.impl.GlPay;

/**
 * factory for generating Gl's pay
 */
public class GlPayFactory implements IPayFactory {
    @Override
    public IPay getPay() {
        return new GlPay();
    }
}
