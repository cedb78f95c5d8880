/*
 * Bit flags for network state that combine with OR, so 0x03 means Wi-Fi and mobile are both
 * connected.
 */
package com.brimevex.vsmode;

class FJavaEnum
{
	class Internet
	{
		public static final byte NOT_CONNECT_INTERNET		= 0x00;
		public static final byte CONNECT_INTERNET_WIFI		= 0x01;
		public static final byte CONNECT_INTERNET_MOBILE	= 0x02;
	}
}
