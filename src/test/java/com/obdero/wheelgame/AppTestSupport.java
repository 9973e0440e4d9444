package com.obdero.wheelgame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdero.wheelgame.ads.AdManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubserver.StandInServer;

/** Shared helpers of the tests: the stand-in server, waiting on the main looper, ad ids. */
public class AppTestSupport {

    /**
     * Starts the stand-in server on a free loopback port with a temporary copy of
     * stubs/server-data (its getDataDir(), free to rewrite) and points wheelgame.server at it.
     */
    public static StandInServer startServer() throws Exception {
        Path source = Paths.get("stubs/server-data");
        Path copy = Files.createTempDirectory("server-data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = copy.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        StandInServer server = new StandInServer(0, copy.toFile());
        server.start();
        System.setProperty("wheelgame.server", "http://127.0.0.1:" + server.getPort());
        return server;
    }

    /**
     * Runs the main looper, moving its clock on 100 ms a step, and sleeps a little between steps
     * until the condition holds; fails after about 10 s.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Puts AdManager's static ad ids and providerName back to "". */
    public static void resetAds() {
        AdManager.facebookBannerId = "";
        AdManager.facebookInterstitialId = "";
        AdManager.facebookNativeId = "";
        AdManager.applovinBannerId = "";
        AdManager.applovinInterstitialId = "";
        AdManager.applovinMrecId = "";
        AdManager.providerName = "";
    }
}
