package com.dravalix.xiyou;

import com.dalvevo.entrance.ESDK;
import com.dalvevo.entrance.impl.Base;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.mockito.Mockito;

import java.lang.reflect.Field;

import stubserver.BackendServer;

/**
 * Starts the app as the launcher does, with the ESDK facades replaced by mocks, so a test sees
 * what the game's call hands to ESDK (what ESDK does with it is tested by its own parts).
 */
public abstract class GameHarness {
    protected BackendServer server;
    protected MainActivity main;
    protected Base base;

    @Before
    public void startApp() throws Exception {
        MainActivity.mainActivity = null;
        MainActivity.activity = null;
        UnityPlayer.SENT.clear();
        server = BackendServer.start();
        base = mockFacade("mBase", Base.class);
        mockFacades();
        main = Start.launch(server);
    }

    private static final java.util.Map<Field, Object> REAL = new java.util.HashMap<>();

    @After
    public void stopServer() throws Exception {
        server.stop();
        // the real facades back, for the tests that run after this one in the same sandbox
        for (java.util.Map.Entry<Field, Object> entry : REAL.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
        REAL.clear();
    }

    /** Hook for a test class to put its facade mocks in place before the app starts. */
    protected void mockFacades() throws Exception {
    }

    protected static <T> T mockFacade(String field, Class<T> type) throws Exception {
        T mock = Mockito.mock(type);
        Field f = ESDK.class.getDeclaredField(field);
        f.setAccessible(true);
        REAL.putIfAbsent(f, f.get(null));
        f.set(null, mock);
        return mock;
    }

    /** The last message the game received under that method name, or null. */
    protected static String sent(String method) {
        String last = null;
        for (String[] message : UnityPlayer.SENT) {
            if (message[1].equals(method)) {
                last = message[2];
            }
        }
        return last;
    }

    protected static void settle() throws InterruptedException {
        Start.settle();
    }
}
