/*
 * Carries the settings for one purchase flow as an immutable object: callers get a Builder from
 * newBuilder, set any fields, and call build, which copies the builder's current values into final
 * fields. The nested SubscriptionUpdateParams follows the same builder pattern and is attached
 * through setSubscriptionUpdateParams to describe an old purchase token and a replacement mode. No
 * field is validated, so anything left unset comes out as null, or false for the personalized
 * flag.
 */
package com.xiaomi.billingclient.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BillingFlowParams {
   private final SkuDetails mSkuDetails;
   private final SubscriptionUpdateParams mSubscriptionUpdateParams;
   private final boolean mIsOfferPersonalized;
   private final String mObfuscatedAccountId;
   private final String mObfuscatedProfileId;
   private final String mWebHookUrl;
   private final String mOfferToken;

   /**
    * Only Builder.build reaches this private constructor, and it reads the builder's fields at
    * that moment, so later setter calls on the same builder affect only objects built afterwards;
    * the SkuDetails and update params are shared by reference.
    */
   private BillingFlowParams(BillingFlowParams.Builder builder) {
      this.mSkuDetails = builder.skuDetails;
      this.mSubscriptionUpdateParams = builder.subscriptionUpdateParams;
      this.mIsOfferPersonalized = builder.isOfferPersonalized;
      this.mObfuscatedAccountId = builder.obfuscatedAccountId;
      this.mObfuscatedProfileId = builder.obfuscatedProfileId;
      this.mWebHookUrl = builder.webHookUrl;
      this.mOfferToken = builder.offerToken;
   }

   /**
    * Each call returns a fresh builder with every field at its default.
    */
   public static Builder newBuilder() {
      return new Builder();
   }

   public String getObfuscatedAccountId() {
      return this.mObfuscatedAccountId;
   }

   public String getObfuscatedProfileId() {
      return this.mObfuscatedProfileId;
   }

   public String getOfferToken() {
      return this.mOfferToken;
   }

   public SkuDetails getSkuDetails() {
      return this.mSkuDetails;
   }

   public SubscriptionUpdateParams getSubscriptionUpdateParams() {
      return this.mSubscriptionUpdateParams;
   }

   public String getWebHookUrl() {
      return this.mWebHookUrl;
   }

   public boolean isOfferPersonalized() {
      return this.mIsOfferPersonalized;
   }

   /**
    * Each setter returns this so calls can be chained in one expression; the private constructor
    * leaves newBuilder as the only way to get one.
    */
   public static class Builder {
      private String obfuscatedAccountId;
      private String obfuscatedProfileId;
      private SubscriptionUpdateParams subscriptionUpdateParams;
      private SkuDetails skuDetails;
      private String webHookUrl;
      private boolean isOfferPersonalized;
      private String offerToken;

      private Builder() {
      }

      /**
       * Can be called repeatedly, each call yielding a separate BillingFlowParams that holds the
       * values set so far.
       */
      public BillingFlowParams build() {
         return new BillingFlowParams(this);
      }

      public BillingFlowParams.Builder setIsOfferPersonalized(boolean isOfferPersonalized) {
         this.isOfferPersonalized = isOfferPersonalized;
         return this;
      }

      public BillingFlowParams.Builder setObfuscatedAccountId(String obfuscatedAccountId) {
         this.obfuscatedAccountId = obfuscatedAccountId;
         return this;
      }

      public BillingFlowParams.Builder setObfuscatedProfileId(String obfuscatedProfileId) {
         this.obfuscatedProfileId = obfuscatedProfileId;
         return this;
      }

      public BillingFlowParams.Builder setOfferToken(String offerToken) {
         this.offerToken = offerToken;
         return this;
      }

      public BillingFlowParams.Builder setSkuDetails(SkuDetails skuDetails) {
         this.skuDetails = skuDetails;
         return this;
      }

      public BillingFlowParams.Builder setSubscriptionUpdateParams(SubscriptionUpdateParams subscriptionUpdateParams) {
         this.subscriptionUpdateParams = subscriptionUpdateParams;
         return this;
      }

      public BillingFlowParams.Builder setWebHookUrl(String webHookUrl) {
         this.webHookUrl = webHookUrl;
         return this;
      }
   }

   /**
    * Pairs the token of the purchase being replaced with an int mode meant to take one of the
    * ReplacementMode values.
    */
   public static class SubscriptionUpdateParams {
      private final String mOldPurchaseToken;
      private final int mSubscriptionReplacementMode;

      private SubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.Builder builder) {
         this.mOldPurchaseToken = builder.oldPurchaseToken;
         this.mSubscriptionReplacementMode = builder.subscriptionReplacementMode;
      }

      public static BillingFlowParams.SubscriptionUpdateParams.Builder newBuilder() {
         return new BillingFlowParams.SubscriptionUpdateParams.Builder();
      }

      public String getOldPurchaseToken() {
         return this.mOldPurchaseToken;
      }

      public int getSubscriptionReplacementMode() {
         return this.mSubscriptionReplacementMode;
      }

      /**
       * Unlike the outer builder this one has an implicit public constructor, so it can be created
       * with new as well as through newBuilder; a mode never set stays 0, which matches none of
       * the ReplacementMode values.
       */
      public static final class Builder {
         private String oldPurchaseToken;
         private int subscriptionReplacementMode;

         public BillingFlowParams.SubscriptionUpdateParams build() {
            return new BillingFlowParams.SubscriptionUpdateParams(this);
         }

         public BillingFlowParams.SubscriptionUpdateParams.Builder setOldPurchaseToken(String oldPurchaseToken) {
            this.oldPurchaseToken = oldPurchaseToken;
            return this;
         }

         /**
          * Accepts any int; nothing checks it against ReplacementMode.
          */
         public BillingFlowParams.SubscriptionUpdateParams.Builder setSubscriptionReplacementMode(int subscriptionReplacementMode) {
            this.subscriptionReplacementMode = subscriptionReplacementMode;
            return this;
         }
      }

      /**
       * With SOURCE retention the annotation is dropped at compile time, leaving its int constants
       * as plain values that the setter accepts alongside any other number.
       */
      @Retention(RetentionPolicy.SOURCE)
      public @interface ReplacementMode {
         int IMMEDIATE_WITH_TIME_PRORATION = 1;
         int IMMEDIATE_AND_CHARGE_PRORATED_PRICE = 2;
         int IMMEDIATE_WITHOUT_PRORATION = 3;
         int IMMEDIATE_AND_CHARGE_FULL_PRICE = 5;
         int DEFERRED = 6;
      }
   }
}
