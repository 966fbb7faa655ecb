/*
 * Supplies CnCheck as the ICheck implementation, building a new instance on every getICheck call.
 */
package com.dalvevo.template.customize.check.factory;

import com.dalvevo.template.customize.check.ICheck;
import com.dalvevo.template.customize.check.ICheckFactory;
import com.dalvevo.template.customize.check.impl.CnCheck;

public class CnCheckFactory implements ICheckFactory {

    @Override
    public ICheck getICheck() {
        return new CnCheck();
    }
}
