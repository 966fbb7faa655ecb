/*
 * Holds one floating-menu item: its type string, its display name and an int fullHidden value,
 * with plain getters and setters that do no checking.
 */
package com.dalvevo.gl.pf.floating.bean;

/**
 * 悬浮按钮菜单项：类型（points、cs、platformStore、person、community、fhide、activity）、名称、是否完全隐藏
 */
public class FloatItemBean {
    private String itemType;
    private String itemName;
    /**
     * An int rather than a boolean; it stays 0 until set.
     */
    private int fullHidden;

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getFullHidden() {
        return fullHidden;
    }

    public void setFullHidden(int fullHidden) {
        this.fullHidden = fullHidden;
    }
}
