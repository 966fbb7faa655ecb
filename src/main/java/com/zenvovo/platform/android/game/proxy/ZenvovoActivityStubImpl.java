/*
 * Adapts a game activity's lifecycle to EfunSDK through one lazily created shared instance.
 * applicationInit reads the pay type and language from an XML asset into public fields and stores
 * the Activity it was given. Most lifecycle callbacks are posted to the UI thread before being
 * forwarded to EfunSDK; onDestroy, onRequestPermissionsResult and onNewIntent forward directly on
 * the caller's thread. onRequestPermissionsResult and onNewIntent use the stored Activity, and
 * ZenvovoChargerImpl reads efunPayType, so applicationInit has to run before either of these paths
 * is used.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.talnora.sdk.entrance.EfunSDK;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ZenvovoActivityStubImpl implements IZenvovoActivityStub {

    private String TAG = this.getClass().getSimpleName();
    /**
     * Set only by readConfig and then used by onRequestPermissionsResult and onNewIntent; it stays
     * null until applicationInit has run.
     */
    private Activity activity;

    public static String appKey;
    /**
     * Filled from the clientKey/efunPayType element of the config. It keeps its previous value,
     * null at first, when the asset or element is missing. ZenvovoChargerImpl.pay reads it as an
     * EfunPayType constant name.
     */
    public String efunPayType;
    public String promoType;
    /**
     * Filled from clientKey/efunLanguageEnum in the same way as efunPayType.
     */
    public String efunLanguageEnum;

    /**
     * Creates the shared instance on the first call; the second null check inside the lock keeps
     * two threads that both saw null from each creating one.
     */
    public static ZenvovoActivityStubImpl getInstance(){
        if(instance == null){
            synchronized (ZenvovoActivityStubImpl.class ){
                if (instance == null) {
                    instance = new ZenvovoActivityStubImpl();
                }
            }
        }
        return instance;
    }

    private static ZenvovoActivityStubImpl instance = null;

    @Override
    public Object callFunction(Activity gameContext, String fname, Object... args) {
        // Returns null for every function name and argument list.
        return null;
    }

    @Override
    public void onCreate(Activity gameContext) {

    }

    /**
     * Parses assets/funcellconfig.xml, looking only at direct children of the root named clientKey
     * and, inside them, at the element children efunPayType and efunLanguageEnum. For example,
     * root > clientKey > efunPayType holding X sets efunPayType to "X". When a name repeats, the
     * last occurrence wins.
     */
    private void readConfig(Activity ctx) {
        InputStream inputStream = null;
        try {
            // Stored before the asset is opened, so the Activity is kept even when reading or
            // parsing fails.
            activity = ctx;
            inputStream = ctx.getAssets().open("funcellconfig.xml");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(inputStream);

            Element root = doc.getDocumentElement();
            NodeList nodeList = root.getChildNodes();
            for(int i=0;i<nodeList.getLength();i++){
                Node node = nodeList.item(i);
                // Whitespace text and comment nodes between elements are skipped by this type
                // check.
                if(node.getNodeType()==Node.ELEMENT_NODE) {
                    Element pay = (Element) nodeList.item(i);
                    if(pay.getNodeName().equals("clientKey")){
                        NodeList clientKeyList = pay.getChildNodes();
                        for(int j=0;j<clientKeyList.getLength();j++){
                            Node nodeKey = clientKeyList.item(j);
                            if(nodeKey.getNodeType()==Node.ELEMENT_NODE) {
                                Element CK = (Element) clientKeyList.item(j);

                                if(CK.getNodeName().equals("efunPayType")){
                                    efunPayType = CK.getTextContent();
                                }

                                if(CK.getNodeName().equals("efunLanguageEnum")){
                                    efunLanguageEnum = CK.getTextContent();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A missing asset or malformed XML is printed and swallowed, leaving the fields as
            // they were.
            System.err.println(e);
        } finally {
            // Closes the stream on every path, including after a parse failure.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Expects params[0] to be the savedInstanceState Bundle; a null Bundle is passed through. An
     * empty array or a non-Bundle value throws inside the try, so neither initial nor onCreate
     * reaches EfunSDK.
     */
    public void onCreate(final Activity ctx, final Object... params)
    {
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle  savedInstanceState = (Bundle) params[0];

                    // initial is called before the SDK's onCreate so the SDK is set up before it
                    // gets the creation event.
                    EfunSDK.getInstance().initial(ctx);
                    EfunSDK.getInstance().onCreate(ctx,savedInstanceState);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void applicationInit(final Activity act, final IZenvovoInitCallBack initCall, IZenvovoSessionCallBack sessionCall, IZenvovoPayCallBack payCall) {
        // The config is read synchronously here, before posting. ZenvovoChargerImpl.pay passes
        // efunPayType to EfunPayType.valueOf, which throws on null, so this must run before any
        // payment.
        readConfig(act);
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Uses the Activity stored by readConfig, not one passed in.
        EfunSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onResume(final Activity act) {
        // Posted to the UI thread, so the SDK may get the event after this method has already
        // returned.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EfunSDK.getInstance().onResume(act);
            }
        });
    }

    @Override
    public void onDestroy(Activity act) {
        // Forwarded at once on the calling thread rather than posted.
        EfunSDK.getInstance().onDestroy(act);
    }

    @Override
    public void onRestart(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EfunSDK.getInstance().onRestart(act);
            }
        });
    }

    @Override
    public void onPause(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EfunSDK.getInstance().onPause(act);
            }
        });
    }

    @Override
    public void onStart(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EfunSDK.getInstance().onStart(act);
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Like onRequestPermissionsResult, this passes the stored Activity to the SDK.
        EfunSDK.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(final Activity act, final int requestCode, final int resultCode, final Intent intent) {

        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EfunSDK.getInstance().onActivityResult(act, requestCode, resultCode, intent);
            }
        });
    }

    @Override
    public void onStop(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EfunSDK.getInstance().onStop(act);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Activity act, Configuration newConfig) {

    }
}
