/*
 * Routes in-game purchase requests to a payment backend chosen by region, and to several store
 * proxies whose product data is reshaped into one EsdkSkuDetail form. A single shared instance
 * picks an IPayFactory from the configured region, keeps the IPay it yields in mPay, and sends pay
 * and subscription orders through it. Every purchase entry point first reads the stored login from
 * AccountTemplate and the stored role from RoleTemplate, and stops with a failure callback if
 * either is incomplete. It then copies request, login and role fields into a PayEntity. Querying
 * and consuming purchases go straight to GooglePurChase and only for the GOOGLE pay type. A
 * finished payment also opens a gift recommendation dialog and a VIP dialog.
 */
package com.dalvevo.template.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.ae.AeEntrance;
import com.dalvevo.cn.CnEntrance;
import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.feature.web.GiftRecommendDialog;
import com.dalvevo.common.feature.web.VipDialog;
import com.dalvevo.common.pay.GooglePurChase;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.common.pay.check.BillingReissue;
import com.dalvevo.common.pay.contract.PayCallBack;
import com.dalvevo.common.pay.contract.PurchaseCallback;
import com.dalvevo.common.web.WebCallback;
import com.dalvevo.gl.GlEntrance;
import com.dalvevo.jp.JpEntrance;
import com.dalvevo.kr.KrEntrance;
import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;
import com.dalvevo.template.feature.contract.EsdkRegion;
import com.dalvevo.template.pay.contract.EsdkConsumeEntity;
import com.dalvevo.template.pay.contract.EsdkPayEntity;
import com.dalvevo.template.pay.contract.EsdkPayType;
import com.dalvevo.template.pay.contract.EsdkPurchase;
import com.dalvevo.template.pay.contract.EsdkQueryEntity;
import com.dalvevo.template.pay.contract.EsdkQuerySkuDetailEntity;
import com.dalvevo.template.pay.contract.EsdkSkuDetail;
import com.dalvevo.template.pay.contract.EsdkSubsEntity;
import com.dalvevo.template.pay.factory.AePayFactory;
import com.dalvevo.template.pay.factory.CnPayFactory;
import com.dalvevo.template.pay.factory.DefaultPayFactory;
import com.dalvevo.template.pay.factory.GlPayFactory;
import com.dalvevo.template.pay.factory.JpPayFactory;
import com.dalvevo.template.pay.factory.KrPayFactory;
import com.dalvevo.template.pay.factory.TwPayFactory;
import com.dalvevo.template.role.RoleTemplate;
import com.dalvevo.template.role.contract.EsdkRoleEntity;
import com.dalvevo.template.test.EApm;
import com.dalvevo.third.AptoideContract;
import com.dalvevo.third.AptoideProxy;
import com.dalvevo.third.BillingContract;
import com.dalvevo.third.BillingProxy;
import com.dalvevo.third.DmmContract;
import com.dalvevo.third.DmmProxy;
import com.dalvevo.third.HmsContract;
import com.dalvevo.third.HmsProxy;
import com.dalvevo.third.HonorContract;
import com.dalvevo.third.HonorProxy;
import com.dalvevo.third.RuStoreContract;
import com.dalvevo.third.RuStoreProxy;
import com.dalvevo.third.SamsContract;
import com.dalvevo.third.SamsProxy;
import com.dalvevo.third.XiaomiContract;
import com.dalvevo.third.XiaomiProxy;
import com.dalvevo.third.bean.DmmSkuDetail;
import com.dalvevo.third.bean.HmsProductInfo;
import com.dalvevo.third.bean.HonorProductInfo;
import com.dalvevo.third.bean.Purchase;
import com.dalvevo.third.bean.RuStoreProductInfo;
import com.dalvevo.third.bean.SamsPurchase;
import com.dalvevo.third.bean.SkuDetail;
import com.dalvevo.third.bean.XiaomiSkuDetails;
import com.dalvevo.tw.TwEntrance;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PayTemplate {
	/**
	 * Log tag shared by every method and callback in this class.
	 */
	private String TAG = "PayTemplate";

	/**
	 * The one shared instance. getInstance creates it on first use and keeps it for the life of
	 * the process.
	 */
	private static PayTemplate mPayTemplate;
	/**
	 * Payment backend obtained from the region factory. init sets it, and pay and subscription set
	 * it lazily if it is still null. Once set, it is reused for every later order.
	 */
	private IPay mPay;

	/**
	 * Private so that getInstance is the only way to get an instance.
	 */
	private PayTemplate() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PayTemplate getInstance() {
		if (null == mPayTemplate) {
			mPayTemplate = new PayTemplate();
		}
		return mPayTemplate;
	}

	/**
	 * Chooses the payment factory from the region string in the app config. The checks run in a
	 * fixed order and the first match wins, so a region listed in two groups gets the earlier
	 * factory. Each branch logs the version of its region module before it builds the factory.
	 * That call also makes sure the module's class can be loaded. If nothing matches, or anything
	 * throws, DefaultPayFactory is returned, so the result is never null.
	 */
	private IPayFactory create(Context context) {
		LogUtil.i(TAG, "create: Called!");
		IPayFactory result = null;
		try {
			// The region is compared only by exact, case-sensitive equality or set membership. A
			// region such as "tw" therefore matches nothing and falls through to the default
			// factory.
			String region = ConfigUtil.getRegion(context);
			if ("TW".equals(region) || "QTW".equals(region)) {
				LogUtil.d(TAG, "tw version: " + TwEntrance.version());
				result = new TwPayFactory();
				return result;
			}

			// AE and IS_GL are collections defined in EsdkRegion. Only their contains results are
			// used here.
			if (EsdkRegion.AE.contains(region)) {
				LogUtil.d(TAG, "ae version: " + AeEntrance.version());
				result = new AePayFactory();
				return result;
			}

			if ("KR".equals(region) || "COC".equals(region)) {
				LogUtil.d(TAG, "kr version: " + KrEntrance.version());
				result = new KrPayFactory();
				return result;
			}

			if ("CN".equals(region)) {
				LogUtil.d(TAG, "cn version: " + CnEntrance.version());
				result = new CnPayFactory();
				return result;
			}

			if ("JP".equals(region) || "QJP".equals(region)) {
				LogUtil.d(TAG, "jp version: " + JpEntrance.version());
				result = new JpPayFactory();
				return result;
			}

			if (EsdkRegion.IS_GL.contains(region)) {
				LogUtil.d(TAG, "gl version: " + GlEntrance.version());
				result = new GlPayFactory();
				return result;
			}
		} catch (NoClassDefFoundError e) {
			LogUtil.e(TAG, "create: NoClassDefFoundError " + e.getMessage());
		} catch (Exception e) {
			LogUtil.e(TAG, "create: Exception", e);
		}

		result = new DefaultPayFactory();
		return result;
	}

	/**
	 * Converts a micro-unit amount into a display string for a few listed currencies. It returns
	 * an empty string for any other currency, and callers treat that as "use the store's own price
	 * text". The amount is divided by one million. For example, 1990000 micros becomes 1.99, and
	 * for TWD the result is "NT$ 1.99". DecimalFormat uses the default locale's symbols and its
	 * default half-even rounding. Its ".##" part keeps at most two decimals and drops trailing
	 * zeros, so 1.50 prints as 1.5.
	 */
	private String getFormattedPrice(long priceAmountMicro, String currency) {
		String price = "";
		double priceValue = priceAmountMicro / 1000000D;
		// IDR uses the "##.##" pattern, which has no grouping separator. An amount of 15000000000
		// micros becomes 15000.0, which prints as "Rp 15000".
		if ("IDR".equals(currency)) {
			DecimalFormat decimalFormat = new DecimalFormat("##.##");
			price = "Rp " + decimalFormat.format(priceValue);
		} else {
			// The other currencies use the grouping pattern. In an English locale, 1234500000
			// micros becomes 1234.5 and prints as "1,234.5". The currency switch has no default
			// branch, so any currency not listed leaves price as "".
			DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
			switch (currency) {
				case "TWD":
					price = "NT$ " + decimalFormat.format(priceValue);
					break;
				case "THB":
					price = "฿ " + decimalFormat.format(priceValue);
					break;
				case "SGD":
					price = "S$ " + decimalFormat.format(priceValue);
					break;
				case "PHP":
					price = "₱ " + decimalFormat.format(priceValue);
					break;
				case "MYR":
					price = "RM " + decimalFormat.format(priceValue);
					break;
			}
		}
		return price;
	}

	/**
	 * Builds the backend for the current region and initializes it with the activity. This is the
	 * only place in this class that calls mPay.init. When pay or subscription create mPay lazily,
	 * they do not call init.
	 */
	public void init(Activity activity) {
		mPay = create(activity).getPay();
		mPay.init(activity);
	}
	
	/**
	 * Looks up product details through the store proxy selected by the entity's numeric type, and
	 * converts each result into an EsdkSkuDetail. A null callback ends the call silently. An empty
	 * or null SKU list, or a type with no case, reports fail. Each case returns right after
	 * starting its asynchronous query, so the final "Unsupported type!" line runs only for types
	 * with no case.
	 */
	public void querySkuDetails(Activity activity, EsdkQuerySkuDetailEntity querySkuDetailEntity) {
		LogUtil.i(TAG, "querySkuDetails: Called!");
		if (querySkuDetailEntity.getCallback() == null) {
			LogUtil.w(TAG, "querySkuDetails: callback is null");
			return;
		}
		List<String> skuList = querySkuDetailEntity.getList();
		if (skuList == null || skuList.isEmpty()) {
			querySkuDetailEntity.getCallback().fail("Sku list is empty!");
			return;
		}
		int type = querySkuDetailEntity.getType();
		switch (type) {
			case 1:
				// The BillingProxy result keeps both the raw price text and a formatted price. The
				// formatted price comes from getFormattedPrice when the currency is one it knows,
				// and otherwise falls back to the proxy's price text.
				BillingProxy.querySkuDetails(activity, skuList, new BillingContract.SkuCallback() {
					@Override
					public void result(List<SkuDetail> list) {
						ArrayList<EsdkSkuDetail> list1 = new ArrayList<>();
						// An empty or null list from this proxy is still reported as a success
						// with an empty result list.
						if (list == null || list.isEmpty()) {
							querySkuDetailEntity.getCallback().result(list1);
							return;
						}
						for (SkuDetail skuDetail : list) {
							EsdkSkuDetail esdkSkuDetail = new EsdkSkuDetail();
							String currency = skuDetail.getPriceCurrencyCode();
                            // TWD prices get "NT" put in front of the proxy's price text. If
                            // getPrice returned "$30", for example, the stored price would be
                            // "NT$30". The formatted price built below is separate from this and
                            // has its own "NT$ " prefix.
                            if (currency.equalsIgnoreCase("TWD")) {
                                String price = "NT" + skuDetail.getPrice();
                                esdkSkuDetail.setPrice(price);
                            } else {
                                String price = skuDetail.getPrice();
                                esdkSkuDetail.setPrice(price);
                            }
                            esdkSkuDetail.setProductId(skuDetail.getSku());
							esdkSkuDetail.setTitle(skuDetail.getTitle());
							esdkSkuDetail.setDescription(skuDetail.getDescription());
							esdkSkuDetail.setOriginalPrice(skuDetail.getOriginalPrice());
                            esdkSkuDetail.setPriceCurrencyCode(currency);
							esdkSkuDetail.setIconUrl(skuDetail.getIconUrl());
							esdkSkuDetail.setType(skuDetail.getType());
							esdkSkuDetail.setOriginalJson(skuDetail.getOriginalJson());
							// Micros are read once and used both for the stored amount and as the
							// input to getFormattedPrice.
							long price = skuDetail.getPriceAmountMicros();
							esdkSkuDetail.setPriceAmountMicros(price);
							esdkSkuDetail.setPriceOriginalAmountMicros(skuDetail.getOriginalPriceAmountMicros());
							String formattedPrice = getFormattedPrice(price, currency);
							if (TextUtils.isEmpty(formattedPrice)) {
								esdkSkuDetail.setFormattedPrice(skuDetail.getPrice());
							} else {
								esdkSkuDetail.setFormattedPrice(formattedPrice);
							}
							list1.add(esdkSkuDetail);
						}
						querySkuDetailEntity.getCallback().result(list1);
					}

					@Override
					public void fail(String msg) {
						querySkuDetailEntity.getCallback().fail(msg);
					}
				});
				return;
			case 5:
				// DmmProxy results are mapped field by field. No formatted price is set in this
				// case.
				DmmProxy.querySkuDetails(activity, skuList, new DmmContract.SkuCallback() {
					@Override
					public void result(List<DmmSkuDetail> list) {
						ArrayList<EsdkSkuDetail> list1 = new ArrayList<>();
						if (list == null || list.isEmpty()) {
							querySkuDetailEntity.getCallback().result(list1);
							return;
						}
						for (DmmSkuDetail skuDetail : list) {
							EsdkSkuDetail esdkSkuDetail = new EsdkSkuDetail();
							esdkSkuDetail.setProductId(skuDetail.getSku());
							esdkSkuDetail.setTitle(skuDetail.getTitle());
							esdkSkuDetail.setDescription(skuDetail.getDescription());
							esdkSkuDetail.setPrice(skuDetail.getPrice());
							esdkSkuDetail.setOriginalPrice(skuDetail.getOriginalPrice());
							esdkSkuDetail.setPriceCurrencyCode(skuDetail.getPriceCurrencyCode());
							esdkSkuDetail.setIconUrl(skuDetail.getIconUrl());
							esdkSkuDetail.setType(skuDetail.getType());
							esdkSkuDetail.setPriceAmountMicros(skuDetail.getPriceAmountMicros());
							esdkSkuDetail.setPriceOriginalAmountMicros(skuDetail.getOriginalPriceAmountMicros());
							list1.add(esdkSkuDetail);
						}
						querySkuDetailEntity.getCallback().result(list1);
					}

					@Override
					public void fail(String msg) {
						querySkuDetailEntity.getCallback().fail(msg);
					}
				});
				return;
			case 6:
				// HmsProxy results use product name and description as title and description. The
				// numeric price type is turned into a String by appending "". The formatted price
				// follows the same fallback rule as the BillingProxy case.
				HmsProxy.querySkuDetails(activity, skuList, new HmsContract.SkuCallback() {
					@Override
					public void onResult(List<HmsProductInfo> list) {
						ArrayList<EsdkSkuDetail> list1 = new ArrayList<>();
						if (list == null || list.isEmpty()) {
							querySkuDetailEntity.getCallback().result(list1);
							return;
						}
						for (HmsProductInfo skuDetail : list) {
							EsdkSkuDetail esdkSkuDetail = new EsdkSkuDetail();
							esdkSkuDetail.setProductId(skuDetail.getProductId());
							esdkSkuDetail.setTitle(skuDetail.getProductName());
							esdkSkuDetail.setDescription(skuDetail.getProductDesc());
							esdkSkuDetail.setPrice(skuDetail.getPrice());
							esdkSkuDetail.setOriginalPrice(skuDetail.getOriginalLocalPrice());
							esdkSkuDetail.setPriceCurrencyCode(skuDetail.getCurrency());
							long price = skuDetail.getMicrosPrice();
							esdkSkuDetail.setPriceAmountMicros(price);
							esdkSkuDetail.setPriceOriginalAmountMicros(skuDetail.getOriginalMicroPrice());
							esdkSkuDetail.setType(skuDetail.getPriceType() + "");
							esdkSkuDetail.setStatus(skuDetail.getStatus());
							String currency = skuDetail.getCurrency();
							String formattedPrice = getFormattedPrice(price, currency);
							if (TextUtils.isEmpty(formattedPrice)) {
								esdkSkuDetail.setFormattedPrice(skuDetail.getPrice());
							} else {
								esdkSkuDetail.setFormattedPrice(formattedPrice);
							}
							list1.add(esdkSkuDetail);
						}
						querySkuDetailEntity.getCallback().result(list1);
					}

					@Override
					public void onFailure(String s) {
						querySkuDetailEntity.getCallback().fail(s);
					}
				});
				return;
			case 7:
				// SamsProxy takes the SKUs as one comma-joined string rather than a list. For
				// example, ["a","b"] is sent as "a,b". Its fail callback carries no message, so an
				// empty string is passed on.
				SamsProxy.getProductsDetails(activity, String.join(",", skuList), new SamsContract.ProductsDetails() {
					@Override
					public void fail() {
						querySkuDetailEntity.getCallback().fail("");
					}

					@Override
					public void result(List<SamsPurchase> list) {
						ArrayList<EsdkSkuDetail> list1 = new ArrayList<>();
						if (list == null || list.isEmpty()) {
							return;
						}
						for (SamsPurchase samsPurchase : list) {
							EsdkSkuDetail esdkSkuDetail = new EsdkSkuDetail();
							esdkSkuDetail.setType(samsPurchase.getType());
							esdkSkuDetail.setTitle(samsPurchase.getItemName());
							esdkSkuDetail.setProductId(samsPurchase.getProductId());
							esdkSkuDetail.setDescription(samsPurchase.getItemDesc());
							esdkSkuDetail.setPrice(samsPurchase.getItemPriceString());
							esdkSkuDetail.setOriginalPrice(samsPurchase.getItemPriceString());
							esdkSkuDetail.setPriceCurrencyCode(samsPurchase.getCurrencyCode());
							// The item price is scaled to micros and the cast truncates toward
							// zero. For example, 2.5 becomes 2500000. The same value fills both
							// the amount and the original amount, and the store's price string is
							// used as both price texts and as the formatted price.
							long price = (long) (samsPurchase.getItemPrice() * 1E06);
							esdkSkuDetail.setPriceAmountMicros(price);
							esdkSkuDetail.setPriceOriginalAmountMicros(price);
							String formattedPrice = samsPurchase.getItemPriceString();
							esdkSkuDetail.setFormattedPrice(formattedPrice);
							list1.add(esdkSkuDetail);
						}
						querySkuDetailEntity.getCallback().result(list1);
					}
				});
				return;
			case 8:
				// HonorProxy results are mapped like the HmsProxy ones, but no formatted price is
				// set.
				HonorProxy.querySkuDetails(activity, skuList, new HonorContract.SkuCallback() {

					@Override
					public void onResult(List<HonorProductInfo> list) {
						ArrayList<EsdkSkuDetail> list1 = new ArrayList<>();
						if (list == null || list.isEmpty()) {
							querySkuDetailEntity.getCallback().result(list1);
							return;
						}
						for (HonorProductInfo skuDetail : list) {
							EsdkSkuDetail esdkSkuDetail = new EsdkSkuDetail();
							esdkSkuDetail.setProductId(skuDetail.getProductId());
							esdkSkuDetail.setTitle(skuDetail.getProductName());
							esdkSkuDetail.setDescription(skuDetail.getProductDesc());
							esdkSkuDetail.setPrice(skuDetail.getPrice());
							esdkSkuDetail.setOriginalPrice(skuDetail.getOriginalLocalPrice());
							esdkSkuDetail.setPriceCurrencyCode(skuDetail.getCurrency());
							long price = skuDetail.getMicrosPrice();
							esdkSkuDetail.setPriceAmountMicros(price);
							esdkSkuDetail.setPriceOriginalAmountMicros(skuDetail.getOriginalMicroPrice());
							esdkSkuDetail.setType(skuDetail.getPriceType() + "");
							esdkSkuDetail.setStatus(skuDetail.getStatus());
							list1.add(esdkSkuDetail);
						}
						querySkuDetailEntity.getCallback().result(list1);
					}

					@Override
					public void onFailure(String s) {
						querySkuDetailEntity.getCallback().fail(s);
					}
				});
				return;
			case 9:
				// XiaomiProxy returns its micro amounts as strings, so they are parsed here.
				XiaomiProxy.querySkuDetails(activity, skuList, new XiaomiContract.SkuCallback() {
					@Override
					public void result(List<XiaomiSkuDetails> list) {
						ArrayList<EsdkSkuDetail> list1 = new ArrayList<>();
						if (list == null || list.isEmpty()) {
							return;
						}
						for (XiaomiSkuDetails skuDetail : list) {
							EsdkSkuDetail esdkSkuDetail = new EsdkSkuDetail();
							esdkSkuDetail.setProductId(skuDetail.getSku());
							esdkSkuDetail.setTitle(skuDetail.getTitle());
							esdkSkuDetail.setDescription(skuDetail.getDescription());
							esdkSkuDetail.setPrice(skuDetail.getPrice());
							esdkSkuDetail.setOriginalPrice(skuDetail.getOriginalPrice());
							esdkSkuDetail.setPriceCurrencyCode(skuDetail.getPriceCurrencyCode());
							esdkSkuDetail.setIconUrl(skuDetail.getIconUrl());
							esdkSkuDetail.setType(skuDetail.getType());
							// A parse failure is caught per item, and the item is still added. If
							// the first parse succeeds and the second fails, the amount is set but
							// the original amount is not.
							try {
								long price = Long.parseLong(skuDetail.getPriceAmountMicros());
								esdkSkuDetail.setPriceAmountMicros(price);
								esdkSkuDetail.setPriceOriginalAmountMicros(Long.parseLong(skuDetail.getOriginalPriceAmountMicros()));
							} catch (Exception e) {
								e.printStackTrace();
							}
							list1.add(esdkSkuDetail);
						}
						querySkuDetailEntity.getCallback().result(list1);
					}

					@Override
					public void fail(String msg) {
						querySkuDetailEntity.getCallback().fail(msg);
					}
				});
				return;
			case 10:
				// RuStoreProxy gives a price label, used for both price texts, and a numeric price
				// that is scaled below.
				RuStoreProxy.querySkuDetails(activity, skuList, new RuStoreContract.PurchaseCallback() {
					@Override
					public void onResult(List<RuStoreProductInfo> list) {
						ArrayList<EsdkSkuDetail> list1 = new ArrayList<>();
						if (list == null || list.isEmpty()) {
							return;
						}
						for (RuStoreProductInfo skuDetail : list) {
							EsdkSkuDetail esdkSkuDetail = new EsdkSkuDetail();
							esdkSkuDetail.setProductId(skuDetail.getProductId());
							esdkSkuDetail.setTitle(skuDetail.getTitle());
							esdkSkuDetail.setDescription(skuDetail.getDescription());
							esdkSkuDetail.setPrice(skuDetail.getPriceLabel());
							esdkSkuDetail.setOriginalPrice(skuDetail.getPriceLabel());
							esdkSkuDetail.setPriceCurrencyCode(skuDetail.getCurrency());
							esdkSkuDetail.setType(skuDetail.getProductType());
							// The numeric price is multiplied by 10000 to get the stored amount.
							// For example, 5000 becomes 50000000, and that value fills both the
							// amount and the original amount.
							long price = skuDetail.getPrice() * 10000L;
							esdkSkuDetail.setPriceAmountMicros(price);
							esdkSkuDetail.setPriceOriginalAmountMicros(price);
							list1.add(esdkSkuDetail);
						}
						querySkuDetailEntity.getCallback().result(list1);
					}

					@Override
					public void onFailed(String msg) {
						querySkuDetailEntity.getCallback().fail(msg);
					}
				});
				return;
			case 11:
				// AptoideProxy returns the same SkuDetail type as BillingProxy. Here only the
				// plain fields are copied, with no formatted price, and the amount also fills the
				// original amount.
				AptoideProxy.querySkuDetails(activity, skuList, new AptoideContract.SkuCallback() {
					@Override
					public void result(List<SkuDetail> list) {
						ArrayList<EsdkSkuDetail> list1 = new ArrayList<>();
						if (list == null || list.isEmpty()) {
							return;
						}
						for (SkuDetail skuDetail : list) {
							EsdkSkuDetail esdkSkuDetail = new EsdkSkuDetail();
							esdkSkuDetail.setProductId(skuDetail.getSku());
							esdkSkuDetail.setTitle(skuDetail.getTitle());
							esdkSkuDetail.setDescription(skuDetail.getDescription());
							esdkSkuDetail.setPrice(skuDetail.getPrice());
							esdkSkuDetail.setOriginalPrice(skuDetail.getOriginalPrice());
							esdkSkuDetail.setPriceCurrencyCode(skuDetail.getPriceCurrencyCode());
							esdkSkuDetail.setType(skuDetail.getType());
							long price = skuDetail.getPriceAmountMicros();
							esdkSkuDetail.setPriceAmountMicros(price);
							esdkSkuDetail.setPriceOriginalAmountMicros(price);
							list1.add(esdkSkuDetail);
						}
						querySkuDetailEntity.getCallback().result(list1);
					}

					@Override
					public void fail(String msg) {
						querySkuDetailEntity.getCallback().fail(msg);
					}
				});
				return;
		}
		querySkuDetailEntity.getCallback().fail("Unsupported type!");
	}

	/**
	 * Asks for the SKU ids of existing purchases belonging to the logged-in user and current role.
	 * A login with a user id and a role with both server code and role id are required first. Only
	 * the GOOGLE pay type is handled, and every other type gets the "This Channel No query"
	 * failure.
	 */
	public void query(Activity activity, EsdkQueryEntity entity) {
		LogUtil.i(TAG, "query: Called!");
		if (entity.getCallback() == null) {
			LogUtil.w(TAG, "query: callback is null");
			return;
		}

		EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(activity);
		if (authEntity == null || TextUtils.isEmpty(authEntity.getUserId())) {
			LogUtil.w(TAG, "query: finish login step before purchase!");
			entity.getCallback().onFail("Empty UserId Error");
			return;
		}

		EsdkRoleEntity roleInfo = RoleTemplate.getInstance().getRoleInfo(activity);
		if (roleInfo == null || TextUtils.isEmpty(roleInfo.getServerCode()) || TextUtils.isEmpty(roleInfo.getRoleId())) {
			LogUtil.w(TAG, "query: finish role login step before purchase!");
			entity.getCallback().onFail("Empty Role Info Error");
			return;
		}

		int payType = entity.getPayType();
		if (EsdkPayType.GOOGLE.getType() == payType) {
			// The check is scoped by the entity's type plus the user id, server code and role id
			// read above. The callback's onResult always receives a list, and it is empty when no
			// purchases come back.
			GooglePurChase.check(activity, entity.getType(), authEntity.getUserId(),
					roleInfo.getServerCode(), roleInfo.getRoleId(), new PurchaseCallback.CheckCallback() {
						@Override
						public void onResult(List<Purchase> list) {
							List<String> ids = new ArrayList<>();
							if (list != null && list.size() > 0) {
								for (Purchase purchase : list) {
									ids.add(purchase.getSku());
								}
							}
							LogUtil.i(TAG, "query->onResult: " + ids.toString());
							entity.getCallback().onResult(ids);
						}

						@Override
						public void onFail(String msg) {
							LogUtil.i(TAG, "query->onFail: " + msg);
							entity.getCallback().onFail(msg);
						}
					});
			return;
		}

		entity.getCallback().onFail("This Channel No query");
	}

	/**
	 * Consumes a purchased product for the logged-in user and current role, using the same login
	 * and role preconditions as query. Only the GOOGLE pay type is handled.
	 */
	public void consume(Activity activity, EsdkConsumeEntity entity) {
		LogUtil.i(TAG, "consume: Called!");
		if (entity.getCallback() == null) {
			LogUtil.w(TAG, "consume: callback is null");
			return;
		}

		// Wrapper that logs each outcome before passing it to the caller's callback. It checks for
		// null again when each result arrives, not only at the start.
		EsdkPurchase.ConsumeCallback callback = new EsdkPurchase.ConsumeCallback() {
			@Override
			public void onSuccess() {
				LogUtil.i(TAG, "consume->onSuccess: Called!");
				if (entity.getCallback() != null) {
					entity.getCallback().onSuccess();
				}
			}

			@Override
			public void onFail(String msg) {
				LogUtil.i(TAG, "consume->onFail: " + msg);
				if (entity.getCallback() != null) {
					entity.getCallback().onFail(msg);
				}
			}
		};

		EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(activity);
		if (authEntity == null || TextUtils.isEmpty(authEntity.getUserId())) {
			LogUtil.w(TAG, "pay: finish login step before purchase!");
			callback.onFail("Empty UserId Error");
			return;
		}

		EsdkRoleEntity roleInfo = RoleTemplate.getInstance().getRoleInfo(activity);
		if (roleInfo == null || TextUtils.isEmpty(roleInfo.getServerCode()) || TextUtils.isEmpty(roleInfo.getRoleId())) {
			LogUtil.w(TAG, "pay: finish role login step before purchase!");
			callback.onFail("Empty Role Info Error");
			return;
		}

		int payType = entity.getPayType();
		if (EsdkPayType.GOOGLE.getType() == payType) {
			// This PayEntity carries the product, remark, login signature and role fields but no
			// price or type. The purchase type is passed to GooglePurChase.consume as a separate
			// argument.
			PayEntity payEntity = new PayEntity();
			payEntity.setProductId(entity.getProductId());
			payEntity.setRemark(entity.getRemark());
			payEntity.setUserId(authEntity.getUserId());
			payEntity.setTimestamp(authEntity.getTimestamp());
			payEntity.setSign(authEntity.getSign());
			payEntity.setServerCode(roleInfo.getServerCode());
			payEntity.setRoleId(roleInfo.getRoleId());
			payEntity.setRoleName(roleInfo.getRoleName());
			payEntity.setLevel(roleInfo.getRoleLevel());

			GooglePurChase.consume(activity, entity.getType(), payEntity, new PurchaseCallback.ConsumeCallback() {
				@Override
				public void onSuccess() {
					callback.onSuccess();
				}

				@Override
				public void onFail(String msg) {
					callback.onFail(msg);
				}
			});
			return;
		}

		// Pay types other than GOOGLE fail at once through the caller's callback directly, without
		// the logging wrapper.
		entity.getCallback().onFail("This Channel No consume");
	}

	/**
	 * Places a one-time order through the regional backend. The caller's callback is wrapped so
	 * that each outcome is also reported to EApm, but only when the caller supplied a callback.
	 * Missing login or role data fails before any backend work starts.
	 */
	public void pay(Activity activity, EsdkPayEntity entity) {
		LogUtil.i(TAG, "pay: Called!");
		EsdkPurchase.PayCallback callBack = new EsdkPurchase.PayCallback() {
			@Override
			public void onFail(String msg) {
				LogUtil.i(TAG, "pay->onFail: " + msg);
				if (entity.getCallBack() != null) {
					entity.getCallBack().onFail(msg);
					EApm.Sdk.payFail(activity, entity);
				}
			}

			@Override
			public void onFinish() {
				LogUtil.i(TAG, "pay->onFinish: Called!");
				if (entity.getCallBack() != null) {
					entity.getCallBack().onFinish();
					EApm.Sdk.payFinish(activity, entity);
				}
			}
		};

		EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(activity);
		if (authEntity == null || TextUtils.isEmpty(authEntity.getUserId())) {
			LogUtil.w(TAG, "pay: finish login step before purchase!");
			callBack.onFail("Empty UserId Error");
			return;
		}

		EsdkRoleEntity roleInfo = RoleTemplate.getInstance().getRoleInfo(activity);
		if (roleInfo == null || TextUtils.isEmpty(roleInfo.getServerCode()) || TextUtils.isEmpty(roleInfo.getRoleId())) {
			LogUtil.w(TAG, "pay: finish role login step before purchase!");
			callBack.onFail("Empty Role Info Error");
			return;
		}

		// Creates the backend on demand when init was never called. No init call is made on this
		// path.
		if (mPay == null) {
			mPay = create(activity).getPay();
		}

		PayEntity payEntity = new PayEntity();
		payEntity.setType(entity.getType());
		payEntity.setProductId(entity.getProductId());
		payEntity.setRemark(entity.getRemark());
		payEntity.setUserId(authEntity.getUserId());
		payEntity.setTimestamp(authEntity.getTimestamp());
		payEntity.setSign(authEntity.getSign());
		payEntity.setServerCode(roleInfo.getServerCode());
		payEntity.setServerName(roleInfo.getServerName());
		payEntity.setRoleId(roleInfo.getRoleId());
		payEntity.setRoleName(roleInfo.getRoleName());
		// Here the level comes from the request entity, while subscription takes it from the
		// stored role.
		payEntity.setLevel(entity.getRoleLevel());
		payEntity.setPrice(entity.getPrice());
		payEntity.setCurrency(entity.getCurrency());
		payEntity.setPrice(entity.getPrice());
		payEntity.setProductName(entity.getProductName());
		payEntity.setProductDescription(entity.getProductDescription());

		// Dumps the assembled order to the debug log before it is sent.
		LogUtil.debugObject(TAG, payEntity);

		mPay.pay(activity, payEntity, new PayCallBack() {
			@Override
			public void onFinish() {
				// The caller hears about completion before the two dialogs open, and the gift
				// dialog is requested before the VIP dialog.
				callBack.onFinish();

				giftRecommendDialog(activity);
				vipDialog(activity);
			}

			@Override
			public void onFail(String msg) {
				callBack.onFail(msg);
			}
		});
	}

	/**
	 * Places a subscription order through the same backend and checks as pay. It reports to the
	 * EApm subscription hooks instead, and opens no dialogs when it finishes.
	 */
	public void subscription(Activity activity, EsdkSubsEntity entity) {
		LogUtil.i(TAG, "subscription: Called!");
		EsdkPurchase.SubscriptionCallback callBack = new EsdkPurchase.SubscriptionCallback() {
			@Override
			public void onFail(String msg) {
				LogUtil.i(TAG, "subscription->onFail: " + msg);
				if (entity.getCallback() != null) {
					entity.getCallback().onFail(msg);
					EApm.Sdk.subsFail(activity, entity);
				}
			}

			@Override
			public void onFinish() {
				LogUtil.i(TAG, "subscription->onFinish: Called!");
				if (entity.getCallback() != null) {
					entity.getCallback().onFinish();
					EApm.Sdk.subsFinish(activity, entity);
				}
			}
		};

		EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(activity);
		if (authEntity == null || TextUtils.isEmpty(authEntity.getUserId())) {
			LogUtil.w(TAG, "subscription: finish login step before purchase!");
			callBack.onFail("Empty UserId Error");
			return;
		}

		EsdkRoleEntity roleInfo = RoleTemplate.getInstance().getRoleInfo(activity);
		if (roleInfo == null || TextUtils.isEmpty(roleInfo.getServerCode()) || TextUtils.isEmpty(roleInfo.getRoleId())) {
			LogUtil.w(TAG, "subscription: finish role login step before purchase!");
			callBack.onFail("Empty Role Info Error");
			return;
		}

		if (mPay == null) {
			mPay = create(activity).getPay();
		}

		PayEntity payEntity = new PayEntity();
		payEntity.setType(entity.getType());
		payEntity.setProductId(entity.getProductId());
		payEntity.setRemark(entity.getRemark());
		payEntity.setUserId(authEntity.getUserId());
		payEntity.setTimestamp(authEntity.getTimestamp());
		payEntity.setSign(authEntity.getSign());
		payEntity.setServerCode(roleInfo.getServerCode());
		payEntity.setServerName(roleInfo.getServerName());
		payEntity.setRoleId(roleInfo.getRoleId());
		payEntity.setRoleName(roleInfo.getRoleName());
		payEntity.setLevel(roleInfo.getRoleLevel());
		payEntity.setPrice(entity.getPrice());
		payEntity.setCurrency(entity.getCurrency());
		payEntity.setProductName(entity.getProductName());
		payEntity.setProductDescription(entity.getProductDescription());

		LogUtil.debugObject(TAG, payEntity);

		mPay.subscription(activity, payEntity, new PayCallBack() {
			@Override
			public void onFinish() {
				callBack.onFinish();
			}

			@Override
			public void onFail(String msg) {
				callBack.onFail(msg);
			}
		});
	}

	/**
	 * Opens the gift recommendation dialog with the "pay" tag. The login and role are read again
	 * at this point, and fields whose source is null are left unset in the bean. Its close
	 * callback only writes a log line.
	 */
	private void giftRecommendDialog(Activity activity) {
		UserRoleBean userRoleBean = new UserRoleBean();

		EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(activity);
		if (authEntity != null) {
			userRoleBean.setUserId(authEntity.getUserId());
			userRoleBean.setLoginSign(authEntity.getSign());
			userRoleBean.setLoginTime(authEntity.getTimestamp());
		}

		EsdkRoleEntity role = RoleTemplate.getInstance().getRoleInfo(activity);
		if (role != null) {
			userRoleBean.setServerCode(role.getServerCode());
			userRoleBean.setServerName(role.getServerName());
			userRoleBean.setRoleId(role.getRoleId());
			userRoleBean.setRoleName(role.getRoleName());
			userRoleBean.setRoleLevel(role.getRoleLevel());
			userRoleBean.setVipLevel(role.getVipLevel());
		}

		WebCallback callback = new WebCallback() {
			@Override
			public void onClose() {
				LogUtil.i(TAG, "GiftRecommendDialog onClose");
			}
		};
		GiftRecommendDialog.show(activity, userRoleBean, "pay", callback);
	}

	/**
	 * Builds the same user and role bean as giftRecommendDialog, then opens the VIP dialog with
	 * the "store" tag.
	 */
	private void vipDialog(Activity activity) {
		UserRoleBean userRoleBean = new UserRoleBean();

		EsdkLoginAuthEntity authEntity = AccountTemplate.getInstance().getLoginInfo(activity);
		if (authEntity != null) {
			userRoleBean.setUserId(authEntity.getUserId());
			userRoleBean.setLoginSign(authEntity.getSign());
			userRoleBean.setLoginTime(authEntity.getTimestamp());
		}

		EsdkRoleEntity role = RoleTemplate.getInstance().getRoleInfo(activity);
		if (role != null) {
			userRoleBean.setServerCode(role.getServerCode());
			userRoleBean.setServerName(role.getServerName());
			userRoleBean.setRoleId(role.getRoleId());
			userRoleBean.setRoleName(role.getRoleName());
			userRoleBean.setRoleLevel(role.getRoleLevel());
			userRoleBean.setVipLevel(role.getVipLevel());
		}

		VipDialog.show(activity, "store", userRoleBean);
	}

	/**
	 * Starts BillingReissue only when the configured app platform equals "e00001". An empty
	 * platform value, or any other value, does nothing.
	 */
	public void checkReissueOrder(Activity activity) {
		String appPlatform = ConfigUtil.getAppPlatform(activity);
		if (TextUtils.isEmpty(appPlatform)) {
			return;
		}

		if ("e00001".equals(appPlatform)) {
			BillingReissue.billingReissue(activity);
		}
	}
}
