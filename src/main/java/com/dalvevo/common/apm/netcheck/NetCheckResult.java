package com.dalvevo.common.apm.netcheck;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of one network check, uploaded and copied as JSON: ping of the environment hosts, ping
 * and route of the sites, and the timing of each URL request. Field names are the upload's keys.
 */
public class NetCheckResult {
    public List<EnvResult> env = new ArrayList<>();
    public List<SiteResult> site = new ArrayList<>();
    public List<UrlResult> url = new ArrayList<>();

    public static class EnvResult {
        public String host;
        public PingResult ping;
    }

    public static class SiteResult {
        public String host;
        public PingResult ping;
        public List<MtrResult> mtr;
    }

    public static class PingResult {
        public String snt;
        public String received;
        public String loss;
        public String times;
        public String best;
        public String avg;
        public String wrst;
    }

    public static class MtrResult {
        public String pos;
        public String route_host;
        public String snt;
        public String loss;
        public String avg;
        public String best;
        public String wrst;
        public String st_dev;
        public String times;
    }

    public static class UrlResult {
        public String url;
        public String mime;
        public String status_code;
        public String error_desc;
        public long req_size;
        public long res_size;
        public long total_time;
        public long dns_time;
        public long secure_connect_time;
        public long connect_time;
        public long req_time;
        public long res_time;
    }
}
