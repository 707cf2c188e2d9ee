/*
 * Presents a trade-date report decoder as the API TradeDateReport, giving its repeating group of
 * trade dates by type lookup, stream, count and iterator. setDecoder must run first, because it
 * caches the group decoder that every other method reads, so all access paths share that one
 * cursor. Each entry is shown through a single ReusableTradeDate rebound to the current element,
 * so a returned TradeDate stays meaningful only until the next element is read.
 */
package com.pelsalix.mfclient.internal.core.tradedaterollover;

import com.pelsalix.mfclient.api.core.tradedaterollover.TradeDate;
import com.pelsalix.mfclient.api.core.tradedaterollover.TradeDateReport;

import java.time.LocalDate;
import java.util.Iterator;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import mftradedaterollover.TradeDateReportDecoder;
import mftradedaterollover.TradeDateType;

class ReusableTradeDateReport implements TradeDateReport, Iterator<TradeDate> {
	private TradeDateReportDecoder decoder;
	private TradeDateReportDecoder.NoTradeDatesDecoder noTradeDatesDecoder;

	private ReusableTradeDate reusableTradeDate = new ReusableTradeDate();

	public ReusableTradeDateReport setDecoder (TradeDateReportDecoder decoder) {
		this.decoder = decoder;
		this.noTradeDatesDecoder = this.decoder.noTradeDates();
		return this;
	}

	@Override
	public TradeDate get(TradeDateType type) {
		// Scans the entries in order and returns the first one whose type matches, or null if none
		// does. The result is the shared entry wrapper.
		Optional<TradeDate> tradeDate = getTradeDateStream().filter(m -> m.getType() == type).findFirst();
		return tradeDate.orElse(null);
	}

	@Override
	public Stream<TradeDate> getTradeDateStream() {
		return StreamSupport.stream(noTradeDatesDecoder.spliterator(), false).map(m -> reusableTradeDate.setDecoder(m));
	}

	@Override
	public int getTradeDateCount() {
		return noTradeDatesDecoder.count();
	}

	@Override
	public Iterator<TradeDate> getTradeDateIterator() {
		// Returns this object itself, so the iterator moves the same group cursor as hasNext and
		// next rather than a fresh one.
		return this;
	}

	@Override
	public boolean hasNext() {
		return noTradeDatesDecoder.hasNext();
	}

	@Override
	public TradeDate next() {
		return reusableTradeDate.setDecoder(noTradeDatesDecoder.next());
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void forEachRemaining(Consumer<? super TradeDate> action) {
		Consumer<TradeDateReportDecoder.NoTradeDatesDecoder> consumer = m -> action.accept(reusableTradeDate.setDecoder(m));
		noTradeDatesDecoder.forEachRemaining(consumer);
	}

	private static class ReusableTradeDate implements TradeDate {
		private TradeDateReportDecoder.NoTradeDatesDecoder decoder;

		public ReusableTradeDate setDecoder(TradeDateReportDecoder.NoTradeDatesDecoder decoder) {
			this.decoder = decoder;
			return this;
		}

		@Override
		public TradeDateType getType() {
			return decoder.type();
		}

		@Override
		public LocalDate getTradeDateAsLocalDate() {
			// Reads the field as a count of days since the epoch, so a value of 1 becomes the day
			// after the epoch day.
			return LocalDate.ofEpochDay(decoder.tradeDate());
		}

		@Override
		public int getTradeDate() {
			return decoder.tradeDate();
		}
	}
}
