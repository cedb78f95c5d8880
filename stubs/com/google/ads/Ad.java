/* Stand-in for the ad SDK com.google.ads, an outside ad service: what a listener is told about. */
package com.google.ads;

public interface Ad
{
}
