/*
 * Drives SignalRUnity against an in-process HubServer and reads its reports from the UnityPlayer
 * stub's message list, polling with await because replies arrive asynchronously.
 */
package com.miderix.signalr;

import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hub.HubServer;

@RunWith(RobolectricTestRunner.class)
public class SignalRUnityTest {

    /**
     * Makes up to 200 passes 50 ms apart, about 10 seconds, looking for a message that starts with
     * "SignalRPlugin " plus the prefix, and returns its index so that tests can compare the order
     * of messages.
     */
    static int await(String prefix) throws InterruptedException {
        for (int i = 0; i < 200; i++, Thread.sleep(50))
            for (int at = 0; at < UnityPlayer.messages.size(); at++)
                if (UnityPlayer.messages.get(at).startsWith("SignalRPlugin " + prefix))
                    return at;
        throw new AssertionError(prefix);
    }

    @Test
    public void connectInvokeAndEcho() throws Exception {
        // Port 0 lets the server pick a free port, which getListeningPort then reports.
        HubServer hub = new HubServer(0);
        hub.start(0);
        SignalRUnity plugin = new SignalRUnity();
        plugin.Connect("http://localhost:" + hub.getListeningPort(), new String[] {"chat", "game"});
        await("Connected");
        await("DoneConnecting");
        // lobby is not among the connected hubs, so this call must leave no message containing
        // "unknown", as the last assertion checks.
        plugin.Invoke("lobby", "send", new String[] {"unknown"});
        plugin.Invoke("chat", "send", new String[] {"hello", "world"});
        await("InvokeCompleted");
        await("JsonReceived {\"H\":\"chat\",\"M\":\"send\",\"A\":[\"hello\",\"world\"]}");
        assertTrue(UnityPlayer.messages.stream().noneMatch(m -> m.contains("unknown")));
    }

    @Test
    public void failedConnection() throws Exception {
        // Opening and then closing a socket yields a local port with nothing listening, so the
        // connect attempt is refused.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        new SignalRUnity().Connect("http://localhost:" + socket.getLocalPort(), new String[] {"chat"});
        // The error must be reported before the close.
        assertTrue(await("ConnectionError") < await("Closed"));
    }
}
