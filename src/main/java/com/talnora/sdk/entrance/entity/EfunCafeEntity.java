package com.talnora.sdk.entrance.entity;

/**
 * Request to open the cafe home.
 */
public class EfunCafeEntity {
}
