package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk:wechat-sdk-android): a message to send.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    final void toBundle(android.os.Bundle bundle) {
        bundle.putString("_wxobject_title", title);
        bundle.putString("_wxobject_description", description);
        bundle.putByteArray("_wxobject_thumbdata", thumbData);
        if (mediaObject != null) {
            bundle.putString("_wxobject_identifier_", mediaObject.getClass().getName());
            mediaObject.toBundle(bundle);
        }
    }

    /**
     * Title and description lengths go unchecked here, whereas the SDK also refuses an over-long
     * title or description.
     */
    final boolean checkArgs() {
        if (thumbData != null && thumbData.length > 65536 * 2) {
            return false;
        }
        return mediaObject != null && mediaObject.checkArgs();
    }
}
