package inlogic.android.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solsalor.shared.sunshine.ui.ModuleConfig;
import com.solsalor.shared.sunshine.ui.Skin;

/**
 * Tells the player that an update is available (skin string "update"). Its button (string
 * "updateButton", colour "dialogFg") opens the module's "updateUrl".
 */
public class NativeUpdateScreen extends SkinnedScreen
{

	public NativeUpdateScreen (  )
	{
		super( "nativeUpdate" );
	}

	void fill ( LinearLayout p_box, final Activity p_activity, final ModuleConfig p_moduleConfig, Skin p_skin )
	{
		p_box.addView( text( p_activity, p_skin, "update" ) );

		Button button = new Button( p_activity );
		button.setText( p_skin.getString( "updateButton" ) );
		button.setTextColor( Color.WHITE );
		button.setBackgroundColor( p_skin.getColor( "dialogFg" ) );
		button.setOnClickListener( new View.OnClickListener(  )
		{
			public void onClick ( View p_view )
			{
				String url = (String) p_moduleConfig.getProperty( "updateUrl" );
				p_activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
			}
		} );
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		params.topMargin = dp( p_activity, 16 );
		p_box.addView( button, params );
	}

}
