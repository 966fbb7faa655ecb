/*
 * Runs the system ping command with four packets against a host, collects its standard output as
 * text and hands it to PingResult for parsing, returning null when the command throws or prints
 * nothing.
 */
package com.dalvevo.core.apm.ping;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class NetPing {

    private final int mSendPingCountPerTask = 4;

    public PingResult execute(String target) {
        BufferedReader buf = null;
        Process p = null;
        try {
            String command = "ping -c " + mSendPingCountPerTask + " " + target;
            p = Runtime.getRuntime().exec(command);
            buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String str;
            // readLine reaches end of stream only when ping closes its output, so this loop blocks
            // for the whole run of four packets.
            while ((str = buf.readLine()) != null) {
                sb.append(str).append("\n");
            }
            buf.close();

            String result = sb.toString();
            // Only standard output is read, so a run whose messages all go to standard error
            // yields empty text and null.
            PingResult pingResult = TextUtils.isEmpty(result) ? null : new PingResult(result);
            return pingResult;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (buf != null)
                    buf.close();
                // destroy runs on every path, including after an exception, so no ping process is
                // left behind.
                if (p != null)
                    p.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
