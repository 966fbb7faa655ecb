/*
 * Converts QueryDataBean query results into entities holding url, md5 and size, which are read
 * back through getters only.
 */
package com.dalvevo.template.feature.contract;

import com.dalvevo.cn.update.bean.QueryDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个待更新的资源文件：下载地址、md5 与大小
 */
public class EsdkQueryGameDataEntity {
    private String url;
    private String md5;
    private long size;

    /**
     * 转换查询结果；null 得到空列表
     */
    public static List<EsdkQueryGameDataEntity> toEsdkDownloadEntity(List<QueryDataBean> beans) {
        // A new list is always returned, empty when beans is null, so callers never need a null
        // check on the result.
        List<EsdkQueryGameDataEntity> list = new ArrayList<>();
        if (beans == null) {
            return list;
        }
        // Output keeps input order, one entity per bean; elements must be non-null.
        for (QueryDataBean bean : beans) {
            EsdkQueryGameDataEntity entity = new EsdkQueryGameDataEntity();
            entity.url = bean.getUrl();
            entity.md5 = bean.getMd5();
            entity.size = bean.getSize();
            list.add(entity);
        }
        return list;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }
}
