/*
 * Role factory that returns a new JpFunctionRole on every call to getFunctionRole, keeping no
 * state.
 */
package com.dalvevo.template.role.factory;

import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.IRoleFactory;
import com.dalvevo.template.role.impl.JpFunctionRole;

public class JpFactory implements IRoleFactory {

    @Override
    public IRole getFunctionRole() {
        return new JpFunctionRole();
    }

}
