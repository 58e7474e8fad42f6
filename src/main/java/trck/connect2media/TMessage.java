package trck.connect2media;

import android.util.Base64;

import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Builds the '|'-separated device and session message from Tracker and sends one HTTP GET to
 * address/encoded/start or address/encoded/finish.
 */
public class TMessage implements Runnable
{
	public static final int MSG_START = 0;
	public static final int MSG_FINISH = 1;

	private Tracker mTrack = null;

	private String mStrAddress = null;

	private String mDecodedMessage = null;
	private String mEncodedMessage = null;
	private int mCurrentMessage = -1;

	public TMessage(Tracker mTrack, int currentMessage, String strAddress)
	{
		mStrAddress = strAddress;
		this.mTrack = mTrack;
		mCurrentMessage = currentMessage;
	}

	private String encode(String strInput)
	{
		String strResult = strInput;
		// Uses the same padding as Blckbx.encode: a length of 10 gets "bp" and 11 gets "t", both
		// reaching 12.
		int rest = strInput.length() % 3;
		if(rest == 1)
		{
			strResult += "bp";

		}
		else if(rest == 2)
		{
			strResult += "t";
		}
		// URL-safe, since the message goes into a URL path segment
		return Base64.encodeToString(strResult.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
	}

	private void postData(int a_iMessageType)
	{
		// individual HTTP GET used for each tracking data
		HttpClient httpclient = new DefaultHttpClient();

		String strMessageType = "start";
		// Any message type other than MSG_FINISH is sent as "start".
		if(a_iMessageType == TMessage.MSG_FINISH)
		{
			strMessageType = "finish";
		}
		Tracker.debug("c2m req " + strMessageType);

		HttpGet httpget = new HttpGet();
		String strPath = getFullPathForDatFile();
		Tracker.debug("c2m req " + strMessageType + " " + strPath);

		try
		{
			if(strPath != null && strPath.length() > 0)
			{
				httpget.setURI(new URI(strPath + "/" + strMessageType));

				if(httpget == null)
				{
					Tracker.debug("c2m req = null");
				}
				else
				{
					Tracker.debug("c2m req = ok");
				}

				// The response is ignored, and failures are only logged.
				httpclient.execute(httpget);
			}
		}
		catch(Exception e)
		{
			Tracker.debug("c2m exception");
			e.printStackTrace();
		}
	}

	private void prepareMessages()
	{
		mDecodedMessage = "aID=" + mTrack.get_param_aID() + "|imei=" + mTrack.get_param_Imei() + "|sID=" + mTrack.get_param_sID() + "|g=" + mTrack.get_param_g() + "|ch="
				+ mTrack.get_param_ch() + "|t=" + mTrack.get_param_t() + "|opID=" + mTrack.get_param_opID() + "|opN=" + mTrack.get_param_opN();
		mEncodedMessage = encode(mDecodedMessage);
	}

	public String getFullPathForDatFile()
	{
		// This relies on prepareMessages having run first. A null address yields null, and
		// postData then sends nothing.
		return mStrAddress != null ? mStrAddress + "/" + mEncodedMessage : null;
	}

	@Override
	public void run()
	{
		// This must come before postData, which builds the URL from the encoded message.
		prepareMessages();
		postData(mCurrentMessage);
	}
}
