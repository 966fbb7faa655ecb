package com.dalvevo.common.login.bean;

/**
 * A message from the account-management pages for the game, with where it came from.
 */
public class ManageGameMessageBean {

    public enum MessageSource {
        USER_CENTER,

        NAVER_GAME,
    }

    private final MessageSource messageSource;
    private final String message;

    public ManageGameMessageBean(MessageSource messageSource, String message) {
        this.messageSource = messageSource;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public MessageSource getMessageSource() {
        return messageSource;
    }
}
