/*
 * Creates a StringBuilder preloaded with the given text; null is appended as "null".
 */
package com.xiaomi.billingclient.api;

public final class StringBuilderUtil {
   public static StringBuilder newStringBuilder(String text) {
      return (new StringBuilder()).append(text);
   }
}
