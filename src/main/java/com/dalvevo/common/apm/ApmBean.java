/*
 * Builder-style holder for one custom APM record. `createBean` fixes the table, event and type.
 * `putTag` and `putField` create and fill the string tags and object fields on first use.
 * `toApmLogBean` asks `ApmHelper` for a base log bean and merges those maps into it.
 */
package com.dalvevo.common.apm;

import android.content.Context;

import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.bean.ApmLogBean;

import java.util.HashMap;
import java.util.Map;

/**
 * apm上传的数据的Model
 */
public class ApmBean {


    //    日志对应的表
    private String tb;
    private String event;
    private String type;
    //    日志的分类标签
    private Map<String, String> tags;
    //    日志的分类字段
    private Map<String, Object> fields;

    public static ApmBean createBean(String tb, String event, String type) {
        ApmBean apmBean = new ApmBean();
        apmBean.tb = tb;
        apmBean.event = event;
        apmBean.type = type;
        return apmBean;
    }

    /**
     * The map is created on first use; putting an existing key again replaces the earlier value.
     */
    public void putField(String key, Object obj) {
        if (fields == null) {
            fields = new HashMap<>();
        }
        fields.put(key, obj);
    }

    public void putTag(String key, String value) {
        if (tags == null) {
            tags = new HashMap<>();
        }
        tags.put(key, value);
    }

    /**
     * Tags and fields are merged after the base bean is built, so a key the base bean already
     * holds is replaced by this bean's value.
     */
    public ApmLogBean toApmLogBean(Context context) {
        ApmLogBean apmLogBean = ApmHelper.getInstance().createSdkLoginApmLogBean(context, tb, event, type);
        if (tags != null) {
            apmLogBean.getTags().putAll(tags);
        }
        if (fields != null) {
            apmLogBean.getFields().putAll(fields);
        }
        return apmLogBean;
    }
}
