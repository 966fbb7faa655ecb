/*
 * Mutable holder for a reward's type string and int amount, filled through setters; these read as
 * null and 0 until set.
 */
package com.dalvevo.third.bean;

public class AdmobReward {
    private String type;
    private int amount;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
