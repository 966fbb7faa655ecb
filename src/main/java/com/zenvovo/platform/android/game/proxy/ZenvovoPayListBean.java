/*
 * Plain data holder for one purchasable entry of a pay list: codes, names, category, description,
 * URL and gift text, price, discount price and amount as strings, a priority, a per-day limit, and
 * start and end dates as longs. It has no logic. Every field has a getter and setter that store
 * and return the value unchanged. Unset strings stay null and unset numbers stay 0.
 */
package com.zenvovo.platform.android.game.proxy;

public class ZenvovoPayListBean
{

    private String category;
    private String currency;
    private String description;
    private String name;
    /**
     * No range check: zero or negative limits are stored as given.
     */
    private int limit_by_day;
    private long end_date;
    private String name_utf8;
    private String item;
    private String gift;
    /**
     * Price, discount price and amount are kept as the text they were set to; nothing here parses
     * or compares them.
     */
    private String price;
    private String url;
    private String discount_price;
    private int priority;
    private String amount;
    /**
     * Kept as a raw long with no check that it comes before end_date.
     */
    private long start_date;
    private String item_code;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLimit_by_day(int limit_by_day) {
        this.limit_by_day = limit_by_day;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public void setName_utf8(String name_utf8) {
        this.name_utf8 = name_utf8;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public String getCategory() {
        return category;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public int getLimit_by_day() {
        return limit_by_day;
    }

    public long getEnd_date() {
        return end_date;
    }

    public String getName_utf8() {
        return name_utf8;
    }

    public String getItem() {
        return item;
    }

    public String getGift() {
        return gift;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public int getPriority() {
        return priority;
    }

    public String getAmount() {
        return amount;
    }

    public long getStart_date() {
        return start_date;
    }

    public String getItem_code() {
        return item_code;
    }
}
