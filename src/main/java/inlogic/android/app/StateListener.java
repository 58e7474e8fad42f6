package inlogic.android.app;

/**
 * Listens to a store's state; the stores in this program report none.
 */
public interface StateListener {
}
