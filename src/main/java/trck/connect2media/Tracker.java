package trck.connect2media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All state is static and filled by initId. Instances only read it and send the start and finish
 * messages.
 */
public class Tracker
{
	
	private static boolean debugOn = false;
	
	private static String sPackageName;
	private static Activity sActivity;
	
	private static String sAddressBase = null;

	private static boolean sbTrackerIsOn = false;

	private static String param_aID;
	private static String param_g;		// game name (in your package, after "c2ma.android.")
	private static String param_sID;
	private static String param_Imei;
	private static String param_opID;
	private static String param_opN;
	private static String param_t;
	private static String param_ch; 	// game channel (C2M-Channel property), "default" if unset

	public Tracker()
	{
		debug("created");
	}
	
	
	/**
	 * Prints nothing until initId has turned debugging on.
	 */
	public static void debug(String a_str)
	{
		if(debugOn)
		{
			System.out.println(a_str);
		}
		
	}
	
	
	private static String getPackageName()
	{
		// The name is cached after the first lookup, and sActivity must already be set by initId.
		if(sPackageName == null)
		{
			sPackageName = sActivity.getPackageName();
		}
		return sPackageName;
	}
	
	private static String getProperty(String name) 
	{
	    String result = null;
	    String resourceName = "property." + name;
	    // For example, "C2M-Game" looks up the string resource "property.C2M_Game". The method
	    // returns null when no such resource exists.
	    resourceName = resourceName.replace('-', '_');
	    
	    Resources resources = sActivity.getResources();
	    String package_name = sActivity.getPackageName();
	    
	    
	    int resourceId = resources.getIdentifier(resourceName, "string", package_name);
	    
	    if(resourceId == 0)
	    {
	        return null;
	    }
	    else
	    {
	        result = resources.getString(resourceId);
	    }
	    return result;
	}
	
		
	/** return true if manager & network info created and tracker id can be general */	
	public static boolean initId(Activity activity, boolean bDebugOn)
	{
		boolean bInitialized = true;
		
		debugOn = bDebugOn;
		
		sActivity = activity;

		if(sActivity == null)
		{
			debug("activity null");
		}
		
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null)
		{
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// Without an active, connected network, nothing else is read and the method returns
			// false.
			if(ni != null && ni.isConnected())
			{
				if(getPackageName() != null)
				{
					if(getPackageName().startsWith("c2ma.android."))
					{
						// "c2ma.android.foo.bar" and "c2ma.android.foo" both give "foo". A
						// remainder starting with '.' is kept whole.
						String strPackageName = getPackageName().substring("c2ma.android.".length(), getPackageName().length());
						
						if( strPackageName.indexOf(".") > 0)
						{
							param_g = strPackageName.substring(0, strPackageName.indexOf("."));
							debug("packnm is " + strPackageName);
						}
						else
						{
							param_g = strPackageName;
							debug("packnm is" + strPackageName);
						}	
					}
					else
					{
						// game name defaults to the package name
						param_g = getPackageName();
						debug("packnm default");
					}	
				}
				else
				{
					debug("packname null");
				}

				// get vars from properties
				try
				{
					String strTracker = getProperty("C2M-Tracker");
					
					debug("c2m tr " + strTracker);
					
					if(strTracker != null && strTracker.length() > 0)
					{
						// Tracking turns on for any value starting with "true" in any case. A
						// missing property leaves the flag unchanged.
						if(strTracker.toLowerCase().startsWith("true"))
						{
							sbTrackerIsOn = true;	
						}
						debug("c2m tr " + sbTrackerIsOn);
					}
					
					// When set, C2M-Game overrides the name taken from the package.
					String strGame = getProperty("C2M-Game");
					if(strGame != null && strGame.length() > 0)
					{
						param_g = strGame;
					}
					debug("c2m gm " + param_g);
					
					String strAddressBase = getProperty("C2M-Address");
					if(strAddressBase != null && strAddressBase.length() > 0)
					{
						sAddressBase = strAddressBase;
					}
					else
					{
						sAddressBase = "http://tracker.example/shp/download";
					}
					debug("c2m adrb " + sAddressBase);
					
					String strChannel = getProperty("C2M-Channel");
					if(strChannel != null && strChannel.length() > 0)
					{
						param_ch = strChannel;
					}
					else
					{
						param_ch = "default";
					}
					debug("c2m ch " + param_ch);		
				}
				catch (Exception e) 
				{
					debug("oops ");
					
					bInitialized = false;
					
					// On failure tracking is switched off, and the return comes before the
					// telephony fields are read, so they keep their earlier values.
					sAddressBase = "http://tracker.example/shp/download";
					
					param_ch = "default";
					
					sbTrackerIsOn = false;
					
					return bInitialized;
				}

				TelephonyManager tm = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);
				if(tm != null)
				{
					debug("c2m tm OK ");
				}
				else
				{
					debug("c2m tm FAIL");
				}

				param_Imei = tm.getDeviceId();

				// sID ...
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
				Date currentTime = new Date();
				// The session id is eight date digits, an underscore and six time digits, taken
				// once per initId call.
				param_sID = sdf.format(currentTime);

				param_opID = tm.getNetworkOperator();

				param_opN = tm.getNetworkOperatorName();

				param_t = tm.getNetworkCountryIso();

				param_aID = Settings.Secure.getString(sActivity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

				debug("initDone");
			}
			else
			{
				bInitialized = false;
				debug("ni not created");
			}
		}
		else
		{
			bInitialized = false;
			debug("cm not created");
		}

		return bInitialized;
	}

	public static void setChannel(String a_strChannel)
	{
		param_ch = a_strChannel; 
	}

	public static void setGameName(String a_strName)
	{
		param_g = a_strName; 
	}


	public String get_param_Imei()
	{
		return param_Imei;
	}


	public String get_param_aID()
	{
		return param_aID;
	}


	public String get_param_ch()
	{
		return param_ch;
	}


	public String get_param_g()
	{
		return param_g;
	}


	public String get_param_opID()
	{
		return param_opID;
	}


	public String get_param_opN()
	{
		return param_opN;
	}


	public String get_param_sID()
	{
		return param_sID;
	}

	public String get_param_t()
	{
		return param_t;
	}


	
	public void sendMessageEnd()
	{
		debug("smes 2");
		if(sbTrackerIsOn)
		{
			debug("smes 2a");
			
			TMessage thEnd = new TMessage(this, TMessage.MSG_FINISH, sAddressBase);
			
			debug("smes 2b");
			// run() is called directly, so the request runs on the calling thread and this returns
			// only after it completes or fails.
			thEnd.run();
			
			debug("smes 2c");
		}
		
	}
	
	public void sendMessageStart()
	{
		debug("smes 1");
		if(sbTrackerIsOn)
		{
			debug("smes 1a");
			
			TMessage thStart = new TMessage(this, TMessage.MSG_START, sAddressBase);
			
			debug("smes 1b");
			// Runs synchronously, the same as in sendMessageEnd.
			thStart.run();
			
			debug("smes 1c");
		}
	}
	
}
