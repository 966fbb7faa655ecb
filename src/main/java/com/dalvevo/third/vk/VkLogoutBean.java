/*
 * Class with no fields or methods, usable only as a plain marker instance.
 */
package com.dalvevo.third.vk;

public class VkLogoutBean {

}
