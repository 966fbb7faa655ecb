package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk:wechat-sdk-android): text content.
 */
public class WXTextObject implements IMediaObject {
    public String text;

    @Override
    public boolean checkArgs() {
        return text != null && text.length() != 0 && text.length() <= 10240;
    }

    @Override
    public void toBundle(android.os.Bundle bundle) {
        bundle.putString("_wxtextobject_text", text);
    }
}
