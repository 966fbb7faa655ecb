/*
 * Carries one message together with the source it came from, for EsdkManageCallback.onCallGame.
 * Both fields are set only by the constructor and are read through getters.
 */
package com.dalvevo.template.feature.manage.contract;

public class EsdkManageGameMessageEntity {

    /**
     * In the code shown, only NAVER_GAME is ever constructed, and it is built by KrAccountManage.
     */
    public enum MessageSource {
        USER_CENTER,

        NAVER_GAME,
    }

    private MessageSource messageSource;
    private String message;

    public EsdkManageGameMessageEntity(MessageSource messageSource, String message) {
        this.messageSource = messageSource;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public MessageSource getMessageSource() {
        return messageSource;
    }

    @Override
    public String toString() {
        return "EsdkManageGameMessageEntity{" +
                "messageSource=" + messageSource +
                ", message='" + message + '\'' +
                '}';
    }
}
