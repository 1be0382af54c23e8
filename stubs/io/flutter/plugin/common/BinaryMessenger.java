// Stand-in for Flutter's Android embedding: see README.
package io.flutter.plugin.common;

import java.util.Map;

public interface BinaryMessenger {

    /**
     * Flutter's interface has no such map.
     */
    Map<String, MethodChannel.MethodCallHandler> getMessageHandlers();
}
