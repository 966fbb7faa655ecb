package com.dalvevo.template.pay;

import com.dalvevo.template.pay.contract.EsdkSkuDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson 类型：EsdkSkuDetail 列表
 */
class SkuDetailListType extends TypeToken<List<EsdkSkuDetail>> {
}
