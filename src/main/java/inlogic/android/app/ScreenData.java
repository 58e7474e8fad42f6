package inlogic.android.app;

/**
 * Data handed to a module screen along with its module's config. {@link #DEFAULT} carries none.
 */
public class ScreenData
{

	public static final ScreenData DEFAULT = new ScreenData(  );

}
