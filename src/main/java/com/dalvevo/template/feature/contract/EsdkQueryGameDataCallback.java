/*
 * Update query listener: result gets required and optional entity lists, onFail takes no detail.
 */
package com.dalvevo.template.feature.contract;

import java.util.List;

/**
 * 资源更新查询回调：必需资源与可选资源
 */
public interface EsdkQueryGameDataCallback {

    void result(List<EsdkQueryGameDataEntity> required, List<EsdkQueryGameDataEntity> optional);

    void onFail();
}
