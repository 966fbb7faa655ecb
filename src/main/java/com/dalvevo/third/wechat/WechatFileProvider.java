/*
 * Empty subclass that adds nothing to FileProvider except its own class name.
 */
package com.dalvevo.third.wechat;

import androidx.core.content.FileProvider;

public class WechatFileProvider extends FileProvider {
}
