/*
 * Holds one role's identity fields, set in the constructor and read through getters, plus a string
 * map of extra info. addExtraInfo flattens any Bundle value to a String on the way in, so
 * getExtraInfo can only rebuild string entries, in a new Bundle each time.
 */
package com.dalvevo.template.role.contract;

import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 角色信息，由 RoleTemplate 以 JSON 持久化。额外信息按字符串保存，getExtraInfo 每次返回新的 Bundle。
 */
public class EsdkRoleEntity implements Serializable {
    private String serverCode;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String vipLevel;
    /**
     * Keys are Bundle keys; each value is String.valueOf of the Bundle value, or null when that
     * value was null.
     */
    private HashMap<String, String> extraInfo = new HashMap<>();

    public EsdkRoleEntity(String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
        this.serverCode = serverCode;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public void addExtraInfo(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Guards against a null map so the puts below cannot fail; getExtraInfo makes the same
        // null check before reading.
        if (extraInfo == null) {
            extraInfo = new HashMap<>();
        }
        // Existing keys are overwritten, so repeated calls merge bundles with the later value
        // winning; for example, level=5 followed by level=6 leaves "6".
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // The original type is lost here: an int 10 is stored as "10" and comes back from
            // getExtraInfo through putString, not putInt.
            extraInfo.put(key, value == null ? null : String.valueOf(value));
        }
    }

    public Bundle getExtraInfo() {
        // A new Bundle is built on each call, so a caller changing it does not touch the stored
        // map.
        Bundle bundle = new Bundle();
        if (extraInfo != null) {
            for (Map.Entry<String, String> entry : extraInfo.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }
}
