package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The D3 log: a login reports its steps (login started, answered, handed to the game) to the
 * D3 log address the host sets.
 */
@RunWith(RobolectricTestRunner.class)
public class D3LogTest extends GameHarness {

    @Test
    public void loginStepsReachTheD3Log() throws Exception {
        login();
        waitFor(() -> server.d3logPosts().size() >= 3);
        List<Integer> flows = new ArrayList<>();
        for (String post : server.d3logPosts()) {
            flows.add(new JSONObject(post).getInt("flowID"));
        }
        flows.sort(null); // each is posted on its own, so they may arrive in any order
        assertEquals("[20043, 20044, 20045]", flows.toString());
    }
}
