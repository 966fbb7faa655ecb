package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK (facebook-share): content to share.
 */
public abstract class ShareContent {
}
