/*
 * Checks that a trade date rollover session on the base port plus 36 logs on, asks for trade
 * dates, and gets a report whose count and current date are plausible for the day the test runs.
 */
package com.pelsalix.mfclient;

import com.pelsalix.mfclient.api.MFTradeDateRolloverHandler;
import com.pelsalix.mfclient.api.MFTradeDateRolloverSession;
import com.pelsalix.mfclient.api.core.tradedaterollover.LogonResponse;
import com.pelsalix.mfclient.api.core.tradedaterollover.TradeDateReport;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;

import mftradedaterollover.TradeDateType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TradeDateRolloverSessionTest {

    @Test
    public void tradeDateRequestIsAnsweredWithTheTradeDates() throws Exception {
        try (VenueFixture venue = new VenueFixture()) {
            MFTradeDateRolloverSession session = venue.client.newTcpTradeDateRolloverSession(venue.handler(MFTradeDateRolloverHandler.class, (method, args) -> {
                // The session is the handler's last argument. onStart logs on, and the logon
                // response is recorded so the test knows it may send the request.
                MFTradeDateRolloverSession s = (MFTradeDateRolloverSession) args[args.length - 1];
                if (method.equals("onStart")) {
                    s.logon();
                } else if (args[0] instanceof LogonResponse) {
                    venue.events.add("logon");
                } else if (args[0] instanceof TradeDateReport) {
                    TradeDateReport report = (TradeDateReport) args[0];
                    // The current trade date is printed in its LocalDate form, which is ISO text
                    // and parses back with LocalDate.parse below.
                    venue.events.add("report " + report.getTradeDateCount() + " " + report.get(TradeDateType.Current).getTradeDateAsLocalDate());
                }
            }), "u", "p", "localhost", venue.basePort + 36, true);
            venue.run();
            venue.await("logon");
            session.tradeDateRequest();
            String[] report = venue.await("report").split(" ");
            assertEquals("2", report[1]);
            LocalDate current = LocalDate.parse(report[2]);
            LocalDate newYork = LocalDate.now(ZoneId.of("America/New_York"));
            // The current date may fall anywhere from today in New York up to three days later,
            // and it must not be a weekend day. For example, a Friday in New York allows dates up
            // to the Monday three days later.
            assertTrue(report[2], !current.isBefore(newYork) && !current.isAfter(newYork.plusDays(3)));
            assertNotEquals(DayOfWeek.SATURDAY, current.getDayOfWeek());
            assertNotEquals(DayOfWeek.SUNDAY, current.getDayOfWeek());
        }
    }
}
