package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the Flutter embedding: an activity that starts an engine in onCreate and shows its
 * (here empty) Flutter view; the first frame counts as displayed once the activity starts.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        setContentView(new View(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Flutter calls this at first frame; here at start.
        onFlutterUiDisplayed();
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public void onFlutterUiDisplayed() {
    }
}
