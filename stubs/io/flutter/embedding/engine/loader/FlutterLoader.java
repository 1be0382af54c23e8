// Stand-in for Flutter's Android embedding: see README.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {

    /**
     * Fixed here; Flutter computes this path.
     */
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
