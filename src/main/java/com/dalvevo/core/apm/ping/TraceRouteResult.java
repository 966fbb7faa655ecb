/*
 * Holds the hops of one traceroute run in probe order, under a random UUID made at construction,
 * which PingManager puts on every hop event of that run.
 */
package com.dalvevo.core.apm.ping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TraceRouteResult implements Serializable {

    private String id =  UUID.randomUUID().toString();
    private List<TraceRouteHop> hopList;

    public TraceRouteResult() {
        hopList = new ArrayList<>();
    }

    public void addHop(TraceRouteHop hop) {
        hopList.add(hop);
    }

    /**
     * Returns the list itself rather than a copy.
     */
    public List<TraceRouteHop> getHopList() {
        return hopList;
    }

    public String getId() {
        return id;
    }
}
