/*
 * Wraps a batches completed decoder so callers can read its venue id and walk its batch group as a
 * stream or an iterator. Both walks use the one group decoder captured in setDecoder. Each batch
 * handed out is the same ReusableBatch, repointed at the current group entry, so its value must be
 * read before moving on.
 */
package com.pelsalix.mfclient.internal.core.marketdata;

import com.pelsalix.mfclient.api.core.marketdata.Batch;
import com.pelsalix.mfclient.api.core.marketdata.BatchesCompleted;

import java.util.Iterator;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import mfmarketdata.BatchesCompletedDecoder;

/**
 * Reusable view of a batches completed message that is also its own iterator over the batch
 * group.
 */
final class ReusableBatchesCompleted implements BatchesCompleted, Iterator<Batch> {
	private BatchesCompletedDecoder decoder;
	private BatchesCompletedDecoder.BatchGroupDecoder batchGroupDecoder;

	private final ReusableBatch reusableBatch = new ReusableBatch();

	public ReusableBatchesCompleted setDecoder (BatchesCompletedDecoder decoder) {
		this.decoder = decoder;
		// The group decoder is taken once per message here, so later count, stream and iterator
		// calls work on this one cursor until setDecoder is called again.
		this.batchGroupDecoder = decoder.batchGroup();
		return this;
	}

	@Override
	public long getVenueID() {
		return decoder.venueID();
	}

	@Override
	public Stream<Batch> getBatchStream() {
		return StreamSupport.stream(batchGroupDecoder.spliterator(), false).map(m -> reusableBatch.setDecoder(m));
	}

	@Override
	public int getBatchCount() {
		return batchGroupDecoder.count();
	}

	/**
	 * Returns this object, so two calls get the same iterator and share its position.
	 */
	@Override
	public Iterator<Batch> getBatchIterator() {
		return this;
	}

	@Override
	public boolean hasNext() {
		return batchGroupDecoder.hasNext();
	}

	@Override
	public Batch next() {
		return reusableBatch.setDecoder(batchGroupDecoder.next());
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Overridden to loop directly over the group decoder, handing the single reusable batch to the
	 * action each time.
	 */
	@Override
	public void forEachRemaining(Consumer<? super Batch> action) {
		while (batchGroupDecoder.hasNext()) {
			action.accept(reusableBatch.setDecoder(batchGroupDecoder.next()));
		}
	}

	private static class ReusableBatch implements Batch {
		private BatchesCompletedDecoder.BatchGroupDecoder decoder;

		public ReusableBatch setDecoder(BatchesCompletedDecoder.BatchGroupDecoder decoder) {
			this.decoder = decoder;
			return this;
		}

		@Override
		public long getBatchDefinitionID() {
			return decoder.batchDefinitionID();
		}
	}
}
