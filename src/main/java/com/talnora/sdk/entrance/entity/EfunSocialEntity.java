package com.talnora.sdk.entrance.entity;

/**
 * Request to open the community page.
 */
public class EfunSocialEntity {
}
