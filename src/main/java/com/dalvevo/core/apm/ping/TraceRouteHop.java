package com.dalvevo.core.apm.ping;

/**
 * One hop of a traceroute: its position (TTL), the address that answered ("" when none did) and
 * the ping result for that address (null when it was not pinged).
 */
public class TraceRouteHop {

    private final int hop;
    private final String ip;
    private final PingResult result;

    public TraceRouteHop(int hop, String ip, PingResult result) {
        this.hop = hop;
        this.ip = ip;
        this.result = result;
    }

    public int getHop() {
        return hop;
    }

    public String getIp() {
        return ip;
    }

    public PingResult getResult() {
        return result;
    }
}
