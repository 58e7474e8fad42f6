package javax.microedition.lcdui;

/**
 * Something {@link Display#setCurrent} can show.
 */
public abstract class Displayable {
}
