/*
 * Connects the plugin to a live server named by the system properties url and hubs, then invokes
 * one hub method with comma-separated arguments.
 */
package com.miderix.signalr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Unity's part; see README.
@RunWith(RobolectricTestRunner.class)
public class SignalRUnityHost {

    @Test
    public void run() throws Exception {
        SignalRUnity plugin = new SignalRUnity();
        // A missing property gives null, so its split throws.
        plugin.Connect(System.getProperty("url"), System.getProperty("hubs").split(","));
        Thread.sleep(2000);
        plugin.Invoke(System.getProperty("hub"), System.getProperty("method"), System.getProperty("args").split(","));
        // Keeps the run alive so the invoke's replies can arrive.
        Thread.sleep(3000);
    }
}
