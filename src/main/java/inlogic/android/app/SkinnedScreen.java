package inlogic.android.app;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsalor.client.sunshine.ui.ScreenRequest;
import com.solsalor.client.sunshine.ui.ScreenView;
import com.solsalor.shared.sunshine.ui.ModuleConfig;
import com.solsalor.shared.sunshine.ui.Skin;

/**
 * The common frame of the update module's screens: a full-size backdrop in the skin's "screenBg"
 * colour with a centred box in its "dialogBg" colour, which each screen fills.
 */
abstract class SkinnedScreen implements ScreenView
{

	static final String MODULE_ID = "flexion-interstitial";

	private final String screenId;

	SkinnedScreen ( String p_screenId )
	{
		screenId = p_screenId;
	}

	public ScreenRequest getRequest (  )
	{
		return new ScreenRequest(  )
		{
			public String getScreenId (  )
			{
				return screenId;
			}

			public String getModuleId (  )
			{
				return MODULE_ID;
			}
		};
	}

	public View createView ( Activity p_activity, ModuleConfig p_moduleConfig, ScreenData p_data )
	{
		Skin skin = p_moduleConfig.getSkin(  );

		FrameLayout backdrop = new FrameLayout( p_activity );
		backdrop.setBackgroundColor( skin.getColor( "screenBg" ) );

		LinearLayout box = new LinearLayout( p_activity );
		box.setOrientation( LinearLayout.VERTICAL );
		box.setGravity( Gravity.CENTER );
		int padding = dp( p_activity, 16 );
		box.setPadding( padding, padding, padding, padding );
		PaintDrawable background = new PaintDrawable( skin.getColor( "dialogBg" ) );
		background.setCornerRadius( dp( p_activity, 8 ) );
		box.setBackground( background );
		fill( box, p_activity, p_moduleConfig, skin );

		backdrop.addView( box, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER ) );
		return backdrop;
	}

	/**
	 * Adds this screen's views to the box.
	 */
	abstract void fill ( LinearLayout p_box, Activity p_activity, ModuleConfig p_moduleConfig, Skin p_skin );

	static TextView text ( Activity p_activity, Skin p_skin, String p_key )
	{
		TextView text = new TextView( p_activity );
		text.setText( p_skin.getString( p_key ) );
		text.setTextColor( p_skin.getColor( "text" ) );
		text.setGravity( Gravity.CENTER );
		return text;
	}

	static int dp ( Activity p_activity, int p_dp )
	{
		return (int) ( p_dp * p_activity.getResources(  ).getDisplayMetrics(  ).density + 0.5f );
	}

}
