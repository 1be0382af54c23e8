// Stand-in for Flutter's Android embedding: see README.
package io.flutter;

import io.flutter.embedding.engine.loader.FlutterLoader;

public final class FlutterInjector {

    private static final FlutterInjector instance = new FlutterInjector();

    public static FlutterInjector instance() {
        return instance;
    }

    /**
     * A new loader each call, unlike Flutter's one shared loader.
     */
    public FlutterLoader flutterLoader() {
        return new FlutterLoader();
    }
}
