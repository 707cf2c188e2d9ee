/*
 * Checks how MFClient picks TCP ports and how many sessions of each kind it accepts. The expected
 * values match a trading port of base plus 34 and a market data port of base plus ten times the
 * venue ID plus 4. A non-zero port argument is used as given.
 */
package com.pelsalix.mfclient;

import com.pelsalix.mfclient.api.MFClient;
import com.pelsalix.mfclient.api.MFException;
import com.pelsalix.mfclient.api.MFFactory;
import com.pelsalix.mfclient.api.MFMarketDataHandler;
import com.pelsalix.mfclient.api.MFStpBookingHandler;
import com.pelsalix.mfclient.api.SellaBexHandler;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MFClientPortsTest {
    /**
     * The fixture handlers are given this queue, but these tests never read from it.
     */
    private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<>();

    private <T> T handler(Class<T> type) {
        return VenueFixture.handler(type, events, (method, args) -> { });
    }

    @Test
    public void portsFollowTheBasePortOrTheTradingPort() throws Exception {
        MFClient withBase = MFFactory.createMFClient(20000);
        // Port 0 asks for the derived port: 20000 + 34 = 20034 for trading, and 20000 + 370 + 4 =
        // 20374 for venue 37.
        assertEquals(20034, withBase.newTcpTradingSession(handler(SellaBexHandler.class), "u", "p", "localhost", 0, true).getPort());
        assertEquals(20374, withBase.newTcpMarketDataSession(handler(MFMarketDataHandler.class), "V", 37, "u", "p", "localhost", 0, true).getPort());
        // An explicit port is kept as given, even where the derived port would differ.
        assertEquals(20999, withBase.newTcpMarketDataSession(handler(MFMarketDataHandler.class), "V", 29, "u", "p", "localhost", 20999, true).getPort());

        MFClient withoutBase = MFFactory.createMFClient();
        assertEquals(10034, withoutBase.newTcpTradingSession(handler(SellaBexHandler.class), "u", "p", "localhost", 10034, true).getPort());
        // Without a base, the expected 10294 fits a base of 10000: 10000 + 290 + 4 for venue 29.
        assertEquals(10294, withoutBase.newTcpMarketDataSession(handler(MFMarketDataHandler.class), "V", 29, "u", "p", "localhost", 0, true).getPort());
    }

    @Test
    public void refusesASecondSessionOfAKind() throws Exception {
        MFClient client = MFFactory.createMFClient(20000);
        client.newTcpTradingSession(handler(SellaBexHandler.class), "u", "p", "localhost", 0, true);
        client.newTcpMarketDataSession(handler(MFMarketDataHandler.class), "V", 37, "u", "p", "localhost", 0, true);
        client.newTcpStpBookingSession(handler(MFStpBookingHandler.class), "u", "p", "localhost", 20035, true);
        // Registration is tracked per venue ID, which is why venue 37 counts as taken while venue
        // 29 below is still free.
        assertTrue(client.isMarketDataSessionRegistered(37));
        try {
            client.newTcpTradingSession(handler(SellaBexHandler.class), "u", "p", "localhost", 0, true);
            fail("second trading session");
        } catch (MFException expected) {
        }
        try {
            client.newTcpMarketDataSession(handler(MFMarketDataHandler.class), "V", 37, "u", "p", "localhost", 0, true);
            fail("second market data session of venue 37");
        } catch (MFException expected) {
        }
        try {
            client.newTcpStpBookingSession(handler(MFStpBookingHandler.class), "u", "p", "localhost", 20035, true);
            fail("second STP booking session");
        } catch (MFException expected) {
        }
        // A different venue under the same client is accepted, so only a repeated venue ID is
        // refused.
        client.newTcpMarketDataSession(handler(MFMarketDataHandler.class), "W", 29, "u", "p", "localhost", 0, true);
    }
}
