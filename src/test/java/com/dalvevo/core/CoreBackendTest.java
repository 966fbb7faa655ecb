/*
 * Runs the SDK's backend client against BackendServer, a local HTTP server started before each
 * test, stopped after it, and configured into the app context. Most tests first call bootstrap,
 * which starts Initialize.init and waits until the login preferred domain is stored. Model calls
 * such as LogModel.getAppInfo and the LoginModel calls answer through callbacks on the main
 * thread, so await and awaitRequest idle the main looper while they poll. Failure cases use a
 * stopped server, or a port that was bound and then released so nothing listens on it.
 */
package com.dalvevo.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.Initialize;
import com.dalvevo.core.apm.ApmDbManager;
import com.dalvevo.core.apm.ApmHelper;
import com.dalvevo.core.apm.bean.ApmConfigBean;
import com.dalvevo.core.apm.model.ApmLogModel;
import com.dalvevo.core.helper.CoreHelper;
import com.dalvevo.core.model.LogModel;
import com.dalvevo.core.model.LoginModel;
import com.dalvevo.core.net.Request;
import com.dalvevo.util.GsonUtil;
import com.dalvevo.util.SPUtil;
import com.dalvevo.util.okhttp.Callback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

/**
 * The SDK's backend link: domain bootstrap, model requests, preferred/spare fallback, login.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreBackendTest {

    /**
     * A fresh server per test. Its requests() holds each received request as method and path, such
     * as GET /act_getActivityList.shtml.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() {
        server = BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // Must run before any SDK call; the tests expect the stored domains to equal this server's
        // baseUrl.
        BackendServer.configure(context, server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the SDK's init and waits until the domain inventory is stored. */
    private void bootstrap() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Initialize.init(activity);
        long end = System.currentTimeMillis() + 10000;
        // An empty efunLoginPreferredUrl means the domain inventory is not stored yet. After 10000
        // ms the loop gives up without failing, and the caller's own asserts catch the problem.
        while (CoreHelper.getDomain(context, "efunLoginPreferredUrl").isEmpty() && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until the server has received request, or 10 s have passed. */
    private void awaitRequest(String request) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls every 50 ms. The assertion after the loop fails the test if the request never
        // arrived.
        while (!server.requests().contains(request) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(request + " not received", server.requests().contains(request));
    }

    /**
     * Polls the queue 20 ms at a time and idles the main looper in between, so callbacks posted
     * there can add their result. After 10000 ms with no result the test fails with no answer.
     */
    private static String[] await(BlockingQueue<String[]> results) throws InterruptedException {
        // answers come on the main thread: run its looper while waiting
        long end = System.currentTimeMillis() + 10000;
        String[] result;
        while ((result = results.poll(20, TimeUnit.MILLISECONDS)) == null && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue("no answer", result != null);
        return result;
    }

    @Test
    public void bootstrapStoresDomainsAndModelsReachServer() throws Exception {
        // Before bootstrap the domain is unset and reads as an empty string.
        assertEquals("", CoreHelper.getDomain(context, "efunLoginPreferredUrl"));
        bootstrap();
        assertEquals(server.baseUrl(), CoreHelper.getDomain(context, "efunLoginPreferredUrl"));
        // Values from the stored domain inventory and version config, readable as soon as
        // bootstrap returns.
        assertEquals("N", CoreHelper.getDomainValue(context, "dataEncrypt"));
        assertEquals("on", CoreHelper.getVersionValue(context, "qxdlswitch"));

        BlockingQueue<String[]> results = new ArrayBlockingQueue<>(1);
        LogModel.getAppInfo(context, 100, "apmsystem",
                (tag, code, data) -> results.add(new String[]{tag + "", code + "", data}));
        String[] result = await(results);
        assertEquals("100", result[0]);
        assertEquals("1000", result[1]);
        JSONObject apm = new JSONObject(result[2]).getJSONObject("data").getJSONObject("apmsystem");
        // baseUrl ends in a slash and the apm baseurl does not, so a slash is appended before
        // comparing.
        assertEquals(server.baseUrl(), apm.getString("baseurl") + "/");
    }

    @Test
    public void configFetchThatFailsKeepsCachedConfig() throws Exception {
        bootstrap();
        // perGetConfig gives no callback, so the loop watches the notice key in config.db until it
        // is filled.
        AppInfo.perGetConfig(context, "notice");
        long end = System.currentTimeMillis() + 10000;
        while (SPUtil.getString(context, "config.db", "notice").isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        String notice = SPUtil.getString(context, "config.db", "notice");
        assertTrue(notice.contains("notice.html"));

        // With the server stopped, the second fetch cannot succeed. getAppInfo provides a callback
        // to wait on, and it must report 1103.
        server.stop();
        AppInfo.perGetConfig(context, "notice");
        BlockingQueue<String[]> results = new ArrayBlockingQueue<>(1);
        LogModel.getAppInfo(context, 100, "notice", (tag, code, data) -> results.add(new String[]{code + "", data}));
        assertEquals("1103", await(results)[0]);
        // About 1000 ms (20 × 50 ms) of looper time lets the failed perGetConfig finish before
        // checking that the cache still holds the earlier notice.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(notice, SPUtil.getString(context, "config.db", "notice"));
    }

    @Test
    public void preferredUrlFailsOverToSpareOnce() throws Exception {
        // Binding to port 0 takes a free port, and closing the socket releases it, so nothing
        // listens there during the test.
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        String dead = "http://127.0.0.1:" + deadPort + "/";
        // Capacity 2, so a second report for the same request would still be queued and caught by
        // the emptiness check.
        BlockingQueue<String[]> results = new ArrayBlockingQueue<>(2);
        Callback callback = new Callback() {
            @Override
            public void success(String header, String body) {
                results.add(new String[]{"success", body});
            }

            @Override
            public void fail(String message) {
                results.add(new String[]{"fail", message});
            }
        };
        // The first URL is dead and the second is the live server. Success plus the logged GET
        // show the request moved to the second URL after the first failed.
        Request.getWithoutEncrypt(context, dead + "act_getActivityList.shtml",
                server.baseUrl() + "act_getActivityList.shtml", new HashMap<>(), new HashMap<>(), callback);
        assertEquals("success", await(results)[0]);
        assertTrue(server.requests().contains("GET /act_getActivityList.shtml"));

        // both down: one failure, reported once
        Request.getWithoutEncrypt(context, dead + "a.shtml", dead + "b.shtml", new HashMap<>(), new HashMap<>(), callback);
        // With both URLs dead, the callback must report fail.
        assertEquals("fail", await(results)[0]);
        // Waits 300 ms for any further report. The queue must stay empty, so a failure is reported
        // only once per request.
        Thread.sleep(300);
        assertTrue(results.isEmpty());
    }

    @Test
    public void loginRefusesWrongPasswordAndAcceptsRightOne() throws Exception {
        bootstrap();
        BlockingQueue<String[]> results = new ArrayBlockingQueue<>(1);
        LoginModel.register(context, 103, "player1", "secret1", "", "", "", "", new HashMap<>(),
                (tag, code, data) -> results.add(new String[]{code + "", data}));
        String[] registered = await(results);
        assertEquals("1000", registered[0]);
        // The registered userId is kept to compare with the one the correct login returns.
        String userId = new JSONObject(registered[1]).getString("userId");

        LoginModel.login(context, 101, "player1", "wrong", "", "", new HashMap<>(),
                (tag, code, data) -> results.add(new String[]{code + "", data}));
        // A wrong password still reaches the callback. The refusal is read from the code field of
        // the data JSON.
        assertEquals("eaa046", new JSONObject(await(results)[1]).getString("code"));

        LoginModel.login(context, 101, "player1", "secret1", "", "", new HashMap<>(),
                (tag, code, data) -> results.add(new String[]{code + "", data}));
        // The right password gives e1000 and the same userId as registration.
        JSONObject accepted = new JSONObject(await(results)[1]);
        assertEquals("e1000", accepted.getString("code"));
        assertEquals(userId, accepted.getString("userId"));
    }

    @Test
    public void apmHeartbeatThenEventUploadEmptiesStore() throws Exception {
        bootstrap();
        BlockingQueue<String[]> results = new ArrayBlockingQueue<>(1);
        LogModel.getAppInfo(context, 100, "apmsystem",
                (tag, code, data) -> results.add(new String[]{code + "", data}));
        // The apmsystem object is taken as a JSON string and parsed into ApmConfigBean to
        // configure ApmHelper before any report.
        String config = new JSONObject(await(results)[1]).getJSONObject("data").getString("apmsystem");
        ApmHelper apm = ApmHelper.getInstance();
        apm.fetchApmConfigs(context, GsonUtil.fromJson(config, ApmConfigBean.class), null);

        apm.reportApmHeartbeat(context);
        // Each report is confirmed in the server log before the next step.
        awaitRequest("POST /apm/heartbeat");

        // Builds an Event record of type t_default named e1 and reports it; the server must then
        // log POST /apm/event/.
        apm.reportApmData(context, apm.createApmLogBean(context, "t_default", "e1", null, new HashMap<>(), true),
                ApmHelper.ApmLogType.Event, null);
        awaitRequest("POST /apm/event/");
        List<ApmLogModel> left = new ArrayList<>();
        long end = System.currentTimeMillis() + 5000;
        // Collects both stored sets, waiting records and records marked uploading, into left. It
        // repeats every 50 ms until both are empty or 5000 ms pass, because a successful upload
        // must leave no record behind.
        do {
            left.clear();
            for (boolean uploading : new boolean[]{false, true}) {
                ApmDbManager.getInstance(context).getAllRecords(context, uploading, new ApmDbManager.ApmDbQueryCallback() {
                    @Override
                    public void onSuccess(List<ApmLogModel> dataList) {
                        left.addAll(dataList);
                    }

                    @Override
                    public void onFail(String errMsg) {
                    }
                });
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        } while (!left.isEmpty() && System.currentTimeMillis() < end);
        assertTrue("records left after upload: " + left, left.isEmpty());
    }

    @Test
    public void apmUploadThatFailsIsKeptForRetry() throws Exception {
        bootstrap();
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        BlockingQueue<String[]> results = new ArrayBlockingQueue<>(1);
        LogModel.getAppInfo(context, 100, "apmsystem",
                (tag, code, data) -> results.add(new String[]{code + "", data}));
        JSONObject config = new JSONObject(await(results)[1]).getJSONObject("data").getJSONObject("apmsystem");
        // Only the APM base URL is pointed at a released port, so the upload fails while the rest
        // of the config stays as served.
        config.put("baseurl", "http://127.0.0.1:" + deadPort);
        ApmHelper apm = ApmHelper.getInstance();
        apm.fetchApmConfigs(context, GsonUtil.fromJson(config.toString(), ApmConfigBean.class), null);

        apm.reportApmData(context, apm.createApmLogBean(context, "t_default", "retry1", null, new HashMap<>(), true),
                ApmHelper.ApmLogType.Event, null);
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10000 ms for ApmServerApi to log a message containing request fail.
        while (ShadowLog.getLogsForTag("ApmServerApi").stream().noneMatch(l -> l.msg.contains("request fail"))
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        for (boolean uploading : new boolean[]{false, true}) {
            List<ApmLogModel> found = new ArrayList<>();
            ApmDbManager.getInstance(context).getAllRecords(context, uploading, new ApmDbManager.ApmDbQueryCallback() {
                @Override
                public void onSuccess(List<ApmLogModel> dataList) {
                    dataList.stream().filter(m -> m.getMeta().contains("retry1")).forEach(found::add);
                }

                @Override
                public void onFail(String errMsg) {
                }
            });
            // After the failure the retry1 record must be back in the waiting set (1) and absent
            // from the uploading set (0).
            assertEquals("records with uploading=" + uploading, uploading ? 0 : 1, found.size());
        }
    }
}
