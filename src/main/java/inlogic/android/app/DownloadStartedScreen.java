package inlogic.android.app;

import android.app.Activity;
import android.widget.LinearLayout;

import com.solsalor.shared.sunshine.ui.ModuleConfig;
import com.solsalor.shared.sunshine.ui.Skin;

/**
 * Says that the update's download has started and that the game will now close (skin string
 * "download"), then finishes the activity after {@link #CLOSE_DELAY_MS}.
 */
public class DownloadStartedScreen extends SkinnedScreen
{

	static final long CLOSE_DELAY_MS = 3000;

	public DownloadStartedScreen (  )
	{
		super( "downloadStarted" );
	}

	void fill ( LinearLayout p_box, final Activity p_activity, ModuleConfig p_moduleConfig, Skin p_skin )
	{
		p_box.addView( text( p_activity, p_skin, "download" ) );
		p_box.postDelayed( new Runnable(  )
		{
			public void run (  )
			{
				p_activity.finish(  );
			}
		}, CLOSE_DELAY_MS );
	}

}
