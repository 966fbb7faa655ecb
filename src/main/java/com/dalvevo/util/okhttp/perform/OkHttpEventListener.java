/*
 * Times each OkHttp call phase by wall-clock milliseconds and reports the result. The factory
 * makes a fresh listener per call. callStart decides once whether the call is monitored; when it
 * is not, every other callback returns at once and record stays null. Monitored phases write start
 * and end timestamps into an HttpRecord and update currentEventStep. callEnd or callFailed then
 * fills in URL parts and the method, computes the phase durations in generateRecord and passes the
 * record to NetPerformManager.sendCallback.
 */
package com.dalvevo.util.okhttp.perform;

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

public class OkHttpEventListener extends EventListener {
    private static final String TAG = "OkHttpEventListener";
    /**
     * Created in callStart only for monitored calls and filled in by the phase callbacks that
     * follow.
     */
    private HttpRecord record;
    /**
     * Set in callStart; it guards every other callback so a null record is never touched.
     */
    private boolean enable;

    /**
     * A new instance per call keeps record and enable separate between concurrent calls.
     */
    public static Factory get() {
        return new Factory() {
            @Override
            public OkHttpEventListener create(Call call) {
                return new OkHttpEventListener();
            }
        };
    }

    /**
     * Total time ends at callEndTime when set, otherwise at callFailedTime. Phases that never ran
     * leave both stamps 0, giving 0; a pooled connection, for example, skips DNS and connect.
     * responseCost spans connectionAcquired to connectionReleased.
     */
    private void generateRecord() {
        record.totalCost = getCostTime(record.callStartTime,
                record.callEndTime != 0 ? record.callEndTime : record.callFailedTime);
        record.dnsCost = getCostTime(record.dnsStartTime, record.dnsEndTime);
        record.connectCost = getCostTime(record.connectStartTime, record.connectEndTime);
        record.secureConnectCost = getCostTime(record.secureConnectStartTime, record.secureConnectEndTime);
        record.requestHeadersCost = getCostTime(record.requestHeadersStartTime, record.requestHeadersEndTime);
        record.requestBodyCost = getCostTime(record.requestBodyStartTime, record.requestBodyEndTime);
        record.responseHeadersCost = getCostTime(record.responseHeadersStartTime, record.responseHeadersEndTime);
        record.responseBodyCost = getCostTime(record.responseBodyStartTime, record.responseBodyEndTime);
        record.responseCost = getCostTime(record.requestStartTime, record.responseEndTime);
        NetPerformManager.getInstance().sendCallback(record);
    }

    /**
     * Clamps unfinished phases to 0: start 1000 with end 0 yields 0 instead of -1000.
     */
    private long getCostTime(long start, long end) {
        if (end >= start) {
            return end - start;
        }
        return 0;
    }

    /**
     * Segments ["v1","user"] become "/v1/user"; an empty list gives "".
     */
    private String getPath(List<String> pathSegments) {
        StringBuilder path = new StringBuilder();
        for (int i = 0, size = pathSegments.size(); i < size; i++) {
            path.append('/').append(pathSegments.get(i));
        }
        return path.toString();
    }

    /**
     * Copies the whole body into a buffer and decodes it with the content-type charset, or UTF-8
     * if none is given. Plaintext is then URL-decoded so form bodies read as key=value text. The
     * result is null when there is no body or the body looks binary.
     */
    private static String getRequestParams(Request request) throws Exception {
        Charset UTF8 = Charset.forName("UTF-8");
        RequestBody requestBody = request.body();
        String params = null;
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            if (isPlaintext(buffer) && charset != null) {
                params = URLDecoder.decode(new String(buffer.readByteArray(), charset));
            }
        }
        return params;
    }

    /**
     * Samples at most the first 64 bytes and checks at most 16 code points. Any control character
     * other than whitespace marks the body as binary. A multi-byte character cut off by the sample
     * makes readUtf8CodePoint throw EOFException, which also counts as not plaintext.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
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
            return false;
        }
    }

    /**
     * On success, stamps the end, copies URL parts and the method from the request, and reads the
     * request params. A failure reading the body is printed and leaves requestParams null.
     */
    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        if (!enable) {
            return;
        }
        record.callEndTime = System.currentTimeMillis();
        record.currentEventStep = "callEnd";
        HttpUrl url = call.request().url();
        record.url = url.toString();
        record.scheme = url.scheme();
        record.host = url.host();
        record.path = getPath(url.pathSegments());
        record.method = call.request().method();
        try {
            record.requestParams = getRequestParams(call.request());
        } catch (Exception e) {
            e.printStackTrace();
        }
        generateRecord();
    }

    /**
     * currentEventStep is read before it is overwritten below, so the message names the last phase
     * reached. An example is "Step connectStart
     * callFailed(),Ex:SocketTimeoutException,Msg:...,trace:" followed by the top stack frame. This
     * replaces any response message stored earlier.
     */
    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (!enable) {
            return;
        }
        record.callFailedTime = System.currentTimeMillis();
        HttpUrl url = call.request().url();
        record.url = url.toString();
        record.scheme = url.scheme();
        record.host = url.host();
        record.path = getPath(url.pathSegments());
        record.method = call.request().method();
        if (ioe != null) {
            StringBuilder msg = new StringBuilder();
            msg.append("Step ").
                    append(record.currentEventStep).
                    append(" callFailed()").
                    append(",Ex:").
                    append(ioe.getClass().getSimpleName()).
                    append(",Msg:").
                    append(ioe.getMessage()).
                    append(",trace:");
            StackTraceElement[] stackTraceElements = ioe.getStackTrace();
            if (stackTraceElements != null && stackTraceElements.length > 0) {
                msg.append(stackTraceElements[0].toString());
            }
            record.message = msg.toString();
        } else {
            record.message = "Step " + record.currentEventStep + " callFailed()";
        }
        record.currentEventStep = "callFailed";
        generateRecord();
    }

    /**
     * The host of the request URL alone decides monitoring for the whole call.
     */
    @Override
    public void callStart(Call call) {
        super.callStart(call);
        enable = NetPerformManager.getInstance().enableMonitor(call.request().url().host());
        if (!enable) {
            return;
        }
        record = new HttpRecord();
        record.curl = call.request().url().toString();
        record.callStartTime = System.currentTimeMillis();
        record.currentEventStep = "callStart";
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (!enable) {
            return;
        }
        record.connectEndTime = System.currentTimeMillis();
        record.currentEventStep = "connectEnd";
    }

    /**
     * The step is updated so that a following callFailed message names connectFailed.
     */
    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (!enable) {
            return;
        }
        record.connectFailedTime = System.currentTimeMillis();
        record.currentEventStep = "connectFailed";
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        if (!enable) {
            return;
        }
        record.connectStartTime = System.currentTimeMillis();
        record.currentEventStep = "connectStart";
    }

    /**
     * Starts the span used for responseCost; currentEventStep is not changed here.
     */
    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        if (!enable) {
            return;
        }
        record.requestStartTime = System.currentTimeMillis();
    }

    /**
     * Ends the responseCost span once the call gives the connection back.
     */
    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        if (!enable) {
            return;
        }
        record.responseEndTime = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        if (!enable) {
            return;
        }
        record.dnsEndTime = System.currentTimeMillis();
        record.currentEventStep = "dnsEnd";
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        if (!enable) {
            return;
        }
        record.dnsStartTime = System.currentTimeMillis();
        record.currentEventStep = "dnsStart";
    }

    /**
     * byteCount is the number of request body bytes written.
     */
    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        if (!enable) {
            return;
        }
        record.requestBodyEndTime = System.currentTimeMillis();
        record.requestByteCount = byteCount;
        record.currentEventStep = "requestBodyEnd";
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        if (!enable) {
            return;
        }
        record.requestBodyStartTime = System.currentTimeMillis();
        record.currentEventStep = "requestBodyStart";
    }

    /**
     * Captures the request headers as text when the headers have been written.
     */
    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        if (!enable) {
            return;
        }
        record.requestHeadersEndTime = System.currentTimeMillis();
        record.requestHeaders = request.headers().toString();
        record.currentEventStep = "requestHeadersEnd";
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        if (!enable) {
            return;
        }
        record.requestHeadersStartTime = System.currentTimeMillis();
        record.currentEventStep = "requestHeadersStart";
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        if (!enable) {
            return;
        }
        record.responseBodyEndTime = System.currentTimeMillis();
        record.responseByteCount = byteCount;
        record.currentEventStep = "responseBodyEnd";
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        if (!enable) {
            return;
        }
        record.responseBodyStartTime = System.currentTimeMillis();
        record.currentEventStep = "responseBodyStart";
    }

    /**
     * Stores the status code, and the reason phrase as message. Content-Type may be absent,
     * leaving contentType null.
     */
    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        if (!enable) {
            return;
        }
        record.responseHeadersEndTime = System.currentTimeMillis();
        record.responseCode = response.code();
        record.message = response.message();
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
        if (!enable) {
            return;
        }
        record.responseHeadersStartTime = System.currentTimeMillis();
        record.currentEventStep = "responseHeadersStart";
    }

    /**
     * Runs only for TLS connections; plain HTTP leaves both secure-connect stamps 0, so the cost
     * is 0.
     */
    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        if (!enable) {
            return;
        }
        record.secureConnectEndTime = System.currentTimeMillis();
        record.currentEventStep = "secureConnectEnd";
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        if (!enable) {
            return;
        }
        record.secureConnectStartTime = System.currentTimeMillis();
        record.currentEventStep = "secureConnectStart";
    }
}
