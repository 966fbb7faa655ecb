/*
 * Holds one shared Glide RequestOptions built at class load. The empty-logo drawable serves as
 * placeholder, as fallback for a null model and on error, and images are center-cropped.
 */
package com.xiaomi.billingclient.util;

import com.bumptech.glide.request.RequestOptions;
import com.talnora.eud3.R;

public  final class ImageOptions {

    public static final RequestOptions imageOptions;

    static {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.placeholder(R.drawable.iap_logo_empty_icon)
            .fallback(R.drawable.iap_logo_empty_icon)
            .error(R.drawable.iap_logo_empty_icon)
            .centerCrop();
        imageOptions = requestOptions;
    }
}
