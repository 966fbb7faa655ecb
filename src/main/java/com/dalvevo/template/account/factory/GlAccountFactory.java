/*
 * Factory that builds a new GlAccount on every call, so callers never share an instance through
 * it.
 */
package com.dalvevo.template.account.factory;

import com.dalvevo.template.account.IAccount;
import com.dalvevo.template.account.IAccountFactory;
import com.dalvevo.template.account.impl.GlAccount;

public class GlAccountFactory implements IAccountFactory {
    @Override
    public IAccount getAccount() {
        return new GlAccount();
    }
}
