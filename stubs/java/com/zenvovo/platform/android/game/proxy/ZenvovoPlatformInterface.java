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
 * ProductCode, DoublelogUrl, PayList).
 */
public class ZenvovoPlatformInterface {
    private static final ZenvovoPlatformInterface instance = new ZenvovoPlatformInterface();
    private final Map<String, String> params = new LinkedHashMap<>();

    public static ZenvovoPlatformInterface getInstance() {
        return instance;
    }

    /** Reads the settings once; later calls keep what was read. */
    public synchronized ZenvovoPlatformInterface load(Context context) {
        if (!params.isEmpty() || context == null) {
            return this;
        }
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
        return this;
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
