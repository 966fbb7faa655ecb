/*
 * Times the phases of one OkHttp call and fills a shared CurlRecord with millisecond timestamps,
 * byte counts, headers, status and the name of the last phase reached. Each phase callback stamps
 * its own start or end time. callEnd or callFailed then copies the request's address parts and
 * method, works out per-phase durations in generateRecord and hands the record to the callback.
 * The factory makes a new listener for each call, but every listener it makes writes into the same
 * record it was given.
 */
package com.dalvevo.core.apm.curl;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class NetCheckEventListener extends EventListener {

    /**
     * For each request, CurlManager also gives this record to that request's ResponseInterceptor,
     * so both write into one record.
     */
    private CurlRecord record;
    private long taskId;

    /**
     * May be null; generateRecord then only fills the record.
     */
    private Callback callback;

    public interface Callback {
        void onCallback(long taskId, CurlRecord curlRecord);
    }

    private NetCheckEventListener(final CurlRecord curlRecord, long taskId, Callback callback) {
        this.record = curlRecord;
        this.taskId = taskId;
        this.callback = callback;
    }

    /**
     * Turns the stored timestamps into durations and then reports; it runs from callEnd or
     * callFailed. responseCost spans from connection acquired to connection released, not from the
     * start of the call.
     */
    private void generateRecord() {

        // The total ends at callEndTime when that is set and otherwise at callFailedTime, e.g. a
        // start of 1000 and a failure at 1800 with no end give 800.
        record.totalCost = getCostTime(record.callStartTime,
                record.callEndTime != 0 ? record.callEndTime : record.callFailedTime);
        //dns
        record.dnsCost = getCostTime(record.dnsStartTime, record.dnsEndTime);
        //connect
        record.connectCost = getCostTime(record.connectStartTime, record.connectEndTime);
        //secure connect
        record.secureConnectCost = getCostTime(record.secureConnectStartTime, record.secureConnectEndTime);
        //请求头发送
        record.requestHeadersCost = getCostTime(record.requestHeadersStartTime, record.requestHeadersEndTime);
        //请求体发送
        record.requestBodyCost = getCostTime(record.requestBodyStartTime, record.requestBodyEndTime);
        //获取服务器响应头
        record.responseHeadersCost = getCostTime(record.responseHeadersStartTime, record.responseHeadersEndTime);
        //接收响应体
        record.responseBodyCost = getCostTime(record.responseBodyStartTime, record.responseBodyEndTime);
        //服务器响应总耗时
        record.responseCost = getCostTime(record.requestStartTime, record.responseEndTime);

        if (callback != null) {
            callback.onCallback(taskId, this.record);
        }
    }

    /**
     * Returns a factory that OkHttp asks for a listener per call; each listener it makes shares
     * the given record, id and callback.
     */
    public static EventListener.Factory get(CurlRecord curlRecord, long taskId, Callback callback) {
        return new EventListener.Factory() {
            @Override
            public NetCheckEventListener create(Call call) {
                return new NetCheckEventListener(curlRecord, taskId, callback);
            }
        };
    }

    /**
     * An end earlier than the start gives 0 instead of a negative value, e.g. start 1500 and end
     * 1200 give 0, while start 1000 and end 1250 give 250.
     */
    private long getCostTime(long startTime, long endTime) {
        if (endTime >= startTime) {
            return endTime - startTime;
        }
        return 0;
    }

    /**
     * Puts a slash before each segment, e.g. ["api", "v1"] gives "/api/v1"; an empty list gives
     * "".
     */
    private String getPath(List<String> paths) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = paths.size(); i < size; i++) {
            sb.append('/');
            sb.append(paths.get(i));
        }
        return sb.toString();
    }

    /**
     * Returns null when the request has no body or the body does not look like text. Otherwise it
     * returns the body decoded with its declared charset, or UTF-8, and then URL-decoded.
     */
    private static String getRequestParams(Request request) throws Exception {
        String requestBodyParam = null;
        Charset charset = StandardCharsets.UTF_8;
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            // The whole body is serialized into an in-memory buffer before the text check.
            requestBody.writeTo(requestBuffer);
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            if (isPlaintext(requestBuffer) && charset != null) {
                requestBodyParam = URLDecoder.decode(new String(requestBuffer.readByteArray(), charset));
            }
        }
        return requestBodyParam;
    }

    /**
     * Samples up to the first 64 bytes and at most 16 code points. Any control character other
     * than whitespace, such as tab or newline, marks the data as binary; an empty buffer counts as
     * text.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0L, byteCount);

            for (int i = 0; i < 16; ++i) {
                if (prefix.exhausted()) {
                    break;
                }

                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }

            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);

        record.callEndTime = System.currentTimeMillis();
        record.currentEventStep = "callEnd";

        HttpUrl url = call.request().url();
        record.url = url.toString();
        record.scheme = url.scheme();
        record.host = url.host();
        record.path = getPath(url.pathSegments());

        record.method = call.request().method();

        // 获取访问参数
        try {
            record.requestParams = getRequestParams(call.request());
        } catch (Exception e) {
            e.printStackTrace();
        }
        generateRecord();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        record.callFailedTime = System.currentTimeMillis();
        HttpUrl url = call.request().url();
        record.url = url.toString();
        record.scheme = url.scheme();
        record.host = url.host();
        record.path = getPath(url.pathSegments());

        record.method = call.request().method();

        // Builds text such as "Step connectStart
        // callFailed(),Ex:SocketTimeoutException,Msg:...,trace:..." with only the top stack frame,
        // replacing any status message set earlier.
        if (ioe != null) {
            StringBuilder sb = new StringBuilder("Step ");
            sb.append(record.currentEventStep).append(" callFailed()");
            sb.append(",Ex:").append(ioe.getClass().getSimpleName());
            sb.append(",Msg:").append(ioe.getMessage());

            sb.append(",trace:");
            StackTraceElement[] elements = ioe.getStackTrace();
            if (elements != null && elements.length > 0) {
                sb.append(elements[0].toString());
            }
            record.message = sb.toString();
        } else {
            record.message = "Step " + record.currentEventStep + " callFailed()";
        }
        // The step changes only after the message is built, so the message names the phase where
        // the call stopped.
        record.currentEventStep = "callFailed";
        generateRecord();
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // The requested address, which reportNetPerform sends as the url tag.
        record.curl = call.request().url().toString();
        record.callStartTime = System.currentTimeMillis();
        record.currentEventStep = "callStart";
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        record.connectEndTime = System.currentTimeMillis();
        record.currentEventStep = "connectEnd";
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        record.connectFailedTime = System.currentTimeMillis();
        record.currentEventStep = "connectFailed";
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        record.connectStartTime = System.currentTimeMillis();
        record.currentEventStep = "connectStart";
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        // Acquiring the connection marks the start of the responseCost window.
        record.requestStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        // Releasing the connection marks the end of that window; neither connection callback
        // changes currentEventStep.
        record.responseEndTime = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        record.dnsEndTime = System.currentTimeMillis();
        record.currentEventStep = "dnsEnd";
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        record.dnsStartTime = System.currentTimeMillis();
        record.currentEventStep = "dnsStart";
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);

        record.requestBodyEndTime = System.currentTimeMillis();
        // OkHttp fires the request body events only for requests that send a body.
        record.requestByteCount = byteCount;
        record.currentEventStep = "requestBodyEnd";
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        record.requestBodyStartTime = System.currentTimeMillis();
        record.currentEventStep = "requestBodyStart";
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        record.requestHeadersEndTime = System.currentTimeMillis();
        // The full header block as text, one "name: value" pair per line.
        record.requestHeaders = request.headers().toString();
        record.currentEventStep = "requestHeadersEnd";
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        record.requestHeadersStartTime = System.currentTimeMillis();
        record.currentEventStep = "requestHeadersStart";
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        record.responseBodyEndTime = System.currentTimeMillis();
        record.responseByteCount = byteCount;
        record.currentEventStep = "responseBodyEnd";
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        record.responseBodyStartTime = System.currentTimeMillis();
        record.currentEventStep = "responseBodyStart";
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);

        record.responseHeadersEndTime = System.currentTimeMillis();
        record.responseCode = response.code();
        // If callFailed runs later, it replaces this status text with its failure description.
        record.message = response.message();

        if (response.headers() != null) {
            Headers headers = response.headers();
            // Content-Type may be absent, which leaves contentType null; reportNetPerform checks
            // for that before splitting.
            String contentType = headers.get("Content-Type");
            record.responseHeaders = headers.toString();
            record.contentType = contentType;
        }
        record.currentEventStep = "responseHeadersEnd";
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        record.responseHeadersStartTime = System.currentTimeMillis();
        record.currentEventStep = "responseHeadersStart";
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        // Only https calls go through a TLS handshake, so only they write these two stamps.
        record.secureConnectEndTime = System.currentTimeMillis();
        record.currentEventStep = "secureConnectEnd";
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        record.secureConnectStartTime = System.currentTimeMillis();
        record.currentEventStep = "secureConnectStart";
    }
}
