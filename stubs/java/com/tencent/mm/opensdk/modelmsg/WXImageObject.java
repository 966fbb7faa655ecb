package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk:wechat-sdk-android): an image, given as bytes or a path WeChat can read.
 */
public class WXImageObject implements IMediaObject {
    public byte[] imageData;
    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public boolean checkArgs() {
        boolean hasData = imageData != null && imageData.length != 0;
        boolean hasPath = imagePath != null && imagePath.length() != 0;
        return (hasData || hasPath) && (!hasData || imageData.length <= 26214400);
    }

    @Override
    public void toBundle(android.os.Bundle bundle) {
        bundle.putByteArray("_wximageobject_imageData", imageData);
        bundle.putString("_wximageobject_imagePath", imagePath);
    }
}
