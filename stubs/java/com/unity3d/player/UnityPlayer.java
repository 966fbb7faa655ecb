package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Unity's UnityPlayer (the Unity engine is not part of this build). A message sent
 * to the game is printed and recorded instead of being delivered to a C# object.
 */
public class UnityPlayer {

    /** Every message sent so far, each as {object, method, message}. */
    public static final List<String[]> SENT = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String obj, String method, String msg) {
        SENT.add(new String[]{obj, method, msg});
        System.out.println("UnitySendMessage " + obj + "." + method + " " + msg);
    }
}
