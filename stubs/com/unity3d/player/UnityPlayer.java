// Stand-in for Unity, the host engine: prints each message and keeps it for the tests.
package com.unity3d.player;

import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    public static final CopyOnWriteArrayList<String> messages = new CopyOnWriteArrayList<>();

    /**
     * Unity calls the GameObject's method; this stub only records the text.
     */
    public static void UnitySendMessage(String gameObject, String method, String text) {
        String message = gameObject + " " + method + " " + text;
        System.out.println(message);
        messages.add(message);
    }
}
