package com.dalvevo.core.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.dalvevo.util.SPUtil;
import com.dalvevo.util.StringUtil;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the account records that the account and role templates keep in "esdk.db" (JSON, Base64
 * encoded): LOGIN_INFO is the login auth (userId, sign, timestamp, accessToken, ...), ROLE_INFO the
 * current role (serverCode, serverName, roleId, roleName, roleLevel, ...).
 */
public class AccountHelper {

    private static final String FILE_NAME = "esdk.db";
    public static final String LOGIN_INFO = StringUtil.mix("loginAuth");
    public static final String ROLE_INFO = StringUtil.mix("RoleInfo");

    /**
     * @return the record's top-level fields, or null when there is no record
     */
    public static Map<String, Object> getDataBaseInfo(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String encoded = SPUtil.getString(context, FILE_NAME, key);
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        try {
            String json = new String(Base64.decode(encoded, Base64.DEFAULT), Charset.forName("UTF-8"));
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                Object value = object.opt(name);
                map.put(name, value == JSONObject.NULL ? null : value);
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}
