/*
 * Holds a code, a message and a list of buttons, each a name, a type string and an int. Values are
 * stored as set and never checked.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * Buttons of the floating platform menu.
 */
public class FloatingButtons {
    private String code;
    private String message;
    /**
     * The list reference is stored and returned as is, and it is null until setButtons is called.
     */
    private List<ButtonsBean> buttons;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ButtonsBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    public static class ButtonsBean {
        private String name;
        private String type;
        /**
         * Primitive int, 0 until set. The class attaches no meaning to its values, so callers
         * compare it themselves.
         */
        private int fullHidden;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getFullHidden() {
            return fullHidden;
        }

        public void setFullHidden(int fullHidden) {
            this.fullHidden = fullHidden;
        }
    }
}
