/*
 * OkHttp event listener that timestamps each phase of one call into an `HttpRecord` and hands the
 * finished record, with its task id, to a `Callback`. The factory from `get` makes a fresh
 * listener per `Call`. `callStart` allocates the record, so every other event handler relies on
 * `callStart` having run first. Each phase handler stores `System.currentTimeMillis()` and the
 * phase name in `currentEventStep`. `callEnd` or `callFailed` fills in the URL details, and
 * `generateRecord` turns the start/end pairs into durations and invokes the callback.
 */
package com.dalvevo.common.apm.netcheck;

import com.dalvevo.util.okhttp.perform.data.HttpRecord;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLDecoder;
import java.nio.charset.Charset;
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

/**
 * okhttp 监听
 *
 */
public class NetCheckEventListener extends EventListener {
    private long taskId;
    private Callback callback;
    /**
     * Created in `callStart` and null before it; every other handler writes into it without a null
     * check.
     */
    private HttpRecord record;
    /**
     * Invoked from `generateRecord`, on the thread that delivers `callEnd` or `callFailed`.
     */
    public interface Callback{
        void onCallback(long taskId, HttpRecord httpRecord);
    }
     /**
      * Instances come only from the factory returned by `get`.
      */
     private NetCheckEventListener(long taskId, Callback callback){
        this.taskId = taskId;
        this.callback = callback;
    }

    private void generateRecord(){
        // Total time ends at `callEndTime` when it is set, otherwise at `callFailedTime`; unset
        // timestamps stay 0, so a phase that never ran yields 0 through `getCostTime`.
        record.totalCost = getCostTime(record.callStartTime,
                record.callEndTime != 0 ? record.callEndTime : record.callFailedTime);
        // Example: `dnsStartTime` 1000 and `dnsEndTime` 1040 give a `dnsCost` of 40 ms.
        record.dnsCost = getCostTime(record.dnsStartTime, record.dnsEndTime);
        record.connectCost = getCostTime(record.connectStartTime, record.connectEndTime);
        record.secureConnectCost = getCostTime(record.secureConnectStartTime, record.secureConnectEndTime);
        record.requestHeadersCost = getCostTime(record.requestHeadersStartTime, record.requestHeadersEndTime);
        record.requestBodyCost = getCostTime(record.requestBodyStartTime, record.requestBodyEndTime);
        record.responseHeadersCost = getCostTime(record.responseHeadersStartTime, record.responseHeadersEndTime);
        record.responseBodyCost = getCostTime(record.responseBodyStartTime, record.responseBodyEndTime);
        // This spans `connectionAcquired` to `connectionReleased`, not a single request or
        // response phase.
        record.responseCost = getCostTime(record.requestStartTime,record.responseEndTime);
        if (callback != null){
            callback.onCallback(taskId, record);
        }

    }

    /**
     * Each `Call` gets its own listener, so records are never shared between calls, while every
     * listener from one factory reports the same `taskId`.
     */
    public static Factory get(final long taskId, final Callback callback) {
        return new Factory() {
            @Override
            public NetCheckEventListener create(Call call) {
                return new NetCheckEventListener(taskId, callback);
            }
        };
    }

    /**
     * Clamps negative intervals to 0: a phase started at 1500 whose end was never recorded (end 0)
     * gives 0 rather than -1500.
     */
    private long getCostTime(long start, long end) {
        if (end >= start) {
            return end - start;
        } else {
            return 0;
        }
    }

    /**
     * Segments ["api","v1"] become "/api/v1"; an empty list gives an empty string.
     */
    private String getPath(List<String> paths) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = paths.size(); i < size; i++) {
            builder.append('/');
            builder.append(paths.get(i));
        }
        return builder.toString();
    }

    /**
     * The whole body is serialized again into a buffer, and the charset from the content type is
     * used, falling back to UTF-8. Text is returned URL-decoded only when the sample looks like
     * plain text; a missing or binary body returns null.
     */
    private static String getRequestParams(Request request) throws Exception {
        Charset UTF8 = Charset.forName("UTF-8");
        RequestBody body = request.body();
        if (body != null) {
            Buffer requestBuffer = new Buffer();
            body.writeTo(requestBuffer);
            MediaType contentType = body.contentType();
            Charset charset = UTF8;
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            if (isPlaintext(requestBuffer) && charset != null) {
                byte[] temp = requestBuffer.readByteArray();
                String tem = new String(temp, charset);
                return URLDecoder.decode(tem);
            }
        }
        return null;
    }

    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Only the first 64 bytes at most are copied and inspected, and `copyTo` leaves the
            // source buffer unread.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // At most 16 code points are checked; a control character that is not whitespace, such
            // as NUL, marks the body as binary, while "a=1&b=2" passes.
            for (int i = 0; i < 16; i++) {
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
            return false; // Truncated UTF-8 sequence.
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // The end time is taken before the URL parsing and body reading below, so that work is not
        // counted in `totalCost`.
        record.callEndTime = System.currentTimeMillis(); //响应结束,所有步骤结束
        record.currentEventStep = "callEnd";
        HttpUrl httpUrl = call.request().url();
        record.url = httpUrl.toString();
        record.scheme = httpUrl.scheme();
        record.host = httpUrl.host();
        record.path = getPath(httpUrl.pathSegments());
        record.method = call.request().method();
        // A failure reading or decoding the parameters, such as a malformed percent escape, leaves
        // `requestParams` null but still lets the record be reported.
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
        HttpUrl httpUrl = call.request().url();
        record.url = httpUrl.toString();
        record.scheme = httpUrl.scheme();
        record.host = httpUrl.host();
        record.path = getPath(httpUrl.pathSegments());
        record.method = call.request().method();
        // The message names the last phase reached, for example "Step dnsStart
        // callFailed(),Ex:UnknownHostException,Msg:...,trace:" followed by the top stack frame.
        if (ioe != null) {
            StringBuilder msgBuilder = new StringBuilder();
            msgBuilder.append("Step ")
                    .append(record.currentEventStep).append(" callFailed(),")
                    .append("Ex:").append(ioe.getClass().getSimpleName()).append(",")
                    .append("Msg:").append(ioe.getMessage()).append(","+ "trace:");
            StackTraceElement[] elements = ioe.getStackTrace();
            if (elements != null && elements.length > 0){
                msgBuilder.append(elements[0].toString());
            }
            record.message = msgBuilder.toString();
        }else{
            record.message = "Step " + record.currentEventStep + " callFailed()";
        }
        // Overwritten only after the message is built, so the message keeps the phase where the
        // failure happened.
        record.currentEventStep = "callFailed";
        generateRecord();
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // A new record per call start resets every timestamp to 0, which is what lets
        // `getCostTime` treat missing phases as 0.
        this.record = new HttpRecord();
        // The full URL is captured at call start, separately from the `url` field filled when the
        // call ends or fails.
        record.curl = call.request().url().toString();
        record.callStartTime = System.currentTimeMillis(); //请求开始,所有步骤开始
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
        // `connectEndTime` is not set on failure; if OkHttp tries another route, `connectStart`
        // runs again and overwrites the start time.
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
        // Start of the span used for `responseCost`; its end comes from `connectionReleased`.
        record.requestStartTime = System.currentTimeMillis();
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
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
        // Body size in bytes as reported by OkHttp for the written request body.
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
        // Holds the HTTP reason phrase here; `callFailed` replaces it with error text if the call
        // later fails.
        record.message = response.message();
        // When headers are present, the raw header text and the Content-Type value are both kept;
        // Content-Type is null if the header is absent.
        if (response.headers() != null) {
            Headers headers = response.headers();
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
