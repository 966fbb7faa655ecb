/*
 * Parses the text printed by a Linux-style ping into per-reply round-trip times and summary
 * statistics, and stamps the time of parsing. A field with no match keeps its default: null for
 * times, snt, received and loss, and "" for the rtt figures.
 */
package com.dalvevo.core.apm.ping;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingResult implements Serializable {

    private List<String> times;

    private String snt;

    private String received;

    private String loss;

    private String best = "";
    private String wrst = "";
    private String avg = "";
    private String mdev = "";

    private String operationTime = ""; // 操作时间

    /**
     * The timestamp is set before the emptiness check, so PingResult(null) still carries
     * operationTime and nothing else.
     */
    public PingResult(String result) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        operationTime = simpleDateFormat.format(new Date());

        if (TextUtils.isEmpty(result))
            return;

        Matcher m;
        // Collects every "time=12.3 ms" value as "12.3", in reply order.
        m = Pattern.compile("(?<=time=)([\\.0-9]+)(?=\\sms)").matcher(result);
        times = new ArrayList<>();
        while (m.find()) {
            times.add(m.group());
        }

        // From "4 packets transmitted, 4 received, 0% packet loss" the next three patterns give
        // snt "4", received "4" and loss "0%".
        m = Pattern.compile("(?<=\\s)(\\d+)(?=\\spackets transmitted)").matcher(result);
        if (m.find()) {
            snt = m.group();
        }

        m = Pattern.compile("(?<=\\s)(\\d+)(?=\\sreceived)").matcher(result);
        if (m.find()) {
            received = m.group();
        }

        m = Pattern.compile("(?<=\\s)([\\.0-9]+%)(?=\\spacket loss)").matcher(result);
        if (m.find()) {
            loss = m.group();
        }

        // "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms" splits into best 10.1, avg 12.3, wrst
        // 15.0 and mdev 1.2, so the order in ping's own label decides which field gets which
        // value.
        m = Pattern.compile("(?<=rtt min/avg/max/mdev =\\s)([\\.0-9/]+)(?=\\sms)").matcher(result);
        if (m.find()) {
            String[] items = m.group().split("/");
            best = items[0];
            avg = items[1];
            wrst = items[2];
            mdev = items[3];
        }
    }

    public String getAvg() {
        return avg;
    }

    public String getBest() {
        return best;
    }

    public String getLoss() {
        return loss;
    }

    public String getMdev() {
        return mdev;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getReceived() {
        return received;
    }

    public String getSnt() {
        return snt;
    }

    public List<String> getTimes() {
        return times;
    }

    public String getWrst() {
        return wrst;
    }
}
