/*
 * Gives read-only access to a decoded trade capture report request: setDecoder binds the current
 * decoder and each getter reads from it on demand, so setDecoder must come before any getter and
 * values follow the bound decoder.
 */
package com.pelsalix.mfclient.internal.core.stp_booking;

import com.pelsalix.mfclient.api.core.stp_booking.TradeCaptureReportRequest;

import valleza.SubscriptionRequestType;
import valleza.TradeCaptureReportRequestDecoder;

public final class ReusableTradeReportRequest implements TradeCaptureReportRequest
{
    private TradeCaptureReportRequestDecoder decoder;

    public ReusableTradeReportRequest setDecoder(TradeCaptureReportRequestDecoder decoder) {
        this.decoder = decoder;
        return this;
    }

    @Override
    public long getSendingTime() {
        return decoder.sendingTime();
    }

    @Override
    public SubscriptionRequestType getSubscriptionRequestType() { return decoder.subscriptionRequestType(); }
}
