/*
 * Server reply with a code, a message and the data of one user account, held in plain mutable
 * fields with no checks. The data part carries the user's name, email and telephone, a flag, a
 * platform name, two string lists, the master-account bind flag and a list of platform and name
 * pairs for extra accounts. MasterAccountBean is nested in the outer class, while only
 * BaseUserInfoBean holds one.
 */
package com.dalvevo.common.login.bean;

import java.util.List;

/**
 * Account facts of one user: names, bound platforms and extra accounts.
 */
public class BaseUserInfoResponse {
    private String code;
    private String message;
    private BaseUserInfoBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BaseUserInfoBean getData() {
        return data;
    }

    public void setData(BaseUserInfoBean data) {
        this.data = data;
    }

    public static class BaseUserInfoBean {
        private String userName;
        private String email;
        private String telephone;
        /**
         * A primitive boolean, so it reads false until set, and false cannot tell an unset value
         * from a real one.
         */
        private boolean bindEfun;
        private String thirdPlatform;
        /**
         * Lists are null until set, so callers must check for null before iterating either list.
         */
        private List<String> userThirdPlatforms;
        private List<String> bindingInfo;
        private MasterAccountBean masterAccount;
        /**
         * Each entry pairs a platform with the account name on it. The list may be null or empty.
         */
        private List<AccountExpandsBean> accountExpands;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public boolean isBindEfun() {
            return bindEfun;
        }

        public void setBindEfun(boolean bindEfun) {
            this.bindEfun = bindEfun;
        }

        public String getThirdPlatform() {
            return thirdPlatform;
        }

        public void setThirdPlatform(String thirdPlatform) {
            this.thirdPlatform = thirdPlatform;
        }

        public List<String> getUserThirdPlatforms() {
            return userThirdPlatforms;
        }

        public void setUserThirdPlatforms(List<String> userThirdPlatforms) {
            this.userThirdPlatforms = userThirdPlatforms;
        }

        public List<String> getBindingInfo() {
            return bindingInfo;
        }

        public void setBindingInfo(List<String> bindingInfo) {
            this.bindingInfo = bindingInfo;
        }

        public MasterAccountBean getMasterAccount() {
            return masterAccount;
        }

        public void setMasterAccount(MasterAccountBean masterAccount) {
            this.masterAccount = masterAccount;
        }

        public List<AccountExpandsBean> getAccountExpands() {
            return accountExpands;
        }

        public void setAccountExpands(List<AccountExpandsBean> accountExpands) {
            this.accountExpands = accountExpands;
        }

        /**
         * Nested inside BaseUserInfoBean, so its full name is
         * BaseUserInfoResponse.BaseUserInfoBean.AccountExpandsBean.
         */
        public static class AccountExpandsBean {
            private String platform;
            private String name;

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Nested in the outer response rather than in BaseUserInfoBean, so it is named
     * BaseUserInfoResponse.MasterAccountBean even though only the data part refers to it.
     */
    public static class MasterAccountBean {
        /**
         * Defaults to false until set, so an unset value reads as not bound.
         */
        private boolean bind;

        public boolean isBind() {
            return bind;
        }

        public void setBind(boolean bind) {
            this.bind = bind;
        }
    }
}
