package com.dalvevo.common.track.log;

/**
 * One event of the session-based server log. User, sign, game code and session are filled in by
 * LogEventTrack when the caller leaves them empty.
 */
public class LogEventEntity {
    private String userId;
    private String sign;
    private String gameCode;
    private String sessionId;
    private String eventName;
    private String logTag;
    private String eventValue;
    private String logClass;
    private String target;
    private String serverCode;
    private Object data;
    private long timestamp = System.currentTimeMillis();

    /**
     * A custom log event of the SDK.
     */
    public LogEventEntity(String eventName, String userId, String logTag, String eventValue, String logClass) {
        this.eventName = eventName;
        this.userId = userId;
        this.logTag = logTag;
        this.eventValue = eventValue;
        this.logClass = logClass;
    }

    /**
     * An event of a platform page or of a role, with its own data.
     */
    public <T> LogEventEntity(String userId, String sign, String eventName, String target, String serverCode, T data) {
        this.userId = userId;
        this.sign = sign;
        this.eventName = eventName;
        this.target = target;
        this.serverCode = serverCode;
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getServerCode() {
        return serverCode;
    }

    public Object getData() {
        return data;
    }
}
