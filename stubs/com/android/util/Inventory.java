/* Stand-in for the billing helper com.android.util: the purchases a user owns. */
package com.android.util;

import java.util.Arrays;
import java.util.List;

public class Inventory
{
	private final List<Purchase> purchases;
	
	public Inventory(Purchase... purchases)
	{
		this.purchases=Arrays.asList(purchases);
	}
	
	public List<Purchase> getAllPurchases()
	{
		return purchases;
	}
}
