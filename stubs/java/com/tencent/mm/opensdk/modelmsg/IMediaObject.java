package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk:wechat-sdk-android): the content of a message.
 */
public interface IMediaObject {
    boolean checkArgs();

    void toBundle(android.os.Bundle bundle);
}
