// Plain stand-in for Unity's player (the host engine): the game's current Activity, and UnitySendMessage,
// which prints one line per message and keeps the messages for the example and the tests.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    /** Every message sent: {gameObject, method, text} */
    public static final List<String[]> messages = new ArrayList<>();

    /**
     * Nothing reaches a GameObject here, unlike Unity, which calls the named method on it.
     */
    public static void UnitySendMessage(String gameObject, String method, String text) {
        System.out.println(gameObject + " " + method + " " + text);
        messages.add(new String[]{gameObject, method, text});
    }
}
