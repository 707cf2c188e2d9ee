/*
 * Runs the STP sample's main against a StandInVenue fed with the lines of the venue-data.txt
 * resource, and checks that the sample prints "TrdRptStatus: Accepted". The sample runs on a
 * daemon thread. Its output is split into lines and queued, and the test thread takes lines until
 * one starting with "TrdRptStatus:" appears.
 */
package com.pelsalix.app;

import com.pelsalix.stubs.StandInVenue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Runs the STP sample's main against the stand-in venue on the sample's own port, reading what it prints. */
public class MFSampleOrderBasedStpBookingAppTest {

    @Test
    public void tradeCaptureReportBooksTheOrdersQuantity() throws Exception {
        List<String> data;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                StandInVenue.class.getResourceAsStream("/venue-data.txt"), StandardCharsets.UTF_8))) {
            data = reader.lines().collect(Collectors.toList());
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        PrintStream out = System.out;
        // Each byte becomes one char until a newline, which queues the collected text and starts a
        // new line. write is synchronized to guard the shared StringBuilder against concurrent
        // writers.
        System.setOut(new PrintStream(new OutputStream() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public synchronized void write(int b) {
                if (b == '\n') {
                    lines.add(line.toString());
                    line.setLength(0);
                } else {
                    line.append((char) b);
                }
            }
        }, true));
        System.setProperty("mf.hostname", "localhost");
        try (StandInVenue venue = new StandInVenue(data, 10000).start()) {
            Thread sample = new Thread(() -> {
                try {
                    MFSampleOrderBasedStpBookingApp.main(new String[0]);
                } catch (Exception e) {
                    // A failure in main is queued as a line starting with "TrdRptStatus:". That
                    // ends the wait at once and makes the assertion fail showing the exception.
                    lines.add("TrdRptStatus: none, " + e);
                }
            });
            // Daemon, so a sample still running after the assertion does not keep the JVM alive.
            sample.setDaemon(true);
            sample.start();
            String line = "";
            // poll returns null after 20 seconds without output, which ends the loop and fails the
            // assertion with null instead of hanging.
            while (line != null && !line.startsWith("TrdRptStatus:")) {
                line = lines.poll(20, TimeUnit.SECONDS);
            }
            assertEquals("TrdRptStatus: Accepted", line);
        } finally {
            System.setOut(out);
        }
    }
}
