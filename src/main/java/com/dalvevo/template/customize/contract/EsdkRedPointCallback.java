/*
 * Single-method listener that receives the red point count as an int.
 */
package com.dalvevo.template.customize.contract;

/**
 * 红点回调：未读数量，0 表示已读
 */
public interface EsdkRedPointCallback {

    void onResult(int redPointCount);
}
