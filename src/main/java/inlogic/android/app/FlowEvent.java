package inlogic.android.app;

/**
 * An event a flow dispatches, known by its name.
 */
public interface FlowEvent
{

	public String getName (  );

}
