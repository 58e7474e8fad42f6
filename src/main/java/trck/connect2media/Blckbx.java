package trck.connect2media;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Holds four fields carried in one '|'-separated string: wurfl id, game id, millis and language
 * id.
 */
public class Blckbx
{
	
	private String mStrWurflId = "";
	private int miGameId = 0;
	private String mStrMillis = "";
	private String mStrLangId = "";

	
	public Blckbx()
	{
		
	}

	
	
	/** String to String */
	public String decode(String base64str) throws Exception
	{
		return new String(Base64.decode(base64str, Base64.URL_SAFE), StandardCharsets.UTF_8);
	}
	
	/** String to String */
	public String encode(String str)
	{
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
	}
	
	/** separate params */
	public String encode(String str, int gameId, long currentTimeMillis, String langId)
	{
		
		// The trailing '|' places the padding added below after the last field, so
		// setEncryptedString ignores it.
		String str2 = str + "|" + gameId + "|" + currentTimeMillis + "|" + langId + "|"; 
		
		// pad so the length is a multiple of 3
		int imod = str2.length() % 3;
		
		switch (imod)
		{
			case 0:
			{
				
				break;
			}
			case 1:
			{
				// For example, a 16-char string (16 % 3 = 1) gets "bp" to reach 18.
				str2 = str2 + "bp";
				break;
			}
			case 2:
			{
				str2 = str2 + "t";
				break;
			}
			
		}
		
		return encode(str2);
	}
	
	
	
	
	
	
	public int getGameId()
	{
		return miGameId;
	}


	public String getStrLang()
	{
		return mStrLangId;
	}



	public String getStrMillis()
	{
		return mStrMillis;
	}



	public String getWurflId()
	{
		return mStrWurflId;
	}



	public void setEncryptedString(String base64str) throws Exception
	{
		
		String plain = decode(base64str);
		
		// The string needs four '|' separators; with fewer, indexOf returns -1 and substring
		// throws. Fields are assigned only after all parsing succeeds, so a failed parse keeps the
		// old values.
		int iWidx = plain.indexOf('|');
		String wurflId = plain.substring(0, iWidx);
		
		int iGidx = plain.indexOf('|', iWidx + 1);
		String gameIdStr = plain.substring(iWidx + 1,iGidx);
		
		int iMidx = plain.indexOf('|', iGidx + 1);
		String millis = plain.substring(iGidx + 1,iMidx);
		
		int iLidx = plain.indexOf('|', iMidx + 1);
		String langId = plain.substring(iMidx + 1,iLidx);
		
		mStrWurflId = wurflId;
		miGameId = Integer.parseInt(gameIdStr);
		mStrMillis = millis;
		mStrLangId = langId;
		
	}

	
}
