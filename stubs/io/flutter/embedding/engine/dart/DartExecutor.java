// Stand-in for Flutter's Android embedding: see README.
package io.flutter.embedding.engine.dart;

import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class DartExecutor implements BinaryMessenger {

    private static final String TAG = "DartExecutor";
    public static final Map<String, Consumer<BinaryMessenger>> dartFunctions = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> messageHandlers = new HashMap<>();

    /**
     * Runs a Java function registered in dartFunctions under the entrypoint name, unlike Flutter,
     * which runs Dart code from the bundle.
     */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        Consumer<BinaryMessenger> function = dartFunctions.get(dartEntrypoint.dartEntrypointFunctionName);
        if (function == null)
            Log.e(TAG, "Could not find " + dartEntrypoint.dartEntrypointFunctionName + " in " + dartEntrypoint.pathToBundle);
        else
            function.accept(this);
    }

    @Override
    public Map<String, MethodChannel.MethodCallHandler> getMessageHandlers() {
        return messageHandlers;
    }

    public static class DartEntrypoint {

        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
