/* Stand-in for the billing helper com.android.util: a purchase of one product. */
package com.android.util;

public class Purchase
{
	private final String sku;
	
	public Purchase(String sku)
	{
		this.sku=sku;
	}
	
	public String getSku()
	{
		return sku;
	}
}
