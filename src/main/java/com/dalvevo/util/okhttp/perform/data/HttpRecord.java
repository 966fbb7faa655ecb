/*
 * A plain data holder for one HTTP call, covering what was sent and answered, the byte counts, and
 * timestamps and durations for each phase. All fields are public and mutable and there are no
 * methods, so unset numbers read as 0 and unset strings read as null.
 */
package com.dalvevo.util.okhttp.perform.data;

/**
 * What one HTTP call did and how long each phase took; filled in by the event listeners.
 */
public class HttpRecord {
    public String url;
    public String host;
    public String path;
    public String scheme;
    public String method;
    public String curl;
    public String contentType;
    public String message;
    public String currentEventStep;
    public String requestHeaders;
    public String requestParams;
    public String responseHeaders;
    public int responseCode;
    public long requestByteCount;
    public long responseByteCount;

    /**
     * Start and end timestamps come in pairs, one pair per phase, plus failed times for the call
     * and for the connection.
     */
    public long callStartTime;
    public long callEndTime;
    public long callFailedTime;
    public long dnsStartTime;
    public long dnsEndTime;
    public long connectStartTime;
    public long connectEndTime;
    public long connectFailedTime;
    public long secureConnectStartTime;
    public long secureConnectEndTime;
    public long requestStartTime;
    public long requestHeadersStartTime;
    public long requestHeadersEndTime;
    public long requestBodyStartTime;
    public long requestBodyEndTime;
    public long responseHeadersStartTime;
    public long responseHeadersEndTime;
    public long responseBodyStartTime;
    public long responseBodyEndTime;
    public long responseEndTime;

    /**
     * Nothing in this class sets the cost fields, so each stays 0 until the code that fills the
     * record assigns it.
     */
    public long totalCost;
    public long dnsCost;
    public long connectCost;
    public long secureConnectCost;
    public long requestHeadersCost;
    public long requestBodyCost;
    public long responseHeadersCost;
    public long responseBodyCost;
    public long responseCost;
}
