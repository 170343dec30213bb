package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flutter embedding: the engine's messenger between the app and Dart. There is no
 * Dart here: what the app sends is kept in {@link #sentToDart()}, and a run plays Dart with
 * {@link #callFromDart}, which reaches the app's handler for the channel.
 */
public class BinaryMessenger {

    /** One call the app made to Dart. */
    public static class Sent {
        public final String channel;
        public final MethodCall call;

        Sent(String channel, MethodCall call) {
            this.channel = channel;
            this.call = call;
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final List<Sent> sent = new ArrayList<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    void send(String channel, MethodCall call) {
        sent.add(new Sent(channel, call));
    }

    public List<Sent> sentToDart() {
        return sent;
    }

    /** Calls the app's handler of the channel as Dart would; a channel with no handler is not implemented. */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
