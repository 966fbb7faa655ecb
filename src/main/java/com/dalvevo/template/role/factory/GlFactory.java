/*
 * Role factory that gives callers the Gl role behaviour by returning a new GlFunctionRole on each
 * call.
 */
package com.dalvevo.template.role.factory;

import com.dalvevo.template.role.IRole;
import com.dalvevo.template.role.IRoleFactory;
import com.dalvevo.template.role.impl.GlFunctionRole;

/**
 * 类说明：Gl 工厂实现类，提供 GlFunctionRole
 */
public class GlFactory implements IRoleFactory {

    @Override
    public IRole getFunctionRole() {
        return new GlFunctionRole();
    }

}
