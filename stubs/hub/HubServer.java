// Stand-in for the game's SignalR hub server (protocol 1.3): echoes each hub call to its caller.
package hub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import fi.iki.elonen.NanoWSD;

public class HubServer extends NanoWSD {

    public HubServer(int port) {
        super("localhost", port);
    }

    @Override
    protected Response serveHttp(IHTTPSession negotiate) {
        // Every HTTP request gets this same negotiate reply whatever its path, where a real
        // SignalR server answers the start request with a started response instead.
        return newFixedLengthResponse("{\"Url\":\"/signalr\",\"ConnectionId\":\"1\",\"ConnectionToken\":\"1\","
                + "\"ProtocolVersion\":\"1.3\",\"DisconnectTimeout\":30,\"TryWebSockets\":true,\"KeepAliveTimeout\":20}");
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new WebSocket(handshake) {
            @Override
            protected void onMessage(WebSocketFrame frame) {
                JsonObject call = new JsonParser().parse(frame.getTextPayload()).getAsJsonObject();
                try {
                    send("{\"I\":" + call.remove("I") + "}");
                    send("{\"M\":[" + call + "]}");
                } catch (IOException e) {
                    onException(e);
                }
            }

            @Override protected void onException(IOException e) {}
            @Override protected void onOpen() {}
            @Override protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean remote) {}
            @Override protected void onPong(WebSocketFrame pong) {}
        };
    }

    public static void main(String[] args) throws IOException {
        new HubServer(Integer.parseInt(args[0])).start(0, false);
    }
}
