/*
 * Collects one APM log record: fields, string tags, a tb value, a log type and an optional white
 * value. Both maps are created lazily, so getFields and getTags never hand back null, and the add
 * methods quietly drop empty input.
 */
package com.dalvevo.core.apm.bean;

import android.text.TextUtils;

import com.dalvevo.core.apm.ApmHelper;

import java.util.HashMap;
import java.util.Map;

public class ApmLogBean {

    private Map<String, Object> fields;

    private Map<String, String> tags;

    private String tb;

    private ApmHelper.ApmLogType type;

    private String whiteValue;

    public ApmLogBean() {
        // The type stays None until setType is called.
        type = ApmHelper.ApmLogType.None;
    }

    public void addField(String name, Object value) {
        // Null values are dropped, so this method never maps a field key to null.
        if (value == null) {
            return;
        }
        if (fields == null) {
            fields = new HashMap<>();
        }
        fields.put(name, value);
    }

    public void addTag(String name, String value) {
        // Entries with a null or empty name or value are skipped.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }
        if (tags == null) {
            tags = new HashMap<>();
        }
        tags.put(name, value);
    }

    public Map<String, Object> getFields() {
        if (fields == null) {
            fields = new HashMap<>();
        }
        return fields;
    }

    public Map<String, String> getTags() {
        if (tags == null) {
            tags = new HashMap<>();
        }
        return tags;
    }

    public String getTb() {
        return tb;
    }

    public ApmHelper.ApmLogType getType() {
        return type;
    }

    /**
     * 未设置时回退到 event 标签
     */
    public String getWhiteValue() {
        // Returns null when there is neither a white value nor an event tag; calling it also
        // creates the tags map if it is missing.
        if (TextUtils.isEmpty(whiteValue)) {
            return getTags().get("event");
        }
        return whiteValue;
    }

    public void setFields(Map<String, Object> fields) {
        this.fields = fields;
    }

    public void setTags(Map<String, String> tags) {
        this.tags = tags;
    }

    public void setTb(String tb) {
        this.tb = tb;
    }

    /**
     * 设置type
     */
    public void setType(ApmHelper.ApmLogType type) {
        this.type = type;
    }

    public void setWhiteValue(String whiteValue) {
        this.whiteValue = whiteValue;
    }
}
