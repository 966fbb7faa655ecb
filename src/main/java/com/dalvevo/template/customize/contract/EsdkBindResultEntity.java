/*
 * Mutable holder of an account's binding state: four flags for account, phone, email and
 * third-party binding, plus lists of bound third-party platforms, binding info and account
 * expansion entries. Getters return the stored list references as they are, and setters replace
 * them.
 */
package com.dalvevo.template.customize.contract;

import java.util.List;

public class EsdkBindResultEntity {
    private boolean isBindAccount;
    private boolean isBindPhone;
    private boolean isBindThirdPlatform;
    private boolean isBindEmail;
    private List<String> thirdPlatform;
    private List<String> bindingInfo;
    /**
     * Package-private rather than private, so code in this package can read or assign it without
     * going through the accessor.
     */
    List<EsdkAccountExpandsEntity> accountExpands;

    /**
     * Flag order is account, phone, email, then third party. This differs from the seven-argument
     * constructor, where third party comes before email. bindingInfo and accountExpands stay null
     * here.
     */
    public EsdkBindResultEntity(boolean isBindAccount, boolean isBindPhone, boolean isBindEmail, boolean isBindThirdPlatform, List<String> thirdPlatform) {
        this.isBindAccount = isBindAccount;
        this.isBindPhone = isBindPhone;
        this.isBindEmail = isBindEmail;
        this.isBindThirdPlatform = isBindThirdPlatform;
        this.thirdPlatform = thirdPlatform;
    }

    /**
     * Flag order is account, phone, third party, then email. Swapping the two middle booleans when
     * switching constructors would silently exchange the email and third-party results.
     */
    public EsdkBindResultEntity(boolean isBindAccount, boolean isBindPhone, boolean isBindThirdPlatform, boolean isBindEmail, List<String> thirdPlatform, List<String> bindingInfo, List<EsdkAccountExpandsEntity> accountExpands) {
        this.isBindAccount = isBindAccount;
        this.isBindPhone = isBindPhone;
        this.isBindThirdPlatform = isBindThirdPlatform;
        this.isBindEmail = isBindEmail;
        this.thirdPlatform = thirdPlatform;
        this.bindingInfo = bindingInfo;
        this.accountExpands = accountExpands;
    }

    public List<EsdkAccountExpandsEntity> getAccountExpands() {
        return accountExpands;
    }

    public List<String> getBindingInfo() {
        return bindingInfo;
    }

    public List<String> getThirdPlatform() {
        return thirdPlatform;
    }

    public boolean isBindAccount() {
        return isBindAccount;
    }

    public boolean isBindEmail() {
        return isBindEmail;
    }

    public boolean isBindPhone() {
        return isBindPhone;
    }

    public boolean isBindThirdPlatform() {
        return isBindThirdPlatform;
    }

    public void setAccountExpands(List<EsdkAccountExpandsEntity> accountExpands) {
        this.accountExpands = accountExpands;
    }

    public void setBindAccount(boolean bindAccount) {
        isBindAccount = bindAccount;
    }

    public void setBindEmail(boolean bindEmail) {
        isBindEmail = bindEmail;
    }

    public void setBindPhone(boolean bindPhone) {
        isBindPhone = bindPhone;
    }

    public void setBindThirdPlatform(boolean bindThirdPlatform) {
        isBindThirdPlatform = bindThirdPlatform;
    }

    public void setBindingInfo(List<String> bindingInfo) {
        this.bindingInfo = bindingInfo;
    }

    public void setThirdPlatform(List<String> thirdPlatform) {
        this.thirdPlatform = thirdPlatform;
    }
}
