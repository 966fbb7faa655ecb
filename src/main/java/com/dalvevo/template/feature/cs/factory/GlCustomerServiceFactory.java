/*
 * Factory that builds the service routing customer service requests to the GL module.
 */
package com.dalvevo.template.feature.cs.factory;

import com.dalvevo.template.feature.cs.ICustomerService;
import com.dalvevo.template.feature.cs.ICustomerServiceFactory;
import com.dalvevo.template.feature.cs.impl.GlCustomerService;

public class GlCustomerServiceFactory implements ICustomerServiceFactory {
    @Override
    public ICustomerService getCustomerService() {
        // A new service instance per call.
        return new GlCustomerService();
    }
}
