/*
 * Tests share one event queue between every handler proxy and the thread that runs the client.
 * Callbacks and failures append lines, and await removes them in arrival order, so a line it
 * passes over is gone for any later await. The expected order is: construct, build handlers, run,
 * await between requests, then close. Closing stops the client, gives its thread up to five
 * seconds and then closes the venue. Only a BindException makes the constructor try another port;
 * any other startup failure propagates.
 */
package com.pelsalix.mfclient;

import com.pelsalix.mfclient.api.MFClient;
import com.pelsalix.mfclient.api.MFFactory;
import com.pelsalix.stubs.StandInVenue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import static org.junit.Assert.fail;

/**
 * Starts the stand-in venue in-process on a free base port with the test data, and a client whose
 * handlers report what they see as lines in one queue.
 */
public final class VenueFixture implements AutoCloseable {
    public final int basePort;
    public final MFClient client;
    /**
     * Unbounded, so adding a line never blocks the client's thread.
     */
    public final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final StandInVenue venue;
    /**
     * Stays null until run is called; close joins it only when it is set.
     */
    private Thread runner;

    @FunctionalInterface
    public interface Callback {
        /**
         * Any Exception or AssertionError thrown here is caught by the proxy and queued as an
         * error line, so it never reaches the client.
         */
        void on(String method, Object[] args) throws Exception;
    }

    public VenueFixture() throws Exception {
        List<String> data;
        // The resource must be on the test class path; its lines are handed to the venue unparsed.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                VenueFixture.class.getResourceAsStream("/venue-test-data.txt"), StandardCharsets.UTF_8))) {
            data = reader.lines().collect(Collectors.toList());
        }
        StandInVenue started = null;
        int port = 0;
        // There are up to 22 tries on random ports from 20000 to 49999. A BindException on
        // attempts 0 to 20 picks a new port, and the one on attempt 21 is rethrown.
        for (int attempt = 0; started == null; attempt++) {
            port = ThreadLocalRandom.current().nextInt(20000, 50000);
            try {
                started = new StandInVenue(data, port).start();
            } catch (BindException e) {
                if (attempt > 20) {
                    throw e;
                }
            }
        }
        venue = started;
        basePort = port;
        // The client gets the same base port, and the venue derives each protocol's port from it.
        client = MFFactory.createMFClient(basePort);
    }

    /**
     * A handler of the given interface that passes every callback to callback, named as its method or, for the on
     * overloads, as "on" and the message type; failures become "error" lines.
     */
    public <T> T handler(Class<T> type, Callback callback) {
        return handler(type, events, callback);
    }

    /**
     * The static form lets a test without a running venue supply its own queue, as the book test
     * does.
     */
    public static <T> T handler(Class<T> type, BlockingQueue<String> events, Callback callback) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                // Object methods are answered without the callback: equals is identity, hashCode
                // is the identity hash, and toString gives the interface's simple name.
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            try {
                // For example, a method on(Foo x, ...) is reported as "onFoo".
                callback.on(method.getName().equals("on") ? "on" + method.getParameterTypes()[0].getSimpleName() : method.getName(), args);
            } catch (Exception | AssertionError e) {
                events.add("error " + e);
            }
            Class<?> returned = method.getReturnType();
            // For a non-void primitive return type, the proxy reads element 0 of a new one-element
            // array, which is that type's default such as 0 or false. Returning null there would
            // fail on unboxing. Void and object return types get null.
            return returned.isPrimitive() && returned != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(returned, 1), 0) : null;
        }));
    }

    public void run() {
        // The thread is a daemon so that a hung client cannot keep the JVM alive. An exception
        // from client.run becomes an error line, which the next await fails on.
        runner = new Thread(() -> {
            try {
                client.run();
            } catch (Exception e) {
                events.add("error " + e);
            }
        });
        runner.setDaemon(true);
        runner.start();
    }

    /** Waits for the next line that starts with prefix, skipping others; fails on an error line. */
    public String await(String prefix) throws InterruptedException {
        // The fifteen-second overall limit is checked between 100 ms polls, so the loop ends at
        // most about 100 ms after the deadline.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        while (System.nanoTime() < deadline) {
            String event = events.poll(100, TimeUnit.MILLISECONDS);
            // An error line fails the test at once, even if a matching line is queued behind it.
            if (event != null && event.startsWith("error")) {
                fail(event);
            }
            if (event != null && event.startsWith(prefix)) {
                return event;
            }
        }
        fail("no event starting with '" + prefix + "'");
        // This is never reached, because fail throws, but the method still needs a return
        // statement.
        return null;
    }

    public Thread runner() {
        return runner;
    }

    @Override
    public void close() throws Exception {
        // The client is stopped first so that its thread can leave run. join gives up after five
        // seconds, and the venue is closed either way.
        client.stop();
        if (runner != null) {
            runner.join(5000);
        }
        venue.close();
    }
}
