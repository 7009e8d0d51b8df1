package com.melnevia.community;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start: runs the app under Robolectric (its host here) from its manifest, MyApplication then
 * LauncherActivity, against the backend stand-in on this machine; prints the screens it reaches and
 * saves their screenshots under target/screenshots/.
 */
public final class Launch {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartTest.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
