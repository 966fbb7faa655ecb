/*
 * Empty Serializable base, so data beans can travel in Bundles and Intents.
 */
package com.dalvevo.ae.pf.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
