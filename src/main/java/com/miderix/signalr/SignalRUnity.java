/*
 * Bridges a SignalR hub connection to Unity by turning connection events and received JSON into
 * UnitySendMessage calls on the "SignalRPlugin" game object. Connect builds the connection,
 * creates one proxy per hub name in proxyMap, attaches the callbacks and starts it. Invoke then
 * finds a proxy by hub name, so Connect must run first.
 */
package com.miderix.signalr;

import android.util.Log;

import com.google.gson.JsonElement;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import com.github.signalr4j.client.Action;
import com.github.signalr4j.client.ErrorCallback;
import com.github.signalr4j.client.MessageReceivedHandler;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;

//Android Library Project exposing plugin functions for use in Unity3D.
public class SignalRUnity {

    /**
     * Set by Connect; every proxy in proxyMap is created from it.
     */
    HubConnection conn;
    String TAG = "com.miderix.signalr";
    /**
     * Keyed by hub name; a duplicate name in the hubs array replaces the earlier proxy.
     */
    HashMap<String, HubProxy> proxyMap = new HashMap<String, HubProxy>();

    public void Connect(String url, String[] hubs) {
               conn = new HubConnection(url);

            // Proxies are created before start() below, since the hubs a connection uses are
            // registered when it starts.
            for(String hub : hubs) {
                ConnectToHub(hub);
            }

            conn.error(new ErrorCallback() {
                @Override
                public void onError(Throwable error) {
                    UnityPlayer.UnitySendMessage("SignalRPlugin", "ConnectionError", error.getMessage());
                }
            });

            conn.connected(new Runnable() {
                @Override
                public void run() {
                    UnityPlayer.UnitySendMessage("SignalRPlugin", "Connected", "");
                }
            });


            conn.closed(new Runnable() {
                @Override
                public void run() {
                    UnityPlayer.UnitySendMessage("SignalRPlugin", "Closed", "");
                }
            });

            //Now start connecting
            conn.start().done(new Action<Void>() {
                @Override
                public void run(Void obj) throws Exception {
                    UnityPlayer.UnitySendMessage("SignalRPlugin", "DoneConnecting", "");
                }
            });

            conn.received(new MessageReceivedHandler() {
                @Override
                public void onMessageReceived(JsonElement json) {
                    if(BuildConfig.DEBUG)
                        Log.d(TAG, "JsonReceived " + json.toString());

                    // Unity gets the raw JSON text and has to parse it itself.
                    UnityPlayer.UnitySendMessage("SignalRPlugin", "JsonReceived", json.toString());
                }
            });
    }

    void ConnectToHub(String hub) {
        HubProxy proxy = conn.createHubProxy(hub);
        proxyMap.put(hub, proxy);
    }

    public void Invoke(String hub, String method, String[] args) {
            if(BuildConfig.DEBUG) {
                Log.d(TAG, hub + method);

                for(String s : args) {
                    Log.d(TAG, s);
                }
            }

            // An unknown hub name is ignored: no call is made and no InvokeCompleted message is
            // sent.
            if(proxyMap.containsKey(hub)) {
                if(BuildConfig.DEBUG)
                    Log.d(TAG, "GETS HERE");

                HubProxy proxy = proxyMap.get(hub);
                // The String[] is passed as the varargs Object[], so each string becomes one hub
                // method argument.
                proxy.invoke(method, args).done(new Action<Void>() {
                    @Override
                    public void run(Void obj) throws Exception {
                        // Sent only when the call succeeds; a failed invocation sends no message
                        // from here.
                        UnityPlayer.UnitySendMessage("SignalRPlugin", "InvokeCompleted", "");
                    }
                });
            }
    }
}
