/*
 * Describes one login option and its display position; instances order ascending by the order
 * field.
 */
package com.dalvevo.gl.login.bean;

public class LoginOrderBean implements Comparable<LoginOrderBean>{
    private String logintype;//登录类型
    private int order;//展示顺序
    private String type;
    private String version;

    @Override
    public int compareTo(LoginOrderBean o) {
        // Subtracts the orders, so a lower order sorts first: order 1 against order 3 gives -2,
        // which places the first bean ahead.
        return this.getOrder() - o.getOrder();
    }

    public String getLogintype() {
        return logintype;
    }

    public int getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
