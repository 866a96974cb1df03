package com.quanenor.pack;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app under Robolectric (see StartScreen) from `mvn -B test-compile exec:exec`.
 */
public class Launcher {

    public static void main(String[] args) {
        // The exit code is 0 only when StartScreen passes, so the build step fails with it.
        Result result = JUnitCore.runClasses(StartScreen.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
