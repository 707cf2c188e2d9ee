package com.pelsalix.mfclient.api.core.stp_booking;

import com.pelsalix.mfclient.api.MFException;

import java.time.LocalDate;

import valleza.ExecType;
import valleza.PartyRole;

/**
 * The interface representing a TradeCaptureReport for a spot or a forward
 *
 * TradeCaptureReportSpotForward report should be sent once for:
 *  - Each new order execution regardless of if it is only part, or fully filled.
 *  - Each order that status changes manually
 *  - Details of apportioned allocations after the execution is complete.
 *
 * The mandatory for fields for the messages are set as follow
 *  - OrderID
 *  - txnTimeStamp
 *  - TradeReportID
 *  - tradeReportTransType
 *  - tradeReportType
 *  - partiesStruct (optional in the fix)
 *  - AccountsStruct (optional in the fix)
 *  - PartyID
 *  - PartyRoleQualifier
 *  - PartyRole
 *  - PartySUbID
 *  - PartySUbIDType
 *  - Side
 *  - AllocID
 *  - LastQty (tag 32)(Number of units allocated)
 *  - LastPx (tag 31)
 *  - SettlDate (tag 64)
 *  - SuperSessionId
 *  - TradeDate
 */
public interface TradeCaptureReportSpotForward
{
    /**
     * Set OrderID the Sequence assigned identity by the market venue for the order.
     * Manual for each Order Status Update to update the order status.
     *
     * @param orderID assigned identity by the market venue for the order.
     * @return this.
     */
    TradeCaptureReportSpotForward setOrderID(String orderID);

    /**
     * Set execType of the report.
     * Auto set by the TD for each execution
     * Manual for each Order Status Update to update the order status.
     * (only for status changes to ExecType Cancel/Expired/Rejected/Suspended/DoneForDay).
     *
     * @param execType The execution type.
     * @return this.
     */
    TradeCaptureReportSpotForward setExecType(ExecType execType);

    /**
     * Set lastSpotRate: Spot rate of the order execution.
     * Exponent can differ between SecurityID's.
     *
     * @param lastSpotRate The spot price of the order.
     * @return this.
     */
    TradeCaptureReportSpotForward setLastSpotRate(double lastSpotRate);

    /**
     * Set lastSpotRate: Spot rate of the order execution.
     * Exponent can differ between SecurityID's.
     *
     * @param lastSpotRateAsMantissa The spot price of the order as a mantissa.
     * @return this.
     */
    TradeCaptureReportSpotForward setLastSpotRateAsMantissa(long lastSpotRateAsMantissa);

    /**
     * Set lastQty: Quantity traded.
     * Exponent can differ between SecurityID's.
     *
     * @param lastQty The quantity of this order.
     * @return this.
     */
    TradeCaptureReportSpotForward setLastQty(double lastQty);

    /**
     * Set lastQty: Quantity traded.
     * Exponent can differ between SecurityID's.
     *
     * @param lastQtyAsMantissa The quantity of this order as a mantissa.
     * @return this.
     */
    TradeCaptureReportSpotForward setLastQtyAsMantissa(long lastQtyAsMantissa);

    /**
     * Set/Get lastQtyDps: the decimal place of the last Qty (Tag 32, LastQtyDps=1) .
     *
     * @param lastQtyDps The number to display the decimal place.
     * @return this.
     */
    TradeCaptureReportSpotForward setLastQtyDps(byte lastQtyDps);

    /**
     * Set tradeDate: the date when the trade happened.
     * Exponent can differ between SecurityID's.
     *
     * @param tradeDate The trade date as YYYMMDD.
     * @return this.
     */
    TradeCaptureReportSpotForward setTradeDate(int tradeDate);

    /**
     * Set tradeDate: the date when the trade happened.
     * Exponent can differ between SecurityID's.
     *
     * @param tradeDate The trade date in LocalDate.
     * @return this.
     */
    TradeCaptureReportSpotForward setTradeDateAsLocalDate(LocalDate tradeDate);

    /**
     * Set settlDate: the date when the trade should settle.
     * Both TradeDate and SpotDate has to be populated for this tag.
     * Exponent can differ between SecurityID's.
     *
     * @param settlDate The settlDate date as YYYMMDD.
     * @return this.
     */
    TradeCaptureReportSpotForward setSettlDate(int settlDate);

    /**
     * Set settlDate: the date when the trade should settle.
     * Both TradeDate and SpotDate has to be populated for this tag.
     * Exponent can differ between SecurityID's.
     *
     * @param settlDate The settlDate date in LocalDate.
     * @return this.
     */
    TradeCaptureReportSpotForward setSettlDateAsLocalDate(LocalDate settlDate);

    /**
     * Set spotDate: the date when the value is referenced to calculate the forward date.
     * Both TradeDate and SpotDate has to be populated for this tag.
     * Exponent can differ between SecurityID's.
     *
     * @param spotDate The spot date as YYYMMDD.
     * @return this.
     */
    TradeCaptureReportSpotForward setSpotDate(int spotDate);

    /**
     * Set spotDate: the date when the value is referenced to calculate the forward date.
     * Both TradeDate and SpotDate has to be populated for this tag.
     * Exponent can differ between SecurityID's.
     *
     * @param spotDate The spot date in LocalDate.
     * @return this.
     */
    TradeCaptureReportSpotForward setSpotDateAsLocalDate(LocalDate spotDate);

    /**
     * Set contraAmt: Leg currency amount (Price*OrderQty).
     * Exponent can differ between SecurityID's.
     *
     * @param contraAmt The total value of the trade (lastPx * lastQty).
     * @return this.
     */
    TradeCaptureReportSpotForward setContraAmt(double contraAmt);

    /**
     * Set contraAmt: Leg currency amount (Price*OrderQty).
     * Exponent can differ between SecurityID's.
     *
     * @param contraAmtAsMantissa The total value of the trade (lastPx * lastQty) as a mantissa.
     * @return this.
     */
    TradeCaptureReportSpotForward setContraAmtAsMantissa(long contraAmtAsMantissa);

    /**
     * Set/Get contraAmtDps: the decimal place of the the contra amount (Tag 32/Tag 33, ContraAmtDps=2) .
     *
     * @param contraAmtDps The number to display the decimal place.
     * @return this.
     */
    TradeCaptureReportSpotForward setContraAmtDps(byte contraAmtDps);

    /**
     * Set lastPx: Price of this order.
     * If ClOrdID (Tag 11, in ExecutionReport), it is used to identify the specific message, rather than OrderID (Tag 37, in ExecutionReport).
     * Exponent is consistent for all fields of type Price for a given SecurityID, but can differ between SecurityID's.
     *
     * @param lastPx The price of this order.
     * @return this.
     */
    TradeCaptureReportSpotForward setLastPx(double lastPx);

    /**
     * Set lastPx: Price of this order.
     * If ClOrdID (Tag 11, in ExecutionReport), it is used to identify the specific message, rather than OrderID (Tag 37, in ExecutionReport).
     * Exponent is consistent for all fields of type Price for a given SecurityID, but can differ between SecurityID's.
     *
     * @param lastPx The price of this order as a mantissa.
     * @return this.
     */
    TradeCaptureReportSpotForward setLastPxAsMantissa(long lastPx);

    /**
     * Set lastMarketSpotRate: underlying market rate of the order at time received.
     * The trade will fall out of the market maker’s risk if the ordSpotPx = lastMarketSpotRate
     * Exponent is consistent for all fields of type Price for a given SecurityID, but can differ between SecurityID's.
     *
     * @param lastMarketSpotRate The price of this order.
     * @return this.
     */
    TradeCaptureReportSpotForward setLastMarketSpotRate(double lastMarketSpotRate);

    /**
     * Set lastMarketSpotRate: underlying market rate of the order at time received.
     * The trade will fall out of the market maker’s risk if the ordSpotPx = LastMarketSpotRate
     * Exponent is consistent for all fields of type rate for a given SecurityID, but can differ between SecurityID's.
     *
     * @param lastMarketSpotRate The price of this order as a mantissa.
     * @return this.
     */
    TradeCaptureReportSpotForward setLastMarketSpotRateAsMantissa(long lastMarketSpotRate);

    /**
     * Set LastMarketPx: underlying market price of the order at time received.
     * The trade will fall out of the market maker’s risk if the orderPx = LastMarketPx
     * Exponent can differ between SecurityID's.
     *
     * @param lastMarketPx The full price of this order.
     * @return this.
     */
    TradeCaptureReportSpotForward setLastMarketPx(double lastMarketPx);

    /**
     * Set LastMarketPx: underlying market price of the order at time received.
     * The trade will fall out of the market maker’s risk if the orderPx = LastMarketPx
     * Exponent can differ between SecurityID's.
     *
     * @param lastMarketPxAsMantissa The full price of this order as a mantissa.
     * @return this.
     */
    TradeCaptureReportSpotForward setLastMarketPxAsMantissa(long lastMarketPxAsMantissa);

    /**
     * Set spotDps: Spot rate Decimal Place
     * Applies to lastSpotRate (Tag 3504), lastMarketSpotRate (Tag 3508),
     * SpotPx(Tag 1648), ordSpotPx(8270) and OrderClipSpotPx (8326)
     *
     * @param spotDps The number to display the decimal place for the spot rate.
     * @return this.
     */
    TradeCaptureReportSpotForward setSpotDps(byte spotDps);

    /**
     * Set pxDps: Full Forward/Futures Rate Decimal Place
     * Applies to lastPx (Tag 31), forwardPoints (Tag 3522),
     * FwdPx (Tag 3524), LastMarketPx (Tag 3510), ordPx (Tag 44), OrderClipPx (Tag 8299),
     * futSettDate and futSettDate2 (Tags 8319 and 8320) respectively.
     *
     * @param pxDps The number to display the decimal place for the fwd rate.
     * @return this.
     */
    TradeCaptureReportSpotForward setPxDps(byte pxDps);

    /**
     * Set Scale position: the location of the scale point relative to the right most digit (i.e. ones).
     * All values should be divided by 10^ScalePosition
     *
     * @param scalePosition The value for the scale point.
     * @return this.
     */
    TradeCaptureReportSpotForward setScalePosition(byte scalePosition);

    /**
     * The list of additional parties involved in the execution of the order
     * (e.g. on–behalf–of and executing firms, Prime Broker, influencers, etc.).
     * Allows for a dynamic number of different parties with different roles
     * and qualifiers for each order/execution event.
     * @param role PartyRole
     * @param id String identifier
     * @return this.
     */
    TradeCaptureReportSpotForward addParty(PartyRole role, String id);

    /**
     * Send the message.
     * @throws MFException if not connected.
     */
    void send() throws MFException;
}
