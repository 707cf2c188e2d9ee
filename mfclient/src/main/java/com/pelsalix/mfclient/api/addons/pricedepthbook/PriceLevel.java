package com.pelsalix.mfclient.api.addons.pricedepthbook;

/**
 * The PriceLevel interface.
 */
public interface PriceLevel
{
	/**
	 * Get this price.
	 * @return the price
	 */
  double getPrice();
  
  /**
   * Get this quantity.
   * @return the quantity
   */
  double getQty();
  
  /**
   * Get price as mantissa.
   * @return the price as a mantissa
   */
  long getPriceAsMantissa();
  
  /**
   * Get quantity as mantissa.
   * @return the quantity as a mantissa
   */
  long getQtyAsMantissa();
  
  /**
   * Get number of orders.
   * @return the number of orders
   */
  int getNumberOfOrders();

}
