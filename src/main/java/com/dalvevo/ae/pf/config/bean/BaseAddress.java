/*
 * Builds a request address from a subclass's own fields. buildAddress(Class) reads the declared
 * fields of the given class by reflection from this instance and appends each as name=value after
 * the host. setHost must have set a non-empty host first.
 */
package com.dalvevo.ae.pf.config.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * 描述: 地址基本信息
 */
public abstract class BaseAddress implements Serializable {
    private static final long serialVersionUID = 1L;
    private String host;

    public void setHost(String host) {
        this.host = host;
    }

    /**
     * The host is used as is, with no separator added. Null fields give empty values and
     * Uri.encode escapes the rest, so host "h?" with gameCode "a b" and remark null gives
     * "h?gameCode=a%20b&remark=".
     */
    public String buildAddress(Class<? extends BaseAddress> object) {
        if (TextUtils.isEmpty(host)) {
            throw new NullPointerException("Host is null");
        }
        StringBuilder builder = new StringBuilder(host);
        Field[] fields = object.getDeclaredFields();
        Field.setAccessible(fields, true);
        for (int i = 0; i < fields.length; i++) {
            // The serialVersionUID constant is skipped so it is not sent as a parameter.
            if (!fields[i].getName().equals("serialVersionUID")) {
                try {
                    String field = (fields[i].get(this) == null) ? "" : fields[i].get(this).toString();
                    builder.append(fields[i].getName());
                    builder.append("=");
                    builder.append(Uri.encode(field));
                    if (i != fields.length - 1) {
                        builder.append("&");
                    }
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtil.e(builder.toString());
        return builder.toString();
    }

    public String buildAddress() {
        return host;
    }
}
