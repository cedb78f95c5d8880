/*
 * Maps the activity's requested orientation to the engine's codes 0 to 3, the inverse of
 * JavaManager.SetLandscape; any other orientation, including unspecified, reports 0.
 */
package com.brimevex.vsmode;

class LandscapeMode
{	
	public static int GetLandscape()
	{
		int landscape=0;
		
		switch(JavaManager.activity.getRequestedOrientation())
		{
		case android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
			landscape=0;
			break;
		case android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
			landscape=1;
			break;
		case android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
			landscape=2;
			break;
		case android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
			landscape=3;
			break;
		}
		
		return landscape;
	}
}
