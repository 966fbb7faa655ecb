package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk:wechat-sdk-android): a web page link.
 */
public class WXWebpageObject implements IMediaObject {
    public String webpageUrl;

    @Override
    public boolean checkArgs() {
        return webpageUrl != null && webpageUrl.length() != 0 && webpageUrl.length() <= 10240;
    }

    @Override
    public void toBundle(android.os.Bundle bundle) {
        bundle.putString("_wxwebpageobject_webpageUrl", webpageUrl);
    }
}
