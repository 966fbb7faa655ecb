package com.zenvovo.platform.android.game.proxy;

import android.content.Context;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the channel aggregator core (an outside framework not available here).
 * The platform settings: the text of each element directly under the root of
 * assets/funcellconfig.xml that has no child elements (PlatformType, PlatformID, ClientId,
 * ProductCode, DoublelogUrl, PayList), each overridden by a string of the same name in the
 * device's SharedPreferences file "funcellconfig" (SETTINGS), where a host sets the addresses
 * of its own services: DoublelogUrl (the D3 log) and SessionVerifyUrl (the channel backend that
 * verifies a login's session token).
 */
public class ZenvovoPlatformInterface {
    private static final ZenvovoPlatformInterface instance = new ZenvovoPlatformInterface();
    /** The SharedPreferences file whose strings override the asset's settings. */
    public static final String SETTINGS = "funcellconfig";
    private final Map<String, String> params = new LinkedHashMap<>();

    public static ZenvovoPlatformInterface getInstance() {
        return instance;
    }

    /** Reads the asset once; every call with a context applies the stored settings again. */
    public synchronized ZenvovoPlatformInterface load(Context context) {
        if (context == null) {
            return this;
        }
        if (params.isEmpty()) {
            readAsset(context);
        }
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                params.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return this;
    }

    private void readAsset(Context context) {
        try (InputStream in = context.getAssets().open("funcellconfig.xml")) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            NodeList nodes = root.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE && ((Element) node).getElementsByTagName("*").getLength() == 0) {
                    params.put(node.getNodeName(), node.getTextContent().trim());
                }
            }
        } catch (Exception e) {
            System.err.println("funcellconfig.xml: " + e);
        }
    }

    public synchronized String get(String name) {
        return params.get(name);
    }

    public synchronized Map<String, String> getAll() {
        return new LinkedHashMap<>(params);
    }

    public String getDoublelogUrl() {
        return get("DoublelogUrl");
    }
}
