/*
 * Builds a query-style address by reading the fields declared by a given subclass through
 * reflection and appending them to the host string as name=value pairs, with each value encoded by
 * Uri.encode. setHost must come first, because the reflective build throws on an empty host.
 */
package com.dalvevo.gl.pf.config.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class BaseAddress implements Serializable {
	private static final long serialVersionUID = 1L;
	private String host;

	/**
	 * returns the host address.
	 * 
	 * @return String
	 */
	public String buildAddress() {
		return host;
	}

	public String buildAddress(Class<? extends BaseAddress> cls) {
		if (TextUtils.isEmpty(host)) {
			throw new NullPointerException("Host is null");
		}
		// The host is copied exactly as given, so any ? or separator before the first pair must
		// already be part of it.
		StringBuilder builder = new StringBuilder(host);
		Field[] fields = cls.getDeclaredFields();
		Field.setAccessible(fields, true);
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getName().equals("serialVersionUID")) {
				continue;
			}
			try {
				String value = "";
				// A null field is written with an empty value, so userId set to null yields
				// userId=.
				if (fields[i].get(this) != null) {
					value = fields[i].get(this).toString();
				}
				builder.append(fields[i].getName()).append("=").append(Uri.encode(value));
				if (i != fields.length - 1) {
					builder.append("&");
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		LogUtil.e(builder.toString());
		return builder.toString();
	}

	/**
	 * sets the host address.
	 * 
	 * @param host
	 * 
	 */
	public void setHost(String host) {
		this.host = host;
	}

}
