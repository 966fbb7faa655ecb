/*
 * Holds account-deletion settings: a URL, two version strings and a list of deletion types, each
 * carrying an order that sorts the list ascending through compareTo.
 */
package com.dalvevo.common.manage.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountManagement {
    private String deleteAccountUrl;
    private String deleteAccountVersion;
    private String deleteAccountReviewVersion;
    /**
     * Gson fills this list from the JSON key spelled deletaAccountType, not deleteAccountType;
     * changing the annotation would stop the list being read from that key.
     */
    @SerializedName("deletaAccountType")
    private List<DeleteAccountBean> deleteAccountType;

    public String getDeleteAccountUrl() {
        return deleteAccountUrl;
    }

    public void setDeleteAccountUrl(String deleteAccountUrl) {
        this.deleteAccountUrl = deleteAccountUrl;
    }

    public String getDeleteAccountVersion() {
        return deleteAccountVersion;
    }

    public void setDeleteAccountVersion(String deleteAccountVersion) {
        this.deleteAccountVersion = deleteAccountVersion;
    }

    public String getDeleteAccountReviewVersion() {
        return deleteAccountReviewVersion;
    }

    public void setDeleteAccountReviewVersion(String deleteAccountReviewVersion) {
        this.deleteAccountReviewVersion = deleteAccountReviewVersion;
    }

    public List<DeleteAccountBean> getDeleteAccountType() {
        return deleteAccountType;
    }

    public void setDeleteAccountType(List<DeleteAccountBean> deleteAccountType) {
        this.deleteAccountType = deleteAccountType;
    }

    public static class DeleteAccountBean implements Comparable<DeleteAccountBean> {
        /**
         * The inner type maps its string field from the same JSON key as the outer list.
         */
        @SerializedName("deletaAccountType")
        private String deleteAccountType;
        private int order;

        public String getDeleteAccountType() {
            return deleteAccountType;
        }

        public void setDeleteAccountType(String deleteAccountType) {
            this.deleteAccountType = deleteAccountType;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }


        /**
         * Sorts by ascending order: orders 1 and 3 give -2, so 1 comes first; equal orders give 0,
         * and a stable sort such as Collections.sort keeps those entries in list order.
         */
        @Override
        public int compareTo(DeleteAccountBean deleteAccountBean) {
            return this.getOrder() - deleteAccountBean.getOrder();
        }
    }
}
