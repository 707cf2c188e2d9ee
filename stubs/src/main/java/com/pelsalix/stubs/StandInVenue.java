/*
 * Stand-in venue: a plain replacement for the venue's servers, which can't be had here, so that the
 * samples and tests run on this machine. It is not the venue. It listens on 127.0.0.1 and speaks the
 * client's framing and SBE messages through the project's codecs: trading (base port + 34), market
 * data (base + venueID * 10 + 4 for each venue of the data file), STP booking (base + 35) and
 * trade-date rollover (base + 36). Its answers are computed from the requests and from a plain-text
 * data file of venues, securities and book events.
 *
 * Start: StandInVenue [data file] [base port]
 */
package com.pelsalix.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.ToIntFunction;

import uk.co.real_logic.agrona.DirectBuffer;
import uk.co.real_logic.agrona.MutableDirectBuffer;
import uk.co.real_logic.agrona.concurrent.UnsafeBuffer;

public final class StandInVenue implements AutoCloseable {
    /** Packet header (14), message length (2) and message header (8) come before each body. */
    static final int BODY = 24;
    static final long QTY_MULTIPLIER = 100_000L;
    static final long PRICE_MULTIPLIER = 1_000_000_000L;

    enum Protocol { TRADING, MARKET_DATA, STP, TRADE_DATE }

    final Map<Long, String> venues = new LinkedHashMap<>();
    final Map<Long, List<Security>> securities = new LinkedHashMap<>();
    final Map<String, Book> books = new HashMap<>();
    final Map<Long, Order> restingOrders = new ConcurrentHashMap<>();
    final Map<String, Long> stpOrders = new ConcurrentHashMap<>();
    /** Per STP order, its quantity mantissa: a trade capture report for the order books at most that. */
    final Map<String, Long> stpOrderQty = new ConcurrentHashMap<>();
    /** Per STP user, the sequence number expected next: one past the last one received. */
    final Map<String, Long> stpNextExpected = new ConcurrentHashMap<>();
    final AtomicLong ids = new AtomicLong(1000);
    private final List<ServerSocket> servers = new ArrayList<>();
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final int basePort;

    public static void main(String[] args) throws IOException {
        String dataFile = args.length > 0 ? args[0] : "stubs/src/main/resources/venue-data.txt";
        int basePort = args.length > 1 ? Integer.parseInt(args[1]) : 10000;
        new StandInVenue(Files.readAllLines(Paths.get(dataFile)), basePort).start();
        System.out.println("Stand-in venue listening from base port " + basePort + " with " + dataFile);
    }

    public StandInVenue(List<String> dataLines, int basePort) {
        this.basePort = basePort;
        for (String line : dataLines) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("venue")) {
                venues.put(Long.parseLong(f[1]), f[2]);
                securities.put(Long.parseLong(f[1]), new ArrayList<>());
            } else if (f[0].equals("security")) {
                Security s = new Security(Long.parseLong(f[1]), Long.parseLong(f[2]), f[3], Integer.parseInt(f[4]),
                        price(f[5]), price(f[6]));
                securities.get(s.venueID).add(s);
                books.put(key(s.venueID, s.securityID), new Book(s));
            } else if (f[0].equals("event")) {
                books.get(key(Long.parseLong(f[1]), Long.parseLong(f[2]))).security.events.add(new Event(Long.parseLong(f[3]),
                        mfmarketdata.MDEntryType.valueOf(f[4]), mfmarketdata.MDUpdateAction.valueOf(f[5]), price(f[6]),
                        new java.math.BigDecimal(f[7]).multiply(java.math.BigDecimal.valueOf(QTY_MULTIPLIER)).longValueExact(),
                        Integer.parseInt(f[8])));
            }
        }
        for (Book book : books.values()) {
            for (Event e : book.security.events.subList(0, book.security.snapshotCount)) {
                book.apply(e);
            }
        }
    }

    public StandInVenue start() throws IOException {
        listen(basePort + 34, Protocol.TRADING, 0);
        for (long venueID : venues.keySet()) {
            listen(basePort + (int) venueID * 10 + 4, Protocol.MARKET_DATA, venueID);
        }
        listen(basePort + 35, Protocol.STP, 0);
        listen(basePort + 36, Protocol.TRADE_DATE, 0);
        timer.scheduleAtFixedRate(this::heartbeats, 1, 1, TimeUnit.SECONDS);
        timer.scheduleAtFixedRate(this::nextBookEvents, 300, 300, TimeUnit.MILLISECONDS);
        return this;
    }

    @Override
    public void close() throws IOException {
        timer.shutdownNow();
        for (ServerSocket server : servers) {
            server.close();
        }
        for (Conn conn : conns) {
            conn.socket.close();
        }
    }

    private void listen(int port, Protocol protocol, long venueID) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        servers.add(server);
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Conn conn = new Conn(server.accept(), protocol, venueID);
                    conns.add(conn);
                    daemon(conn::readLoop);
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
    }

    private void heartbeats() {
        for (Conn conn : conns) {
            if (conn.loggedOn) {
                conn.heartbeat();
            }
        }
    }

    /** Applies each security's next update event to its book and sends it to the subscribers. */
    private void nextBookEvents() {
        for (Book book : books.values()) {
            Security s = book.security;
            int updates = s.events.size() - s.snapshotCount;
            if (updates == 0) {
                continue;
            }
            synchronized (book) {
                Event e = s.events.get(s.snapshotCount + (int) (book.cursor++ % updates));
                book.apply(e);
                book.rptSeq++;
                for (Conn conn : conns) {
                    if (conn.protocol == Protocol.MARKET_DATA && conn.venueID == s.venueID && conn.subscriptions.contains(s.securityID)) {
                        conn.refresh(s, e, e.action, now(), book.rptSeq, 1, true);
                    }
                }
            }
        }
    }

    static String key(long venueID, long securityID) {
        return venueID + "/" + securityID;
    }

    static long price(String decimal) {
        return new java.math.BigDecimal(decimal).multiply(java.math.BigDecimal.valueOf(PRICE_MULTIPLIER)).longValueExact();
    }

    static long now() {
        return System.currentTimeMillis() * 1_000_000L;
    }

    /** The FX trade date: it rolls at 17:00 New York time, and a weekend day rolls on to Monday. */
    static LocalDate tradeDate() {
        LocalDate date = ZonedDateTime.now(ZoneId.of("America/New_York")).plusHours(7).toLocalDate();
        while (date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY) {
            date = date.plusDays(1);
        }
        return date;
    }

    static LocalDate addBusinessDays(LocalDate date, int days) {
        while (days > 0) {
            date = date.plusDays(1);
            if (date.getDayOfWeek() != DayOfWeek.SATURDAY && date.getDayOfWeek() != DayOfWeek.SUNDAY) {
                days--;
            }
        }
        return date;
    }

    static byte[] text(String s, int length) {
        byte[] bytes = new byte[length];
        byte[] src = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(src, 0, bytes, 0, Math.min(src.length, length));
        return bytes;
    }

    static String string(byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    static final class Security {
        final long venueID;
        final long securityID;
        final String symbol;
        final int snapshotCount;
        final long minPriceIncrement;
        final long bigPriceIncrement;
        final List<Event> events = new ArrayList<>();

        Security(long venueID, long securityID, String symbol, int snapshotCount, long minPriceIncrement, long bigPriceIncrement) {
            this.venueID = venueID;
            this.securityID = securityID;
            this.symbol = symbol;
            this.snapshotCount = snapshotCount;
            this.minPriceIncrement = minPriceIncrement;
            this.bigPriceIncrement = bigPriceIncrement;
        }
    }

    static final class Event {
        final long time;
        final mfmarketdata.MDEntryType side;
        final mfmarketdata.MDUpdateAction action;
        final long price;
        final long size;
        final int orders;

        Event(long time, mfmarketdata.MDEntryType side, mfmarketdata.MDUpdateAction action, long price, long size, int orders) {
            this.time = time;
            this.side = side;
            this.action = action;
            this.price = price;
            this.size = size;
            this.orders = orders;
        }
    }

    /** The current book of one security: price to level, bids best first, offers best first. */
    static final class Book {
        final Security security;
        final TreeMap<Long, Event> bids = new TreeMap<>(Collections.reverseOrder());
        final TreeMap<Long, Event> offers = new TreeMap<>();
        long cursor;
        long rptSeq;

        Book(Security security) {
            this.security = security;
        }

        void apply(Event e) {
            TreeMap<Long, Event> side = e.side == mfmarketdata.MDEntryType.Bid ? bids : offers;
            if (e.action == mfmarketdata.MDUpdateAction.Delete) {
                side.remove(e.price);
            } else {
                side.put(e.price, e);
            }
        }

        List<Event> levels() {
            List<Event> levels = new ArrayList<>(bids.values());
            levels.addAll(offers.values());
            return levels;
        }
    }

    static final class Order {
        final long orderID;
        final long venueID;
        final long securityID;
        final byte[] clOrdID;
        sellabex.Side side;
        sellabex.OrdType ordType;
        sellabex.TimeInForce timeInForce;
        long price;
        long qty;

        Order(long orderID, long venueID, long securityID, byte[] clOrdID) {
            this.orderID = orderID;
            this.venueID = venueID;
            this.securityID = securityID;
            this.clOrdID = clOrdID;
        }
    }

    /** One client connection: reads its requests on its own thread and answers them. */
    final class Conn {
        final Socket socket;
        final Protocol protocol;
        final long venueID;
        final Set<Long> subscriptions = ConcurrentHashMap.newKeySet();
        final Map<Long, long[]> batches = new TreeMap<>();
        volatile boolean loggedOn;
        private final MutableDirectBuffer out = new UnsafeBuffer(new byte[65536]);
        private final OutputStream os;
        private final int schemaId;
        private final int schemaVersion;
        private long packetSeqNum;
        private long msgSeqNum = 1;
        private String stpUser = "";

        Conn(Socket socket, Protocol protocol, long venueID) throws IOException {
            this.socket = socket;
            this.protocol = protocol;
            this.venueID = venueID;
            this.os = socket.getOutputStream();
            socket.setTcpNoDelay(true);
            switch (protocol) {
                case TRADING: schemaId = sellabex.LogonEncoder.SCHEMA_ID; schemaVersion = sellabex.LogonEncoder.SCHEMA_VERSION; break;
                case MARKET_DATA: schemaId = mfmarketdata.LogonEncoder.SCHEMA_ID; schemaVersion = mfmarketdata.LogonEncoder.SCHEMA_VERSION; break;
                case STP: schemaId = valleza.LogonEncoder.SCHEMA_ID; schemaVersion = valleza.LogonEncoder.SCHEMA_VERSION; break;
                default: schemaId = mftradedaterollover.LogonEncoder.SCHEMA_ID; schemaVersion = mftradedaterollover.LogonEncoder.SCHEMA_VERSION;
            }
        }

        void readLoop() {
            byte[] bytes = new byte[65536];
            UnsafeBuffer in = new UnsafeBuffer(bytes);
            mfframing.PacketHeaderDecoder packet = new mfframing.PacketHeaderDecoder();
            mfframing.MessageLengthDecoder length = new mfframing.MessageLengthDecoder();
            mfframing.MessageHeaderDecoder header = new mfframing.MessageHeaderDecoder();
            try (DataInputStream is = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    is.readFully(bytes, 0, packet.sbeBlockLength());
                    packet.wrap(in, 0, packet.sbeBlockLength(), packet.sbeSchemaVersion());
                    int packetLength = packet.packetLength();
                    is.readFully(bytes, packet.sbeBlockLength(), packetLength - packet.sbeBlockLength());
                    for (int i = packet.sbeBlockLength(); i < packetLength; ) {
                        length.wrap(in, i, length.sbeBlockLength(), length.sbeSchemaVersion());
                        header.wrap(in, i + length.encodedLength());
                        int body = i + length.encodedLength() + header.encodedLength();
                        handle(header.templateId(), in, body, header.blockLength(), header.version());
                        i += length.encodedLength() + length.messageLength();
                    }
                }
            } catch (IOException | RuntimeException e) {
                loggedOn = false;
                conns.remove(this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // already closed
                }
            }
        }

        /** Frames the body that encode writes at BODY and sends it; encode returns the body's length. */
        synchronized void send(int templateId, int blockLength, ToIntFunction<MutableDirectBuffer> encode) {
            int bodyLength = encode.applyAsInt(out);
            new mfframing.PacketHeaderEncoder().wrap(out, 0).packetLength(BODY + bodyLength).packetSeqNum(++packetSeqNum).sendingTime(now());
            new mfframing.MessageLengthEncoder().wrap(out, 14).messageLength(8 + bodyLength);
            new mfframing.MessageHeaderEncoder().wrap(out, 16).blockLength(blockLength).templateId(templateId).schemaId(schemaId).version(schemaVersion);
            try {
                os.write(out.byteArray(), 0, BODY + bodyLength);
                os.flush();
            } catch (IOException e) {
                loggedOn = false;
            }
        }

        private void handle(int templateId, DirectBuffer in, int offset, int blockLength, int version) {
            switch (protocol) {
                case TRADING: trading(templateId, in, offset, blockLength, version); break;
                case MARKET_DATA: marketData(templateId, in, offset, blockLength, version); break;
                case STP: stp(templateId, in, offset, blockLength, version); break;
                default: tradeDateRollover(templateId);
            }
        }

        void heartbeat() {
            switch (protocol) {
                case TRADING:
                    send(sellabex.HeartbeatEncoder.TEMPLATE_ID, sellabex.HeartbeatEncoder.BLOCK_LENGTH,
                            b -> new sellabex.HeartbeatEncoder().wrap(b, BODY).sendingTime(now()).encodedLength());
                    break;
                case MARKET_DATA:
                    send(mfmarketdata.HeartbeatEncoder.TEMPLATE_ID, mfmarketdata.HeartbeatEncoder.BLOCK_LENGTH, b -> 0);
                    break;
                case STP:
                    send(valleza.HeartbeatEncoder.TEMPLATE_ID, valleza.HeartbeatEncoder.BLOCK_LENGTH,
                            b -> new valleza.HeartbeatEncoder().wrap(b, BODY).currentSeqNum(msgSeqNum).encodedLength());
                    break;
                default:
                    send(mftradedaterollover.HeartbeatEncoder.TEMPLATE_ID, mftradedaterollover.HeartbeatEncoder.BLOCK_LENGTH, b -> 0);
            }
        }

        // ---------------------------------------------------------------- trading

        private void trading(int templateId, DirectBuffer in, int offset, int blockLength, int version) {
            long arrival = now();
            switch (templateId) {
                case sellabex.LogonDecoder.TEMPLATE_ID:
                    loggedOn = true;
                    send(sellabex.LogonResponseEncoder.TEMPLATE_ID, sellabex.LogonResponseEncoder.BLOCK_LENGTH, b -> 0);
                    break;
                case sellabex.LogoutDecoder.TEMPLATE_ID:
                    loggedOn = false;
                    send(sellabex.LogoutResponseEncoder.TEMPLATE_ID, sellabex.LogoutResponseEncoder.BLOCK_LENGTH, b -> 0);
                    break;
                case sellabex.MarketDefinitionRequestDecoder.TEMPLATE_ID:
                    for (Map.Entry<Long, String> venue : venues.entrySet()) {
                        send(sellabex.MarketDefinitionEncoder.TEMPLATE_ID, sellabex.MarketDefinitionEncoder.BLOCK_LENGTH, b -> {
                            sellabex.MarketDefinitionEncoder e = new sellabex.MarketDefinitionEncoder().wrap(b, BODY)
                                    .venueID(venue.getKey())
                                    .putVenueName(text(venue.getValue(), sellabex.MarketDefinitionEncoder.venueNameLength()), 0)
                                    .putMarketID(text(venue.getValue(), sellabex.MarketDefinitionEncoder.marketIDLength()), 0);
                            sellabex.MarketDefinitionEncoder.NoOrdTypeRulesEncoder rules = e.noOrdTypeRulesCount(3);
                            rules.next().ordType(sellabex.OrdType.Limit).timeInForce(sellabex.TimeInForce.Day);
                            rules.next().ordType(sellabex.OrdType.Limit).timeInForce(sellabex.TimeInForce.IOC);
                            rules.next().ordType(sellabex.OrdType.Limit).timeInForce(sellabex.TimeInForce.FOK);
                            return e.encodedLength();
                        });
                    }
                    break;
                case sellabex.SecurityDefinitionRequestDecoder.TEMPLATE_ID: {
                    long venue = new sellabex.SecurityDefinitionRequestDecoder().wrap(in, offset, blockLength, version).venueID();
                    List<Security> list = securities.getOrDefault(venue, Collections.emptyList());
                    for (Security s : list) {
                        send(sellabex.SecurityDefinitionEncoder.TEMPLATE_ID, sellabex.SecurityDefinitionEncoder.BLOCK_LENGTH, b -> {
                            sellabex.SecurityDefinitionEncoder e = new sellabex.SecurityDefinitionEncoder().wrap(b, BODY)
                                    .venueID(s.venueID).securityID(s.securityID).totNumReports(list.size())
                                    .putSymbol(text(s.symbol, sellabex.SecurityDefinitionEncoder.symbolLength()), 0);
                            e.minPriceIncrement().mantissa(s.minPriceIncrement);
                            e.bigPriceIncrement().mantissa(s.bigPriceIncrement);
                            return e.encodedLength();
                        });
                    }
                    break;
                }
                case sellabex.TradingSessionStatusRequestDecoder.TEMPLATE_ID: {
                    long venue = new sellabex.TradingSessionStatusRequestDecoder().wrap(in, offset, blockLength, version).venueID();
                    boolean known = venues.containsKey(venue);
                    send(sellabex.TradingSessionStatusEncoder.TEMPLATE_ID, sellabex.TradingSessionStatusEncoder.BLOCK_LENGTH,
                            b -> new sellabex.TradingSessionStatusEncoder().wrap(b, BODY).venueID(venue)
                                    .tradingSubscriptionStatus(known ? sellabex.TradingSubscriptionStatus.Enabled : sellabex.TradingSubscriptionStatus.RequestRejected)
                                    .tradSesStatus(known ? sellabex.TradSesStatus.Open : sellabex.TradSesStatus.Closed)
                                    .putText(text(known ? "" : "Unknown venue " + venue, sellabex.TradingSessionStatusEncoder.textLength()), 0)
                                    .encodedLength());
                    break;
                }
                case sellabex.NewOrderSingleDecoder.TEMPLATE_ID:
                    newOrderSingle(new sellabex.NewOrderSingleDecoder().wrap(in, offset, blockLength, version), arrival);
                    break;
                case sellabex.OrderCancelRequestDecoder.TEMPLATE_ID: {
                    sellabex.OrderCancelRequestDecoder d = new sellabex.OrderCancelRequestDecoder().wrap(in, offset, blockLength, version);
                    byte[] clOrdID = new byte[sellabex.OrderCancelRequestDecoder.clOrdIDLength()];
                    byte[] origClOrdID = new byte[clOrdID.length];
                    d.getClOrdID(clOrdID, 0);
                    d.getOrigClOrdID(origClOrdID, 0);
                    Order order = restingOrder(d.venueID(), d.securityID(), d.orderID(), clOrdID, origClOrdID, arrival);
                    if (order != null) {
                        restingOrders.remove(order.orderID);
                        executionReport(order, clOrdID, origClOrdID, sellabex.ExecType.Canceled, sellabex.OrdStatus.Canceled,
                                0, sellabex.PriceNULLEncoder.mantissaNullValue(), "Canceled", arrival);
                    }
                    break;
                }
                case sellabex.OrderCancelReplaceRequestDecoder.TEMPLATE_ID: {
                    sellabex.OrderCancelReplaceRequestDecoder d = new sellabex.OrderCancelReplaceRequestDecoder().wrap(in, offset, blockLength, version);
                    byte[] clOrdID = new byte[sellabex.OrderCancelReplaceRequestDecoder.clOrdIDLength()];
                    byte[] origClOrdID = new byte[clOrdID.length];
                    d.getClOrdID(clOrdID, 0);
                    d.getOrigClOrdID(origClOrdID, 0);
                    Order order = restingOrder(d.venueID(), d.securityID(), d.orderID(), clOrdID, origClOrdID, arrival);
                    if (order != null) {
                        order.side = d.side();
                        order.ordType = d.ordType();
                        order.timeInForce = d.timeInForce();
                        order.price = d.price().mantissa();
                        order.qty = d.orderQty().mantissa();
                        executionReport(order, clOrdID, origClOrdID, sellabex.ExecType.Restated, sellabex.OrdStatus.Replaced,
                                0, sellabex.PriceNULLEncoder.mantissaNullValue(), "Replaced", arrival);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        /** Matches a limit order against the opposite best level of the security's current book. */
        private void newOrderSingle(sellabex.NewOrderSingleDecoder d, long arrival) {
            byte[] clOrdID = new byte[sellabex.NewOrderSingleDecoder.clOrdIDLength()];
            d.getClOrdID(clOrdID, 0);
            Order order = new Order(ids.incrementAndGet(), d.venueID(), d.securityID(), clOrdID);
            order.side = d.side();
            order.ordType = d.ordType();
            order.timeInForce = d.timeInForce();
            order.price = d.price().mantissa();
            order.qty = d.orderQty().mantissa();
            byte[] noOrigClOrdID = new byte[clOrdID.length];
            Book book = books.get(key(order.venueID, order.securityID));
            if (book == null) {
                executionReport(order, clOrdID, noOrigClOrdID, sellabex.ExecType.Rejected, sellabex.OrdStatus.Rejected,
                        0, sellabex.PriceNULLEncoder.mantissaNullValue(), "Unknown security", arrival);
                return;
            }
            Event best;
            synchronized (book) {
                TreeMap<Long, Event> opposite = order.side == sellabex.Side.Sell ? book.bids : book.offers;
                best = opposite.isEmpty() ? null : opposite.firstEntry().getValue();
            }
            boolean crosses = best != null && (order.ordType == sellabex.OrdType.Market
                    || (order.side == sellabex.Side.Sell ? best.price >= order.price : best.price <= order.price));
            if (crosses && best.size >= order.qty) {
                executionReport(order, clOrdID, noOrigClOrdID, sellabex.ExecType.Trade, sellabex.OrdStatus.Filled,
                        order.qty, best.price, "", arrival);
            } else if (order.timeInForce == sellabex.TimeInForce.FOK || order.timeInForce == sellabex.TimeInForce.IOC) {
                executionReport(order, clOrdID, noOrigClOrdID, sellabex.ExecType.Canceled, sellabex.OrdStatus.Canceled,
                        0, sellabex.PriceNULLEncoder.mantissaNullValue(), best == null ? "No opposite level" : "Not filled at the best level", arrival);
            } else {
                restingOrders.put(order.orderID, order);
                executionReport(order, clOrdID, noOrigClOrdID, sellabex.ExecType.New, sellabex.OrdStatus.New,
                        0, sellabex.PriceNULLEncoder.mantissaNullValue(), "", arrival);
            }
        }

        private void executionReport(Order order, byte[] clOrdID, byte[] origClOrdID, sellabex.ExecType execType,
                                     sellabex.OrdStatus ordStatus, long lastQty, long lastPx, String text, long arrival) {
            LocalDate tradeDate = tradeDate();
            long leaves = ordStatus == sellabex.OrdStatus.New || ordStatus == sellabex.OrdStatus.Replaced ? order.qty : 0;
            send(sellabex.ExecutionReportEncoder.TEMPLATE_ID, sellabex.ExecutionReportEncoder.BLOCK_LENGTH, b -> {
                sellabex.ExecutionReportEncoder e = new sellabex.ExecutionReportEncoder().wrap(b, BODY)
                        .msgSeqNum(msgSeqNum++).possDupFlag(sellabex.Boolean.False)
                        .venueID(order.venueID).securityID(order.securityID)
                        .putClOrdID(clOrdID, 0).putOrigClOrdID(origClOrdID, 0).orderID(order.orderID)
                        .putSecondaryOrderID(new byte[sellabex.ExecutionReportEncoder.secondaryOrderIDLength()], 0);
                e.lastQty().mantissa(lastQty);
                e.leavesQty().mantissa(leaves);
                e.lastPx().mantissa(lastPx);
                return e.ordType(order.ordType).timeInForce(order.timeInForce).side(order.side).execType(execType)
                        .putExecID(text("E" + ids.incrementAndGet(), sellabex.ExecutionReportEncoder.execIDLength()), 0)
                        .ordStatus(ordStatus)
                        .tradeDate((int) tradeDate.toEpochDay()).settlDate((int) addBusinessDays(tradeDate, 2).toEpochDay())
                        .putCounterPartyID(new byte[sellabex.ExecutionReportEncoder.counterPartyIDLength()], 0)
                        .transactTime(now()).timeArrival(arrival)
                        .putText(text(text, sellabex.ExecutionReportEncoder.textLength()), 0)
                        .origVenueID(order.venueID).encodedLength();
            });
        }

        /** The resting order of that venue and security, or null after sending the reject for an unknown one. */
        private Order restingOrder(long venue, long security, long orderID, byte[] clOrdID, byte[] origClOrdID, long arrival) {
            Order order = restingOrders.get(orderID);
            if (order != null && order.venueID == venue && order.securityID == security) {
                return order;
            }
            cancelReject(venue, security, orderID, clOrdID, origClOrdID, arrival);
            return null;
        }

        private void cancelReject(long venue, long security, long orderID, byte[] clOrdID, byte[] origClOrdID, long arrival) {
            send(sellabex.OrderCancelRejectEncoder.TEMPLATE_ID, sellabex.OrderCancelRejectEncoder.BLOCK_LENGTH,
                    b -> new sellabex.OrderCancelRejectEncoder().wrap(b, BODY)
                            .msgSeqNum(msgSeqNum++).possDupFlag(sellabex.Boolean.False).venueID(venue).securityID(security)
                            .putClOrdID(clOrdID, 0).putOrigClOrdID(origClOrdID, 0).orderID(orderID)
                            .putSecondaryOrderID(new byte[sellabex.OrderCancelRejectEncoder.secondaryOrderIDLength()], 0)
                            .ordStatus(sellabex.OrdStatus.Rejected).cxlRejReason(sellabex.CxlRejReason.UnknownOrder)
                            .transactTime(now()).timeArrival(arrival)
                            .putText(text("Unknown order " + orderID, sellabex.OrderCancelRejectEncoder.textLength()), 0)
                            .encodedLength());
        }

        // ---------------------------------------------------------------- market data

        private void marketData(int templateId, DirectBuffer in, int offset, int blockLength, int version) {
            switch (templateId) {
                case mfmarketdata.LogonDecoder.TEMPLATE_ID:
                    loggedOn = true;
                    send(mfmarketdata.LogonResponseEncoder.TEMPLATE_ID, mfmarketdata.LogonResponseEncoder.BLOCK_LENGTH, b -> 0);
                    break;
                case mfmarketdata.LogoutDecoder.TEMPLATE_ID:
                    loggedOn = false;
                    subscriptions.clear();
                    send(mfmarketdata.LogoutResponseEncoder.TEMPLATE_ID, mfmarketdata.LogoutResponseEncoder.BLOCK_LENGTH, b -> 0);
                    break;
                case mfmarketdata.SecurityDefinitionRequestDecoder.TEMPLATE_ID: {
                    List<Security> list = securities.get(venueID);
                    for (Security s : list) {
                        send(mfmarketdata.SecurityDefinitionEncoder.TEMPLATE_ID, mfmarketdata.SecurityDefinitionEncoder.BLOCK_LENGTH, b -> {
                            mfmarketdata.SecurityDefinitionEncoder e = new mfmarketdata.SecurityDefinitionEncoder().wrap(b, BODY)
                                    .venueID(s.venueID).securityID(s.securityID).totNumReports(list.size())
                                    .putSymbol(text(s.symbol, mfmarketdata.SecurityDefinitionEncoder.symbolLength()), 0);
                            e.minPriceIncrement().mantissa(s.minPriceIncrement);
                            e.bigPriceIncrement().mantissa(s.bigPriceIncrement);
                            return e.encodedLength();
                        });
                    }
                    break;
                }
                case mfmarketdata.MarketDataRequestDecoder.TEMPLATE_ID: {
                    mfmarketdata.MarketDataRequestDecoder d = new mfmarketdata.MarketDataRequestDecoder().wrap(in, offset, blockLength, version);
                    long securityID = d.securityID();
                    if (d.subscriptionRequestType() == mfmarketdata.SubscriptionRequestType.Disable) {
                        subscriptions.remove(securityID);
                        break;
                    }
                    Book book = books.get(key(venueID, securityID));
                    if (book == null) {
                        send(mfmarketdata.MarketDataRequestRejectEncoder.TEMPLATE_ID, mfmarketdata.MarketDataRequestRejectEncoder.BLOCK_LENGTH,
                                b -> new mfmarketdata.MarketDataRequestRejectEncoder().wrap(b, BODY).venueID(venueID).securityID(securityID)
                                        .mDReqRejReason(mfmarketdata.MDReqRejReason.UnknownSymbol)
                                        .putText(text("Unknown security " + securityID, mfmarketdata.MarketDataRequestRejectEncoder.textLength()), 0)
                                        .encodedLength());
                        break;
                    }
                    synchronized (book) {
                        securityStatus(book.security);
                        List<Event> levels = book.levels();
                        for (int i = 0; i < levels.size(); i++) {
                            refresh(book.security, levels.get(i), mfmarketdata.MDUpdateAction.New, now(), book.rptSeq, levels.size(), i == levels.size() - 1);
                        }
                        if (d.subscriptionRequestType() == mfmarketdata.SubscriptionRequestType.SnapshotAndUpdates) {
                            subscriptions.add(securityID);
                        }
                    }
                    break;
                }
                case mfmarketdata.MarketDataRequestHistoricDecoder.TEMPLATE_ID: {
                    mfmarketdata.MarketDataRequestHistoricDecoder d = new mfmarketdata.MarketDataRequestHistoricDecoder().wrap(in, offset, blockLength, version);
                    long start = d.startTimestamp();
                    long end = d.endTimestamp();
                    for (mfmarketdata.MarketDataRequestHistoricDecoder.NoRelatedSymDecoder sym : d.noRelatedSym()) {
                        Book book = books.get(key(sym.venueID(), sym.securityID()));
                        List<Event> events = new ArrayList<>();
                        for (Event e : book == null ? Collections.<Event>emptyList() : book.security.events) {
                            if (e.time >= start && e.time <= end) {
                                events.add(e);
                            }
                        }
                        for (int i = 0; i < events.size(); i++) {
                            refresh(book.security, events.get(i), events.get(i).action, events.get(i).time, i + 1, events.size(), i == events.size() - 1);
                        }
                    }
                    break;
                }
                case mfmarketdata.RegisterForBatchDecoder.TEMPLATE_ID: {
                    mfmarketdata.RegisterForBatchDecoder d = new mfmarketdata.RegisterForBatchDecoder().wrap(in, offset, blockLength, version);
                    long batchID = d.batchDefinitionID();
                    List<Long> ids = new ArrayList<>();
                    d.noSecurityIDs().forEach(s -> ids.add(s.securityID()));
                    batches.put(batchID, ids.stream().mapToLong(Long::longValue).toArray());
                    batchesCompleted();
                    break;
                }
                case mfmarketdata.UnregisterForBatchDecoder.TEMPLATE_ID:
                    batches.remove(new mfmarketdata.UnregisterForBatchDecoder().wrap(in, offset, blockLength, version).batchDefinitionID());
                    batchesCompleted();
                    break;
                default:
                    break;
            }
        }

        private void securityStatus(Security s) {
            LocalDate tradeDate = tradeDate();
            send(mfmarketdata.SecurityStatusEncoder.TEMPLATE_ID, mfmarketdata.SecurityStatusEncoder.BLOCK_LENGTH,
                    b -> new mfmarketdata.SecurityStatusEncoder().wrap(b, BODY).venueID(s.venueID).securityID(s.securityID)
                            .tradeDate((int) tradeDate.toEpochDay()).settlDate((int) addBusinessDays(tradeDate, 2).toEpochDay())
                            .securityTradingStatus(mfmarketdata.SecurityTradingStatus.ReadyToTrade)
                            .putText(text(s.symbol, mfmarketdata.SecurityStatusEncoder.textLength()), 0)
                            .encodedLength());
        }

        void refresh(Security s, Event event, mfmarketdata.MDUpdateAction action, long venueTimestamp, long rptSeq, int numMDEntries, boolean last) {
            send(mfmarketdata.MarketDataIncrementalRefreshEncoder.TEMPLATE_ID, mfmarketdata.MarketDataIncrementalRefreshEncoder.BLOCK_LENGTH, b -> {
                mfmarketdata.MarketDataIncrementalRefreshEncoder e = new mfmarketdata.MarketDataIncrementalRefreshEncoder().wrap(b, BODY)
                        .venueTimestamp(venueTimestamp).timeArrival(now()).venueID(s.venueID).securityID(s.securityID)
                        .numMDEntries(numMDEntries).rptSeq(rptSeq).mDEntryType(event.side);
                e.mDEntryPx().mantissa(event.price);
                e.mDEntrySize().mantissa(event.size);
                e.minQty().mantissa(mfmarketdata.DecimalQtyNULLEncoder.mantissaNullValue());
                e.mDUpdateAction(action).mDBookType(mfmarketdata.MDBookType.PriceDepth).numberOfOrders(event.orders);
                e.flags().lastMDEntryInGroup(last);
                e.mDComponentGroupCount(0);
                return e.encodedLength();
            });
        }

        private void batchesCompleted() {
            send(mfmarketdata.BatchesCompletedEncoder.TEMPLATE_ID, mfmarketdata.BatchesCompletedEncoder.BLOCK_LENGTH, b -> {
                mfmarketdata.BatchesCompletedEncoder e = new mfmarketdata.BatchesCompletedEncoder().wrap(b, BODY).venueID(venueID);
                mfmarketdata.BatchesCompletedEncoder.BatchGroupEncoder group = e.batchGroupCount(batches.size());
                for (long batchID : batches.keySet()) {
                    group.next().batchDefinitionID(batchID);
                }
                return e.encodedLength();
            });
        }

        // ---------------------------------------------------------------- STP booking

        private void stp(int templateId, DirectBuffer in, int offset, int blockLength, int version) {
            switch (templateId) {
                case valleza.LogonDecoder.TEMPLATE_ID: {
                    valleza.LogonDecoder d = new valleza.LogonDecoder().wrap(in, offset, blockLength, version);
                    byte[] username = new byte[valleza.LogonDecoder.usernameLength()];
                    d.getUsername(username, 0);
                    stpUser = string(username);
                    msgSeqNum = Math.max(1, d.nextExpectedMsgSeqNum());
                    loggedOn = true;
                    long nextExpected = stpNextExpected.getOrDefault(stpUser, 1L);
                    send(valleza.LogonResponseEncoder.TEMPLATE_ID, valleza.LogonResponseEncoder.BLOCK_LENGTH,
                            b -> new valleza.LogonResponseEncoder().wrap(b, BODY).nextExpectedMsgSeqNum(nextExpected).encodedLength());
                    break;
                }
                case valleza.LogoutDecoder.TEMPLATE_ID:
                    loggedOn = false;
                    send(valleza.LogoutResponseEncoder.TEMPLATE_ID, valleza.LogoutResponseEncoder.BLOCK_LENGTH, b -> 0);
                    break;
                case valleza.SecurityDefinitionRequestDecoder.TEMPLATE_ID: {
                    Map<Long, Security> byID = new TreeMap<>();
                    securities.values().forEach(list -> list.forEach(s -> byID.putIfAbsent(s.securityID, s)));
                    for (Security s : byID.values()) {
                        send(valleza.SecurityDefinitionEncoder.TEMPLATE_ID, valleza.SecurityDefinitionEncoder.BLOCK_LENGTH, b -> {
                            valleza.SecurityDefinitionEncoder e = new valleza.SecurityDefinitionEncoder().wrap(b, BODY)
                                    .securityID(s.securityID).totNumReports(byID.size())
                                    .putSymbol(text(s.symbol, valleza.SecurityDefinitionEncoder.symbolLength()), 0);
                            e.minPriceIncrement().mantissa(s.minPriceIncrement);
                            e.bigPriceIncrement().mantissa(s.bigPriceIncrement);
                            return e.encodedLength();
                        });
                    }
                    break;
                }
                case valleza.NewOrderSingleDecoder.TEMPLATE_ID: {
                    valleza.NewOrderSingleDecoder d = new valleza.NewOrderSingleDecoder().wrap(in, offset, blockLength, version);
                    stpNextExpected.put(stpUser, d.msgSeqNum() + 1);
                    byte[] orderID = new byte[valleza.NewOrderSingleDecoder.orderIDStringLength()];
                    d.getOrderIDString(orderID, 0);
                    boolean known = knownSecurity(d.securityID());
                    if (known) {
                        stpOrders.put(string(orderID), d.securityID());
                        stpOrderQty.put(string(orderID), d.lastQty().mantissa());
                    }
                    stpExecutionReport(orderID, known ? valleza.ExecType.New : valleza.ExecType.Rejected,
                            known ? valleza.OrdRejReason.NULL_VAL : valleza.OrdRejReason.UnknownSymbol);
                    break;
                }
                case valleza.OrderCancelRequestDecoder.TEMPLATE_ID: {
                    valleza.OrderCancelRequestDecoder d = new valleza.OrderCancelRequestDecoder().wrap(in, offset, blockLength, version);
                    stpNextExpected.put(stpUser, d.msgSeqNum() + 1);
                    byte[] orderID = new byte[valleza.OrderCancelRequestDecoder.orderIDStringLength()];
                    byte[] clOrdID = new byte[valleza.OrderCancelRequestDecoder.clOrdIDLength()];
                    d.getOrderIDString(orderID, 0);
                    d.getClOrdID(clOrdID, 0);
                    if (stpOrders.remove(string(orderID), d.securityID())) {
                        stpOrderQty.remove(string(orderID));
                        stpExecutionReport(orderID, valleza.ExecType.Canceled, valleza.OrdRejReason.NULL_VAL);
                    } else {
                        stpCancelReject(orderID, d.securityID(), clOrdID);
                    }
                    break;
                }
                case valleza.OrderCancelReplaceRequestDecoder.TEMPLATE_ID: {
                    valleza.OrderCancelReplaceRequestDecoder d = new valleza.OrderCancelReplaceRequestDecoder().wrap(in, offset, blockLength, version);
                    stpNextExpected.put(stpUser, d.msgSeqNum() + 1);
                    byte[] orderID = new byte[valleza.OrderCancelReplaceRequestDecoder.orderIDStringLength()];
                    byte[] clOrdID = new byte[valleza.OrderCancelReplaceRequestDecoder.clOrdIDLength()];
                    d.getOrderIDString(orderID, 0);
                    d.getClOrdID(clOrdID, 0);
                    if (Long.valueOf(d.securityID()).equals(stpOrders.get(string(orderID)))) {
                        stpOrderQty.put(string(orderID), d.lastQty().mantissa());
                        stpExecutionReport(orderID, valleza.ExecType.Restated, valleza.OrdRejReason.NULL_VAL);
                    } else {
                        stpCancelReject(orderID, d.securityID(), clOrdID);
                    }
                    break;
                }
                case valleza.TradeCaptureReportSpotForwardDecoder.TEMPLATE_ID: {
                    valleza.TradeCaptureReportSpotForwardDecoder d = new valleza.TradeCaptureReportSpotForwardDecoder().wrap(in, offset, blockLength, version);
                    stpNextExpected.put(stpUser, d.msgSeqNum() + 1);
                    byte[] execID = new byte[valleza.TradeCaptureReportSpotForwardDecoder.execIDLength()];
                    d.getExecID(execID, 0);
                    byte[] orderID = new byte[valleza.TradeCaptureReportSpotForwardDecoder.orderIDStringLength()];
                    d.getOrderIDString(orderID, 0);
                    long lastQty = d.lastQty().mantissa();
                    tradeCaptureReportAck(execID, d.execType(), d.securityID(), lastQty <= stpOrderQty.getOrDefault(string(orderID), Long.MAX_VALUE),
                            lastQty, d.contraAmt().mantissa());
                    break;
                }
                case valleza.TradeCaptureReportSwapDecoder.TEMPLATE_ID: {
                    valleza.TradeCaptureReportSwapDecoder d = new valleza.TradeCaptureReportSwapDecoder().wrap(in, offset, blockLength, version);
                    stpNextExpected.put(stpUser, d.msgSeqNum() + 1);
                    byte[] execID = new byte[valleza.TradeCaptureReportSwapDecoder.execIDLength()];
                    d.getExecID(execID, 0);
                    tradeCaptureReportAck(execID, d.execType(), d.securityID(), true, d.legLastQty().mantissa(), d.legLastQty2().mantissa(),
                            d.legContraAmt().mantissa(), d.legContraAmt2().mantissa());
                    break;
                }
                case valleza.ConfirmationDecoder.TEMPLATE_ID: {
                    valleza.ConfirmationDecoder d = new valleza.ConfirmationDecoder().wrap(in, offset, blockLength, version);
                    stpNextExpected.put(stpUser, d.msgSeqNum() + 1);
                    byte[] confirmID = new byte[valleza.ConfirmationDecoder.confirmIDLength()];
                    byte[] execID = new byte[valleza.ConfirmationDecoder.execIDLength()];
                    d.getConfirmID(confirmID, 0);
                    d.getExecID(execID, 0);
                    send(valleza.ConfirmationEncoder.TEMPLATE_ID, valleza.ConfirmationEncoder.BLOCK_LENGTH,
                            b -> new valleza.ConfirmationEncoder().wrap(b, BODY).msgSeqNum(msgSeqNum++)
                                    .putConfirmID(confirmID, 0).putExecID(execID, 0).encodedLength());
                    break;
                }
                default:
                    break;
            }
        }

        private boolean knownSecurity(long securityID) {
            return securities.values().stream().anyMatch(list -> list.stream().anyMatch(s -> s.securityID == securityID));
        }

        private void stpExecutionReport(byte[] orderID, valleza.ExecType execType, valleza.OrdRejReason reason) {
            send(valleza.ExecutionReportEncoder.TEMPLATE_ID, valleza.ExecutionReportEncoder.BLOCK_LENGTH,
                    b -> new valleza.ExecutionReportEncoder().wrap(b, BODY).msgSeqNum(msgSeqNum++).sendingTime(now())
                            .putOrderIDString(orderID, 0).execType(execType).ordRejReason(reason).encodedLength());
        }

        private void stpCancelReject(byte[] orderID, long securityID, byte[] clOrdID) {
            send(valleza.OrderCancelRejectEncoder.TEMPLATE_ID, valleza.OrderCancelRejectEncoder.BLOCK_LENGTH, b -> {
                valleza.OrderCancelRejectEncoder e = new valleza.OrderCancelRejectEncoder().wrap(b, BODY).msgSeqNum(msgSeqNum++);
                e.flags().possDupFlag(false);
                return e.sendingTime(now()).putOrderIDString(orderID, 0).securityID(securityID).putClOrdID(clOrdID, 0).encodedLength();
            });
        }

        /** Accepts a report of a known security, within its order's quantity, whose quantities are each null or positive. */
        private void tradeCaptureReportAck(byte[] execID, valleza.ExecType execType, long securityID, boolean withinOrder, long... quantities) {
            boolean known = knownSecurity(securityID);
            boolean valid = withinOrder && java.util.Arrays.stream(quantities).allMatch(q -> q == valleza.DecimalQtyNULLDecoder.mantissaNullValue() || q > 0);
            send(valleza.TradeCaptureReportAckEncoder.TEMPLATE_ID, valleza.TradeCaptureReportAckEncoder.BLOCK_LENGTH, b -> {
                valleza.TradeCaptureReportAckEncoder e = new valleza.TradeCaptureReportAckEncoder().wrap(b, BODY).msgSeqNum(msgSeqNum++);
                e.flags().possDupFlag(false);
                return e.sendingTime(now()).execType(execType).putExecID(execID, 0)
                        .trdRptStatus(known && valid ? valleza.TrdRptStatus.Accepted : valleza.TrdRptStatus.Rejected)
                        .tradeReportRejectReason(!known ? valleza.TradeReportRejectReason.InvalidSecurityID
                                : valid ? valleza.TradeReportRejectReason.NULL_VAL : valleza.TradeReportRejectReason.InvalidTradeCaptureReport)
                        .encodedLength();
            });
        }

        // ---------------------------------------------------------------- trade-date rollover

        private void tradeDateRollover(int templateId) {
            switch (templateId) {
                case mftradedaterollover.LogonDecoder.TEMPLATE_ID:
                    loggedOn = true;
                    send(mftradedaterollover.LogonResponseEncoder.TEMPLATE_ID, mftradedaterollover.LogonResponseEncoder.BLOCK_LENGTH, b -> 0);
                    break;
                case mftradedaterollover.LogoutDecoder.TEMPLATE_ID:
                    loggedOn = false;
                    send(mftradedaterollover.LogoutResponseEncoder.TEMPLATE_ID, mftradedaterollover.LogoutResponseEncoder.BLOCK_LENGTH, b -> 0);
                    break;
                case mftradedaterollover.TradeDateRequestDecoder.TEMPLATE_ID: {
                    LocalDate current = tradeDate();
                    send(mftradedaterollover.TradeDateReportEncoder.TEMPLATE_ID, mftradedaterollover.TradeDateReportEncoder.BLOCK_LENGTH, b -> {
                        mftradedaterollover.TradeDateReportEncoder e = new mftradedaterollover.TradeDateReportEncoder().wrap(b, BODY);
                        mftradedaterollover.TradeDateReportEncoder.NoTradeDatesEncoder dates = e.noTradeDatesCount(2);
                        dates.next().type(mftradedaterollover.TradeDateType.Current).tradeDate((int) current.toEpochDay());
                        dates.next().type(mftradedaterollover.TradeDateType.Next).tradeDate((int) addBusinessDays(current, 1).toEpochDay());
                        return e.encodedLength();
                    });
                    break;
                }
                default:
                    break;
            }
        }
    }
}
