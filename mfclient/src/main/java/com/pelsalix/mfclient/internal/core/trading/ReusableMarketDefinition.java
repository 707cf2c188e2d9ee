/*
 * Wraps a market definition decoder to give its venue id, venue name, market id and order type
 * rules group. Names are decoded into holders owned by this instance or into the caller's array.
 * The stream, the iterator and the count all read the rules group through the one group decoder
 * captured by setDecoder. Every rule handed out is the same nested view, repointed at the current
 * entry.
 */
package com.pelsalix.mfclient.internal.core.trading;

import com.pelsalix.mfclient.api.MFUtil;
import com.pelsalix.mfclient.api.core.trading.MarketDefinition;
import com.pelsalix.mfclient.api.core.trading.NoOrdTypeRules;

import java.util.Iterator;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import sellabex.MarketDefinitionDecoder;
import sellabex.OrdType;
import sellabex.TimeInForce;

/**
 * Reusable view of a market definition that is also its own iterator over the order type rules
 * group.
 */
final class ReusableMarketDefinition implements MarketDefinition, Iterator<NoOrdTypeRules> {
	/**
	 * Sized once from the decoder's field lengths and reused by every call to the matching String
	 * getter.
	 */
	private final byte[] venueNameHolder = new byte[MarketDefinitionDecoder.venueNameLength()];
	private final byte[] marketIDHolder = new byte[MarketDefinitionDecoder.marketIDLength()];
	private MarketDefinitionDecoder decoder;
	private MarketDefinitionDecoder.NoOrdTypeRulesDecoder noOrdTypeRulesDecoder;

	private final ReusableNoOrdTypeRules reusableNoOrdTypeRules = new ReusableNoOrdTypeRules();

	public ReusableMarketDefinition setDecoder (MarketDefinitionDecoder decoder) {
		this.decoder = decoder;
		// Taking the group decoder here fixes the cursor for this message; all group access goes
		// through it until the next setDecoder call.
		this.noOrdTypeRulesDecoder = decoder.noOrdTypeRules();
		return this;
	}

	@Override
	public long getVenueID() {
		return decoder.venueID();
	}

	@Override
	public String getVenueName() {
		decoder.getVenueName(venueNameHolder, 0);
		return MFUtil.toString(venueNameHolder);
	}

	@Override
	public void getVenueName(byte[] venueName) {
		decoder.getVenueName(venueName, 0);
	}

	@Override
	public String getMarketID() {
		decoder.getMarketID(marketIDHolder, 0);
		return MFUtil.toString(marketIDHolder);
	}

	@Override
	public void getMarketID(byte[] marketID) {
		decoder.getMarketID(marketID, 0);
	}

	@Override
	public Stream<NoOrdTypeRules> getNoOrdTypeRulesStream() {
		return StreamSupport.stream(noOrdTypeRulesDecoder.spliterator(), false).map(m -> reusableNoOrdTypeRules.setDecoder(m));
	}

	@Override
	public Iterator<NoOrdTypeRules> getNoOrdTypeRulesIterator() {
		// This object is the iterator, so two calls return the same iterator with one shared
		// position.
		return this;
	}

	@Override
	public int getNoOrdTypeRulesCount() {
		return noOrdTypeRulesDecoder.count();
	}

	@Override
	public boolean hasNext() {
		return noOrdTypeRulesDecoder.hasNext();
	}

	@Override
	public NoOrdTypeRules next() {
		// The returned rule is the single reusable view, so its values must be read before the
		// next call repoints it.
		return reusableNoOrdTypeRules.setDecoder(noOrdTypeRulesDecoder.next());
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void forEachRemaining(Consumer<? super NoOrdTypeRules> action) {
		while (noOrdTypeRulesDecoder.hasNext()) {
			action.accept(reusableNoOrdTypeRules.setDecoder(noOrdTypeRulesDecoder.next()));
		}
	}

	private static class ReusableNoOrdTypeRules implements NoOrdTypeRules {
		private MarketDefinitionDecoder.NoOrdTypeRulesDecoder decoder;

		public ReusableNoOrdTypeRules setDecoder(MarketDefinitionDecoder.NoOrdTypeRulesDecoder decoder) {
			this.decoder = decoder;
			return this;
		}

		@Override
		public OrdType getOrdType() {
			return decoder.ordType();
		}

		@Override
		public TimeInForce getTimeInForce() {
			return decoder.timeInForce();
		}
	}
}
