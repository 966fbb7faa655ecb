/*
 * Holds the details of one product as a mutable bean filled through setters, with no logic beyond
 * storing and returning values. Offer data nests in layers: a single OneTimePurchaseOfferDetails
 * for one-off prices, or a list of SubscriptionOfferDetails, each holding a PricingPhases wrapper
 * around a list of PricingPhase entries. Top-level price amounts are kept as Strings while the
 * nested classes keep theirs as long, and nothing here converts between the two or checks that
 * they agree.
 */
package com.xiaomi.billingclient.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Every top-level field is an object type, so anything never set reads back as null.
 */
public class SkuDetails {
   private String description;
   private String iconUrl;
   private SkuDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
   private String originalPrice;
   /**
    * Stored as text, not a number; callers must parse it themselves, and an unset value reads back
    * as null rather than zero.
    */
   private String originalPriceAmountMicros;
   private String price;
   private String priceAmountMicros;
   private String priceCurrencyCode;
   private String priceRegion;
   private String sku;
   /**
    * Kept as the caller's list: the getter returns this same reference and the setter stores the
    * given one without copying, so changes made through either show up here.
    */
   private List<SkuDetails.SubscriptionOfferDetails> subscriptionOfferDetails;
   private String title;
   private String type;

   public String getDescription() {
      return this.description;
   }

   public String getIconUrl() {
      return this.iconUrl;
   }

   public SkuDetails.OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
      return this.oneTimePurchaseOfferDetails;
   }

   public String getOriginalPrice() {
      return this.originalPrice;
   }

   public String getOriginalPriceAmountMicros() {
      return this.originalPriceAmountMicros;
   }

   public String getPrice() {
      return this.price;
   }

   public String getPriceAmountMicros() {
      return this.priceAmountMicros;
   }

   public String getPriceCurrencyCode() {
      return this.priceCurrencyCode;
   }

   public String getPriceRegion() {
      return this.priceRegion;
   }

   public String getSku() {
      return this.sku;
   }

   public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
      return this.subscriptionOfferDetails;
   }

   public String getTitle() {
      return this.title;
   }

   public String getType() {
      return this.type;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public void setIconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
   }

   public void setOneTimePurchaseOfferDetails(SkuDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails) {
      this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
   }

   public void setOriginalPrice(String originalPrice) {
      this.originalPrice = originalPrice;
   }

   public void setOriginalPriceAmountMicros(String originalPriceAmountMicros) {
      this.originalPriceAmountMicros = originalPriceAmountMicros;
   }

   public void setPrice(String price) {
      this.price = price;
   }

   public void setPriceAmountMicros(String priceAmountMicros) {
      this.priceAmountMicros = priceAmountMicros;
   }

   public void setPriceCurrencyCode(String priceCurrencyCode) {
      this.priceCurrencyCode = priceCurrencyCode;
   }

   public void setPriceRegion(String priceRegion) {
      this.priceRegion = priceRegion;
   }

   public void setSku(String sku) {
      this.sku = sku;
   }

   public void setSubscriptionOfferDetails(List<SubscriptionOfferDetails> subscriptionOfferDetails) {
      this.subscriptionOfferDetails = subscriptionOfferDetails;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setType(String type) {
      this.type = type;
   }

   /**
    * Price data for a one-off purchase; unlike the top-level fields, priceAmountMicros here is a
    * primitive long, so an unset value reads back as 0 instead of null.
    */
   public static final class OneTimePurchaseOfferDetails {
      private String formattedPrice;
      private String offerIdToken;
      private long priceAmountMicros;
      private String priceCurrencyCode;

      public String getFormattedPrice() {
         return this.formattedPrice;
      }

      public String getOfferIdToken() {
         return this.offerIdToken;
      }

      public long getPriceAmountMicros() {
         return this.priceAmountMicros;
      }

      public String getPriceCurrencyCode() {
         return this.priceCurrencyCode;
      }

      public void setFormattedPrice(String formattedPrice) {
         this.formattedPrice = formattedPrice;
      }

      public void setOfferIdToken(String offerIdToken) {
         this.offerIdToken = offerIdToken;
      }

      public void setPriceAmountMicros(long priceAmountMicros) {
         this.priceAmountMicros = priceAmountMicros;
      }

      public void setPriceCurrencyCode(String priceCurrencyCode) {
         this.priceCurrencyCode = priceCurrencyCode;
      }
   }

   /**
    * One stage of a subscription's price schedule, pairing a price with a billing period string
    * and how it repeats; billingCycleCount and recurrenceMode are ints that read back as 0 when
    * unset.
    */
   public static final class PricingPhase {
      private int billingCycleCount;
      private String billingPeriod;
      private String formattedPrice;
      private long priceAmountMicros;
      private String priceCurrencyCode;
      /**
       * Meant to hold a RecurrenceMode constant, but the setter accepts any int and the default 0
       * is none of them.
       */
      private int recurrenceMode;

      public int getBillingCycleCount() {
         return this.billingCycleCount;
      }

      public String getBillingPeriod() {
         return this.billingPeriod;
      }

      public String getFormattedPrice() {
         return this.formattedPrice;
      }

      public long getPriceAmountMicros() {
         return this.priceAmountMicros;
      }

      public String getPriceCurrencyCode() {
         return this.priceCurrencyCode;
      }

      public int getRecurrenceMode() {
         return this.recurrenceMode;
      }

      public void setBillingCycleCount(int billingCycleCount) {
         this.billingCycleCount = billingCycleCount;
      }

      public void setBillingPeriod(String billingPeriod) {
         this.billingPeriod = billingPeriod;
      }

      public void setFormattedPrice(String formattedPrice) {
         this.formattedPrice = formattedPrice;
      }

      public void setPriceAmountMicros(long priceAmountMicros) {
         this.priceAmountMicros = priceAmountMicros;
      }

      public void setPriceCurrencyCode(String priceCurrencyCode) {
         this.priceCurrencyCode = priceCurrencyCode;
      }

      public void setRecurrenceMode(int recurrenceMode) {
         this.recurrenceMode = recurrenceMode;
      }

      /**
       * SOURCE retention means the annotation itself is gone after compilation; only its three int
       * constants stay usable, inlined where they are referenced.
       */
      @Retention(RetentionPolicy.SOURCE)
      public @interface RecurrenceMode {
         int INFINITE_RECURRING = 1;
         int FINITE_RECURRING = 2;
         int NON_RECURRING = 3;
      }
   }

   /**
    * Wraps the phase list in its own object so an offer refers to it as one value; the list is
    * stored and returned by reference and is null until set.
    */
   public static final class PricingPhases {
      private List<SkuDetails.PricingPhase> pricingPhaseList;

      public List<PricingPhase> getPricingPhaseList() {
         return this.pricingPhaseList;
      }

      public void setPricingPhaseList(List<PricingPhase> pricingPhaseList) {
         this.pricingPhaseList = pricingPhaseList;
      }
   }

   /**
    * One subscription offer, grouping plan and offer identifiers, a tag list, an offer token and
    * the PricingPhases that set its prices; the tag list and phases are shared by reference like
    * the other list fields.
    */
   public static final class SubscriptionOfferDetails {
      private String basePlanId;
      private String offerId;
      private List<String> offerTags;
      private String offerToken;
      private SkuDetails.PricingPhases pricingPhases;

      public String getBasePlanId() {
         return this.basePlanId;
      }

      public String getOfferId() {
         return this.offerId;
      }

      public List<String> getOfferTags() {
         return this.offerTags;
      }

      public String getOfferToken() {
         return this.offerToken;
      }

      public SkuDetails.PricingPhases getPricingPhases() {
         return this.pricingPhases;
      }

      public void setBasePlanId(String basePlanId) {
         this.basePlanId = basePlanId;
      }

      public void setOfferId(String offerId) {
         this.offerId = offerId;
      }

      public void setOfferTags(List<String> offerTags) {
         this.offerTags = offerTags;
      }

      public void setOfferToken(String offerToken) {
         this.offerToken = offerToken;
      }

      public void setPricingPhases(SkuDetails.PricingPhases pricingPhases) {
         this.pricingPhases = pricingPhases;
      }
   }
}
