/* Stand-in for the billing helper com.android.util: the response of a billing request, 0 for success. */
package com.android.util;

public class IabResult
{
	private final int response;
	
	public IabResult(int response)
	{
		this.response=response;
	}
	
	public int getResponse()
	{
		return response;
	}
	
	public boolean isSuccess()
	{
		return response==IabHelper.RESPONSE_OK;
	}
}
