package sk.minotra.zombiesnguns.screen;

import javax.microedition.lcdui.Graphics;

/**
 * A screen MainCanvas shows. beforeShow gets the previous screen type and the sizes of the left
 * and right panes.
 */
public interface IScreen
{
	void beforeShow(int prevScreenType, int leftW, int leftH, int rightW, int rightH);

	void afterHide();

	void update(long dtMillis);

	void paint(Graphics g);

	void repaint();

	void keyPressed(int keyCode);

	void keyReleased(int keyCode);

	void pointerPressed(int x, int y, int pointerId);

	void pointerReleased(int x, int y, int pointerId, int eventTime);

	void pointerDragged(int x, int y, int pointerId, int eventTime);
}
