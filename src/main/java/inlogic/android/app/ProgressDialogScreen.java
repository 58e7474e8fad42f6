package inlogic.android.app;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solsalor.shared.sunshine.ui.ModuleConfig;
import com.solsalor.shared.sunshine.ui.Skin;

/**
 * The module's blocking progress screen: a spinner in the skin's "dialogFg" colour.
 */
public class ProgressDialogScreen extends SkinnedScreen
{

	public ProgressDialogScreen (  )
	{
		super( "progressDialog" );
	}

	void fill ( LinearLayout p_box, Activity p_activity, ModuleConfig p_moduleConfig, Skin p_skin )
	{
		ProgressBar spinner = new ProgressBar( p_activity );
		spinner.setIndeterminate( true );
		spinner.setIndeterminateTintList( ColorStateList.valueOf( p_skin.getColor( "dialogFg" ) ) );
		p_box.addView( spinner );
	}

}
