package com.pelsalix.mfclient.api.core.stp_booking;

import java.time.LocalDate;

import valleza.ExecType;
import valleza.PartyRole;

/**
 * The interface representing a FX Swap Trade Capture
 * when a trade is confirmed by the buy and sell counterparty,
 * or if one (or both) side(s) reject the trade.
 *
 * The mandatory for fields for the messages are set as follow
 *  - txnTimeStamp (tag 3402)
 *  - TradeReportID (tag 571)
 *  - tradeReportTransType (tag 487)
 *  - tradeReportType (tag 856)
 *  - partiesStruct (tag 453)
 *  - AccountsStruct (tag 79) (optional in the fix)
 *  - OrderID (tag 37) (optional in the fix)
 *  - ExecID (tag 17) (optional in the fix)
 *  - PartyID
 *  - PartyRoleQualifier
 *  - PartyRole
 *  - PartySUbID
 *  - PartySUbIDType
 *  - Side
 *  - AllocID
 *  - ConfirmId (tag 3322) (optional in the fix)
 *  - LegTradeReportID (tag 1019) (optional in the fix)
 *  - LastQty (tag 32)(Number of units allocated)
 *  - LegLastQty (tag 3512)
 *  - LegLastQty2 (tag 3513)
 *  - LastPx (tag 31)
 *  - LastPx2 (tag 3520)
 *  - LegLastPx (tag 637)
 *  - LegLastPx2 (tag 3521)
 *  - SettlDate (tag 64)
 *  - SettlDate2 (tag 193)
 *  - LegQty (tag 687)
 *  - LegSettlCurrency (tag 675)
 *  - ForwardPoints (tag 3522)
 *  - SuperSessionId (optional in the fix)
 *  - Underline security Struct (tag 711)
 *  - Contraamt (tag 3421)
 */
public interface TradeCaptureReportSwap
{
    /**
     * Set execType of the report.
     * Auto set by the TD for each execution
     * Manual for each Order Status Update to update the order status.
     * (only for status changes to ExecType Cancel/Expired/Rejected/Suspended/DoneForDay).
     *
     * @param execType The execution type.
     * @return this.
     */
    TradeCaptureReportSwap setExecType(ExecType execType);

    /**
     * Set lastSpotRate: Spot rate of the order execution.
     * Exponent can differ between SecurityID's.
     *
     * @param lastSpotRate The spot price of the order.
     * @return this.
     */
    TradeCaptureReportSwap setLastSpotRate(double lastSpotRate);

    /**
     * Set lastSpotRate: Spot rate of the order execution.
     * Exponent can differ between SecurityID's.
     *
     * @param lastSpotRateAsMantissa The spot price of the order as a mantissa.
     * @return this.
     */
    TradeCaptureReportSwap setLastSpotRateAsMantissa(long lastSpotRateAsMantissa);

    /**
     * Set lastPx: Price of the short-dated leg of this order.
     * If ClOrdID (Tag 11, in ExecutionReport), it is used to identify the specific message, rather than OrderID (Tag 37, in ExecutionReport).
     * Exponent is consistent for all fields of type Price for a given SecurityID, but can differ between SecurityID's.
     *
     * @param lastPx The price of this order.
     * @return this.
     */
    TradeCaptureReportSwap setLastPx(double lastPx);

    /**
     * Set lastPx: Price of the short-dated leg this order.
     * If ClOrdID (Tag 11, in ExecutionReport), it is used to identify the specific message, rather than OrderID (Tag 37, in ExecutionReport).
     * Exponent is consistent for all fields of type Price for a given SecurityID, but can differ between SecurityID's.
     *
     * @param lastPx The price of this order as a mantissa.
     * @return this.
     */
    TradeCaptureReportSwap setLastPxAsMantissa(long lastPx);

    /**
     * Set lastPx2: Price of the long-dated leg of this order.
     * If ClOrdID (Tag 11, in ExecutionReport), it is used to identify the specific message, rather than OrderID (Tag 37, in ExecutionReport).
     * Exponent is consistent for all fields of type Price for a given SecurityID, but can differ between SecurityID's.
     *
     * @param lastPx2 The price of this order.
     * @return this.
     */
    TradeCaptureReportSwap setLastPx2(double lastPx2);

    /**
     * Set lastPx2: Price of the long-dated leg this order.
     * If ClOrdID (Tag 11, in ExecutionReport), it is used to identify the specific message, rather than OrderID (Tag 37, in ExecutionReport).
     * Exponent is consistent for all fields of type Price for a given SecurityID, but can differ between SecurityID's.
     *
     * @param lastPx2 The price of this order as a mantissa.
     * @return this.
     */
    TradeCaptureReportSwap setLastPx2AsMantissa(long lastPx2);

    /**
     * Set legLastQty: Trade quantity for this order in leg currency (short-dated leg)
     * Exponent can differ between SecurityID's.
     *
     * @param legLastQty The quantity of this order.
     * @return this.
     */
    TradeCaptureReportSwap setLegLastQty(double legLastQty);

    /**
     * Set legLastQty: Trade quantity for this order in leg currency (short-dated leg)
     * Exponent can differ between SecurityID's.
     *
     * @param legLastQty The quantity of this order.
     * @return this.
     */
    TradeCaptureReportSwap setLegLastQtyAsMantissa(long legLastQty);

    /**
     * Set legLastQty2: Trade quantity for this order in leg currency (long-dated leg)
     * Exponent can differ between SecurityID's.
     *
     * @param legLastQty2 The quantity of this order.
     * @return this.
     */
    TradeCaptureReportSwap setLegLastQty2(double legLastQty2);

    /**
     * Set legLastQty2: Trade quantity for this order in leg currency (long-dated leg)
     * Exponent can differ between SecurityID's.
     *
     * @param legLastQty2 The lastQty2 of this order.
     * @return this.
     */
    TradeCaptureReportSwap setLegLastQty2AsMantissa(long legLastQty2);

    /**
     * Set/Get lastQtyDps: the decimal place of the last Qty (Tag 32, LastQtyDps=1) .
     *
     * @param lastQtyDps The number to display the decimal place.
     * @return this.
     */
    TradeCaptureReportSwap setLastQtyDps(byte lastQtyDps);

    /**
     * Set legContraAmt: Leg currency amount (Price*OrderQty) (short-dated leg).
     * Exponent can differ between SecurityID's.
     *
     * @param contraAmt The total value of the trade (lastPx * lastQty).
     * @return this.
     */
    TradeCaptureReportSwap setLegContraAmt(double contraAmt);

    /**
     * Set legContraAmt: Leg currency amount (Price*OrderQty) (short-dated leg) .
     * Exponent can differ between SecurityID's.
     *
     * @param contraAmtAsMantissa The total value of the trade (lastPx * lastQty) as a mantissa.
     * @return this.
     */
    TradeCaptureReportSwap setLegContraAmtAsMantissa(long contraAmtAsMantissa);

    /**
     * Set legContraAmt2: Leg currency amount (Price*OrderQty) (long-dated leg)
     * Exponent can differ between SecurityID's.
     *
     * @param contraAmt2 The total value of the trade (lastPx * lastQty).
     * @return this.
     */
    TradeCaptureReportSwap setLegContraAmt2(double contraAmt2);

    /**
     * Set legContraAmt2: Leg currency amount (Price*OrderQty) (long-dated leg)
     * Exponent can differ between SecurityID's.
     *
     * @param contraAmt2AsMantissa The total value of the trade (lastPx * lastQty).
     * @return this.
     */
    TradeCaptureReportSwap setLegContraAmt2AsMantissa(long contraAmt2AsMantissa);

    /**
     * Set/Get contraAmtDps: the decimal place of the the contra amount (Tag 32/Tag 33, ContraAmtDps=2) .
     *
     * @param contraAmtDps The number to display the decimal place.
     * @return this.
     */
    TradeCaptureReportSwap setContraAmtDps(byte contraAmtDps);

    /**
     * Set tradeDate: the date when the trade happened.
     * Exponent can differ between SecurityID's.
     *
     * @param tradeDate The tradeDate date as YYYMMDD.
     * @return this.
     */
    TradeCaptureReportSwap setTradeDate(int tradeDate);

    /**
     * Set tradeDate: the date when the trade happened.
     * Exponent can differ between SecurityID's.
     *
     * @param tradeDate The trade date in LocalDate.
     * @return this.
     */
    TradeCaptureReportSwap setTradeDateAsLocalDate(LocalDate tradeDate);

    /**
     * Set spotDate: the date when the value is referenced to calculate the forward date.
     * Both TradeDate and SpotDate has to be populated for this tag.
     * Exponent can differ between SecurityID's.
     *
     * @param spotDate The spot date as YYYMMDD.
     * @return this.
     */
    TradeCaptureReportSwap setSpotDate(int spotDate);

    /**
     * Set spotDate: the date when the value is referenced to calculate the forward date.
     * Both TradeDate and SpotDate has to be populated for this tag.
     * Exponent can differ between SecurityID's.
     *
     * @param spotDate The spot date in LocalDate.
     * @return this.
     */
    TradeCaptureReportSwap setSpotDateAsLocalDate(LocalDate spotDate);

    /**
     * Set settlDate: the date when the trade should settle.
     * Both settlDate and settlDate2 has to be populated for a swap.
     * Exponent can differ between SecurityID's.
     *
     * @param settlDate The settlDate date as YYYMMDD.
     * @return this.
     */
    TradeCaptureReportSwap setSettlDate(int settlDate);

    /**
     * Set settlDate: the date when the trade should settle.
     * Both settlDate and settlDate2 has to be populated for a swap.
     * Exponent can differ between SecurityID's.
     *
     * @param settlDate The settlDate in LocalDate.
     * @return this.
     */
    TradeCaptureReportSwap setSettlDateAsLocalDate(LocalDate settlDate);

    /**
     * Set settlDate2: the date when the trade should settle.
     * Both settlDate and settlDate2 has to be populated for a swap.
     * Exponent can differ between SecurityID's.
     *
     * @param settlDate2 The settlDate2 date as YYYMMDD.
     * @return this.
     */
    TradeCaptureReportSwap setSettlDate2(int settlDate2);

    /**
     * Set settlDate2: the date when the trade should settle.
     * Both settlDate and settlDate2 has to be populated for a swap.
     * Exponent can differ between SecurityID's.
     *
     * @param settlDate2 The settlDate2 in LocalDate.
     * @return this.
     */
    TradeCaptureReportSwap setSettlDate2AsLocalDate(LocalDate settlDate2);

    /**
     * Set lastMarketSpotRate: underlying market rate of the order at time received.
     * The trade will fall out of the market maker’s risk if the ordSpotPx = LastMarketSpotRate.
     *
     * @param lastMarketSpotRate The price of this order.
     * @return this.
     */
    TradeCaptureReportSwap setLastMarketSpotRate(double lastMarketSpotRate);

    /**
     * Set lastMarketSpotRate: underlying market rate of the order at time received.
     * The trade will fall out of the market maker’s risk if the ordSpotPx = LastMarketSpotRate.
     * Exponent is consistent for all fields of type rate for a given SecurityID, but can differ between SecurityID's.
     *
     * @param lastMarketSpotRate The price of this order as a mantissa.
     * @return this.
     */
    TradeCaptureReportSwap setLastMarketSpotRateAsMantissa(long lastMarketSpotRate);

    /**
     * Set LastMarketPx: underlying market price of the order at time received (short-dated leg). The trade will
     * fall out of the market maker’s risk if the orderPx = LastMarketPx (short-dated leg)
     *
     * @param lastMarketPx The full price of this order.
     * @return this.
     */
    TradeCaptureReportSwap setLastMarketPx(double lastMarketPx);

    /**
     * Set LastMarketPx: underlying market price of the order at time received (short-dated leg). The trade will
     * fall out of the market maker’s risk if the orderPx = LastMarketPx (short-dated leg) .
     *
     * @param lastMarketPxAsMantissa The full price of this order as a mantissa.
     * @return this.
     */
    TradeCaptureReportSwap setLastMarketPxAsMantissa(long lastMarketPxAsMantissa);

    /**
     * Set LastMarketPx: underlying market price of the order at time received (long-dated leg).
     * The trade will fall out of the market maker’s risk if the orderPx2 = LastMarketPx2 (Long-dated leg)
     *
     * @param lastMarketPx2 The full price of this order.
     * @return this.
     */
    TradeCaptureReportSwap setLastMarketPx2(double lastMarketPx2);

    /**
     * Set LastMarketPx: underlying market price of the order at time received (long-dated leg).
     * The trade will fall out of the market maker’s risk if the orderPx2 = LastMarketPx2 (Long-dated leg)
     *
     * @param lastMarketPx2AsMantissa The full price of this order as a mantissa.
     * @return this.
     */
    TradeCaptureReportSwap setLastMarketPx2AsMantissa(long lastMarketPx2AsMantissa);

    /**
     * Set spotDps: Spot rate Decimal Place
     * Applies to lastSpotRate (Tag 3504), lastMarketSpotRate (Tag 3508),
     * SpotPx(Tag 1648), ordSpotPx(8270) and OrderClipSpotPx (8326)
     *
     * @param spotDps The number to display the decimal place for the spot rate.
     * @return this.
     */
    TradeCaptureReportSwap setSpotDps(byte spotDps);

    /**
     * Set pxDps: Full Forward/Futures Rate Decimal Place
     * Applies to lastPx (Tag 31), forwardPoints (Tag 3522),
     * FwdPx (Tag 3524), LastMarketPx (Tag 3510), ordPx (Tag 44), OrderClipPx (Tag 8299),
     * futSettDate and futSettDate2 (Tags 8319 and 8320) respectively.
     *
     * @param pxDps The number to display the decimal place for the fwd rate.
     * @return this.
     */
    TradeCaptureReportSwap setPxDps(byte pxDps);

    /**
     * Set Scale position: the location of the scale point relative to the right most digit (i.e. ones).
     * All values should be divided by 10^ScalePosition
     *
     * @param scalePosition The value for the scale point.
     * @return this.
     */
    TradeCaptureReportSwap setScalePosition(byte scalePosition);

    /**
     * Set OrderID the Sequence assigned identity by the market venue for the order.
     * Manual for each Order Status Update to update the order status.
     *
     * @param orderID assigned identity by the market venue for the order.
     * @return this.
     */
    TradeCaptureReportSwap setOrderID(String orderID);

    /**
     * The list of additional parties involved in the execution of the order
     * (e.g. on–behalf–of and executing firms, Prime Broker, influencers, etc.).
     * Allows for a dynamic number of different parties with different roles
     * and qualifiers for each order/execution event.
     * @param role PartyRole
     * @param id String identifier
     * @return this.
     */
    TradeCaptureReportSwap addParty(PartyRole role, String id);

}
