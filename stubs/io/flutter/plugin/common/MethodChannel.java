// Stand-in for Flutter's Android embedding: see README.
package io.flutter.plugin.common;

public class MethodChannel {

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.getMessageHandlers().put(name, handler);
    }

    /**
     * Calls the handler on this same messenger at once, unlike Flutter, which sends the call
     * across to Dart.
     */
    public void invokeMethod(String method, Object arguments, Result callback) {
        MethodCallHandler handler = messenger.getMessageHandlers().get(name);
        if (handler == null)
            callback.notImplemented();
        else
            handler.onMethodCall(new MethodCall(method, arguments), callback);
    }

    public interface MethodCallHandler {

        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {

        void success(Object result);

        void notImplemented();
    }
}
