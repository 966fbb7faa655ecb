/*
 * Holds three strings, an environment, a site and a URL. The constructor sets them together and
 * the setters replace them one at a time, with no validation.
 */
package com.dalvevo.core.apm.bean;

public class ApmManualBean {

    private String environment;

    private String site;

    private String url;

    public ApmManualBean(String environment, String site, String url) {
        this.environment = environment;
        this.site = site;
        this.url = url;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getSite() {
        return site;
    }

    public String getUrl() {
        return url;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
