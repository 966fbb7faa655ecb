/*
 * Plain holder for a delete-account version string and the URL of its page; both fields start null
 * and the setters store values without checks.
 */
package com.dalvevo.ae.login.bean;

// Delete Account
public class DeleteAccountBean {
    private String deleteAccountVersion;
    private String deleteAccountUrl;

    public String getDeleteAccountVersion() {
        return deleteAccountVersion;
    }

    public void setDeleteAccountVersion(String deleteAccountVersion) {
        this.deleteAccountVersion = deleteAccountVersion;
    }

    public String getDeleteAccountUrl() {
        return deleteAccountUrl;
    }

    public void setDeleteAccountUrl(String deleteAccountUrl) {
        this.deleteAccountUrl = deleteAccountUrl;
    }
}
