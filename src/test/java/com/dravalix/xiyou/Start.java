package com.dravalix.xiyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import androidx.core.content.FileProvider;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import com.android.billingclient.api.StandInPlayStore;
import com.dalvevo.core.helper.CoreHelper;
import com.xiaomi.billingclient.StandInStoreService;
import com.zenvovo.platform.android.game.proxy.ZenvovoApplication;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.BackendServer;

/**
 * The start command: runs the app in Robolectric against the stand-in backend. It launches
 * SplashActivity (which starts MainActivity), then makes the game's calls named on the command
 * line, each "Method" or "Method:arg1,arg2" of PlatformInterface. Every UnitySendMessage is
 * printed, and the screen is written to target/start/NN-Method.png after each call. With the
 * environment variable START_LOG set, the app's log is printed too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // each argument may hold several calls separated by blanks
        System.setProperty("start.calls", String.join(" ", args).trim().replaceAll("\\s+", "\n"));
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        if (System.getenv("START_LOG") != null) {
            ShadowLog.stream = System.out;
        }
        BackendServer server = BackendServer.start();
        try {
            launch(server);
            File dir = new File(System.getProperty("start.out", "target/start"));
            screenshot(new File(dir, "00-start.png"));
            int n = 1;
            for (String call : System.getProperty("start.calls", "").split("\n")) {
                if (call.trim().isEmpty()) {
                    continue;
                }
                System.out.println("> PlatformInterface." + call);
                Object answer = call(call.trim());
                if (answer != null) {
                    System.out.println("< " + answer);
                }
                settle();
                screenshot(new File(dir, String.format("%02d-%s.png", n++, call.split(":")[0])));
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the app as the launcher does and returns the game activity SplashActivity starts. */
    public static MainActivity launch(BackendServer server) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.configure(app, server);
        setUpDevice(app);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException("SplashActivity started no activity");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the game's calls come once the SDK's start has fetched its domains, as the game loads meanwhile
        for (int i = 0; i < 20 && CoreHelper.getDomain(app, "efunLoginPreferredUrl").isEmpty(); i++) {
            settle();
        }
        return main;
    }

    /**
     * What a device has and Robolectric's host lacks, set up before the app's first screen: named
     * networks, the default one connected and validated; the Play Store and Google Play services
     * installed; the Xiaomi store app's billing service to bind; both stores listing the game's pay
     * list; the app's content providers (androidx.startup's sets up WorkManager) installed, as the
     * system does when the process starts. Returns that Xiaomi store service, for a test to stock.
     */
    @SuppressWarnings("unchecked")
    public static StandInStoreService setUpDevice(Application app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        for (String name : new String[]{"com.android.vending", "com.google.android.gms"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        StandInStoreService store = new StandInStoreService();
        try (InputStream in = app.getAssets().open("funcellconfig.xml")) {
            // both stores list the game's products (its pay list), as the game's store entries do
            String config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JSONArray items = new JSONArray(config.substring(config.indexOf("<PayList>") + 9, config.indexOf("</PayList>")));
            JSONArray skus = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                long micros = Math.round(item.getDouble("price") * 1000000);
                String price = item.getString("price") + " " + item.getString("currency");
                StandInPlayStore.addProduct(new JSONObject().put("productId", item.getString("item")).put("type", "inapp")
                        .put("title", item.getString("name")).put("description", item.getString("name"))
                        .put("oneTimePurchaseOfferDetails", new JSONObject().put("priceAmountMicros", micros)
                                .put("priceCurrencyCode", item.getString("currency")).put("formattedPrice", price)).toString());
                skus.put(new JSONObject().put("sku", item.getString("item")).put("title", item.getString("name")).put("type", "inapp")
                        .put("price", price).put("priceAmountMicros", String.valueOf(micros)).put("priceCurrencyCode", item.getString("currency")));
            }
            store.skuJson = new JSONObject().put("skus", skus).toString();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.xiaomi.global.payment.BIND_SERVICE").setPackage("com.xiaomi.discover"),
                new ComponentName("com.xiaomi.discover", "BillingService"), store);
        try {
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
            for (ProviderInfo provider : providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return store;
    }

    /** A connected device's default network: a callback registered for it hears onAvailable at once. */
    @Implements(ConnectivityManager.class)
    public static class DefaultNetwork extends ShadowConnectivityManager {
        @Implementation
        @Override
        protected void registerDefaultNetworkCallback(ConnectivityManager.NetworkCallback callback, Handler handler) {
            super.registerDefaultNetworkCallback(callback, handler);
            Network network = getActiveNetwork();
            if (network != null) {
                (handler == null ? new Handler(Looper.getMainLooper()) : handler).post(() -> callback.onAvailable(network));
            }
        }
    }

    /**
     * The host as a device, for the start command and every test (a Robolectric plugin, named in
     * META-INF/services): the default network above; the stand-in backend started before the app
     * is created (the next BackendServer.start() hands it out), which App points the app at; and
     * each test a new process, without the WorkManager, androidx.startup, FileProvider and
     * EventBus state an earlier test left.
     */
    public static class Host implements GlobalConfigProvider, TestEnvironmentLifecyclePlugin {
        @Override
        public Config get() {
            return new Config.Builder().setShadows(DefaultNetwork.class).setApplication(App.class).build();
        }

        @Override
        public void onSetupApplicationState() {
            WorkManagerImpl workManager = ReflectionHelpers.getStaticField(WorkManagerImpl.class, "sDefaultInstance");
            if (workManager != null) {
                // Closed on WorkManager's own task thread, after the task running there: closing
                // from here while that task holds the database deadlocks the two threads.
                CountDownLatch closed = new CountDownLatch(1);
                workManager.getWorkTaskExecutor().executeOnBackgroundThread(() -> {
                    workManager.getWorkDatabase().close();
                    closed.countDown();
                });
                try {
                    closed.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
            ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
            ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
            ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            BackendServer.startAhead();
        }
    }

    /** The manifest's application, pointed at the stand-in backend Host started before its onCreate runs the SDK's init. */
    public static class App extends ZenvovoApplication {
        @Override
        public void onCreate() {
            BackendServer.configure(this, BackendServer.ahead());
            super.onCreate();
        }
    }

    /** Runs what the call posted, lets background requests answer, and opens activities started meanwhile. */
    @SuppressWarnings("unchecked")
    public static void settle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 5; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                try {
                    Class<?> cls = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
                    if (cls != null && Activity.class.isAssignableFrom(cls)) {
                        Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup();
                    } else {
                        System.out.println("started " + intent);
                    }
                } catch (ClassNotFoundException e) {
                    System.out.println("started " + intent);
                }
            }
        }
    }

    /** Calls the PlatformInterface method of that name and argument count, arguments converted from text. */
    static Object call(String call) throws Exception {
        int colon = call.indexOf(':');
        String name = colon < 0 ? call : call.substring(0, colon);
        String[] args = colon < 0 ? new String[0] : call.substring(colon + 1).split(",", -1);
        for (Method m : PlatformInterface.class.getMethods()) {
            if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == args.length) {
                Class<?>[] types = m.getParameterTypes();
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    values[i] = convert(args[i], types[i]);
                }
                return m.invoke(null, values);
            }
        }
        throw new IllegalArgumentException("PlatformInterface has no static " + name + " with " + args.length + " arguments");
    }

    private static Object convert(String text, Class<?> type) {
        if (type == int.class) return Integer.parseInt(text);
        if (type == long.class) return Long.parseLong(text);
        if (type == float.class) return Float.parseFloat(text);
        if (type == boolean.class) return Boolean.parseBoolean(text);
        return text;
    }

    /** Draws every open window (activities, then dialogs over them) into one PNG of the screen. */
    public static void screenshot(File file) throws IOException {
        DisplayMetrics dm = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.getVisibility() != View.VISIBLE) {
                continue;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            WindowManager.LayoutParams lp = params instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) params : new WindowManager.LayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            view.measure(spec(lp.width, width), spec(lp.height, height));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            Rect at = new Rect();
            int gravity = lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity;
            Gravity.apply(gravity, view.getMeasuredWidth(), view.getMeasuredHeight(), new Rect(0, 0, width, height), lp.x, lp.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            view.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file.getPath());
    }

    private static int spec(int size, int max) {
        if (size >= 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(max, size == ViewGroup.LayoutParams.MATCH_PARENT
                ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }
}
