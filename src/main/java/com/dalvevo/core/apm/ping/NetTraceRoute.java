/*
 * Approximates traceroute with ping by raising the TTL one step per probe. At hop n a probe either
 * draws a "From <ip>" time-exceeded reply from the router at that hop, or an echo reply from the
 * destination. Each router or destination found is pinged again on its own, and the parsed
 * statistics are stored as a TraceRouteHop in a TraceRouteResult. The loop ends at the destination
 * or after 30 hops. An exception throws away the partial result and returns null.
 */
package com.dalvevo.core.apm.ping;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetTraceRoute {

    private final int mMaxHop = 30; // 最大跳转数
    /**
     * Matches the IPv4 address after "From ", the form ping prints when a router reports that the
     * TTL ran out.
     */
    private Pattern mRoutePattern = Pattern.compile("(?<=From )(?:[0-9]{1,3}\\.){3}[0-9]{1,3}");
    /**
     * Matches the responder in an ordinary echo reply to the first packet, either a bare address
     * or "name (address)".
     */
    private Pattern mHostPattern = Pattern.compile("(?<=from ).*(?=: icmp_seq=1 ttl=)");

    /**
     * Returns the raw output, possibly empty, or null if the command throws.
     */
    private String ping(String target) {
        BufferedReader buf = null;
        Process p = null;
        try {
            // Three 40-byte packets with a 5-second deadline, so an unresponsive router ends the
            // call after about five seconds.
            String command = "ping -c 3" + " -s 40" + " -w 5" + " " + target;
            p = Runtime.getRuntime().exec(command);
            buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String str;
            while ((str = buf.readLine()) != null) {
                sb.append(str).append("\n");
            }
            buf.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (buf != null)
                    buf.close();
                if (p != null)
                    p.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public TraceRouteResult execute(String target) {
        BufferedReader buf = null;
        Process p = null;
        TraceRouteResult traceRouteResult = new TraceRouteResult();
        try {
            boolean end = false;
            int pos = 1;
            while (!end && pos <= mMaxHop) {
                StringBuilder sb = new StringBuilder();
                // -t pos makes the packet expire at hop pos; for example pos 3 draws a reply from
                // the third router, unless the destination is reached sooner.
                String command = "ping -c 1" + " -s 40" + " -t " + pos + " -w 5" + " " + target;
                p = Runtime.getRuntime().exec(command);
                buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String str;
                while ((str = buf.readLine()) != null) {
                    sb.append(str).append("\n");
                }
                buf.close();
                // Waits for this probe to exit before the next TTL starts. p and buf are
                // reassigned on each pass, so finally cleans up only the last probe.
                p.waitFor();
                String result = sb.toString();
                Matcher m = mRoutePattern.matcher(result);
                if (m.find()) { // 收到ttl超时
                    String routeHost = m.group();
                    String pingResult = ping(routeHost);
                    traceRouteResult.addHop(new TraceRouteHop(pos, routeHost, TextUtils.isEmpty(pingResult) ? null : new PingResult(pingResult)));
                } else {
                    Matcher matcher = mHostPattern.matcher(result);
                    if (matcher.find()) { // 直接收到包
                        String routeHost = matcher.group();
                        int open = routeHost.indexOf('(');
                        int close = routeHost.indexOf(')', open + 1);
                        if (open >= 0 && close > open) {
                            routeHost = routeHost.substring(open + 1, close);
                        }
                        String pingResult = ping(routeHost);
                        traceRouteResult.addHop(new TraceRouteHop(pos, routeHost, TextUtils.isEmpty(pingResult) ? null : new PingResult(pingResult)));
                        // Reaching the destination ends the loop even if pos is still below the
                        // hop limit.
                        end = true;
                    } else {
                        // A silent hop is still recorded, with an empty address and a PingResult
                        // built from null that carries only a timestamp, and the next TTL is
                        // tried.
                        traceRouteResult.addHop(new TraceRouteHop(pos, "", new PingResult(null)));
                    }
                }
                pos++;
            }
            return traceRouteResult;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (buf != null)
                    buf.close();
                if (p != null)
                    p.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
