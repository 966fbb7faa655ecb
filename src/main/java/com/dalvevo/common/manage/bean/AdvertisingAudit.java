package com.dalvevo.common.manage.bean;

/**
 * Remote config "advertisingAudit": the links of the terms and the privacy text.
 */
public class AdvertisingAudit {
    private String messageTerms;
    private String termsLink;

    public String getMessageTerms() {
        return messageTerms;
    }

    public void setMessageTerms(String messageTerms) {
        this.messageTerms = messageTerms;
    }

    public String getTermsLink() {
        return termsLink;
    }

    public void setTermsLink(String termsLink) {
        this.termsLink = termsLink;
    }
}
