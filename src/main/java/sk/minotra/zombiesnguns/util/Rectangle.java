/*
 * Holds an integer rectangle in screen coordinates and moves it along one axis per frame, toward a
 * target or an idle position. An animate*To call records the target, starting velocity and
 * acceleration. Each later updateAnimations call then advances x or y until the target is reached,
 * and animationEnded reports true from then on. Drawing helpers place images and sprites, from
 * Resources or passed in, relative to the rectangle's edges or center. CANVAS_WIDTH and
 * CANVAS_HEIGHT must be set before any constructor except the no-argument one, and defaultAnimVel
 * and defaultAnimAcc feed the off-screen and return animations.
 */
package sk.minotra.zombiesnguns.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiesnguns.Resources;

public class Rectangle {
	// staticke hodnoty dlzky a sirky platna (hracieho priestoru)
	public static int CANVAS_WIDTH = -1;
	public static int CANVAS_HEIGHT = -1;

	// staticka hodnota defaultnej rychlosti animacie v danom virtualnom view-i
	public static int defaultAnimVel = 0;

	// staticka hodnota defaultneho zrychlenia animacie v danom virtualnom
	// view-i
	public static int defaultAnimAcc = 0;

	// staticky pomocny objekt pre operacie s priesekom dvoch rectanglov
	private static Rectangle tmpIntersect = new Rectangle();

	/**
	 * When true, getIntersectsRectangle skips the overlap test and computes a result for any pair;
	 * for disjoint rectangles its width or height comes out zero or negative.
	 */
	public static boolean intersectHack = false;

	public int x = 0;

	public int y = 0;

	public int width = 0;
	public int height = 0;

	/**
	 * animating stays true from an animate*To call until updateAnimations reaches the target;
	 * animationEnded then stays true until the next animate*To call clears it.
	 */
	private boolean animating = false;

	private boolean animationEnded = false;

	/**
	 * Selects which axis updateAnimations moves; only one axis animates at a time.
	 */
	private boolean animatingHorizontal = false;

	private int animateToX = 0;
	private int animateToY = 0;

	/**
	 * Direction flags come from the sign of the starting velocity and decide from which side the
	 * target counts as reached.
	 */
	private boolean animatingLeft = false;

	private boolean animatingUp = false;
	private int animationXVel = 0;

	private int animationXAcc = 0;
	private int animationYVel = 0;
	private int animationYAcc = 0;

	/**
	 * Resting position used by the off-screen and return animations; the setters also snap x or y
	 * to it.
	 */
	public int idlePositionX = 0;
	public int idlePositionY = 0;

	/**
	 * Axis of the last animate*To call, read by animateToDefault to choose the axis of the return
	 * move.
	 */
	private boolean returnAnimationHorizontal = false;

	/**
	 * Prazdny konstruktor, vytvara objekt ktory nie je uplne validny, staticke
	 * hodnoty sa musia nastavit pre spravnu funkcnost
	 */
	public Rectangle() {
	}

	/**
	 * Konstruktor, vytvari rectangle s danou podstatou
	 */
	public Rectangle(int rectangleX, int rectangleY, int rectangleW,
			int rectangleH) {
		// Throws IllegalStateException unless the canvas size was set first.
		checkSetting();

		x = rectangleX;
		y = rectangleY;

		width = rectangleW;
		height = rectangleH;
	}

	/**
	 * Konstruktorom kopirovania konkretneho rectangle.
	 */
	public Rectangle(Rectangle rect) {
		checkSetting();
		copyFrom(rect);
	}

	/**
	 * Konstruktor ktory posunie sucastnu rect o dany offset
	 * (offsetX,offsetY)
	 */
	public Rectangle(Rectangle rect, int offsetX, int offsetY) {
		checkSetting();

		x = rect.x + offsetX;
		y = rect.y + offsetY;

		width = rect.width;
		height = rect.height;
	}

	/**
	 * Skontroluje ci je rectangle v spravnom nastaveni
	 */
	private static void checkSetting() {
		// The no-argument constructor skips this check, which lets the static tmpIntersect be
		// built at class load while both values are still -1.
		if (CANVAS_WIDTH == -1 || CANVAS_HEIGHT == -1) {
			throw new IllegalStateException(
					"Musis najprv nastavit static premenne CANVAS_WIDTH a CANVAS_HEIGHT pre Rectangle!");
		}
	}

	/**
	 * Reset hodnot animacie
	 */
	private void resetAnimations() {
		// Clears every animation field so a new animate*To call starts from a clean state,
		// including returnAnimationHorizontal, which the callers set again right after.
		animating = false;

		animationEnded = false;

		animatingHorizontal = false;

		animateToX = 0;
		animateToY = 0;

		animatingLeft = false;

		animatingUp = false;

		animationXVel = 0;
		animationXAcc = 0;
		animationYVel = 0;
		animationYAcc = 0;

		returnAnimationHorizontal = false;
	}

	public void animateFromDownOutScreen() {
		// Starts just below the visible area and moves up with negated defaults, so velocity and
		// acceleration are negative and animatingUp is set.
		y = CANVAS_HEIGHT;
		animateVerticalTo(idlePositionY, -defaultAnimVel, -defaultAnimAcc);
	}

	public void animateFromLeftOutScreen() {
		// Starts one canvas width left of the idle x, so the slide covers exactly that distance;
		// with CANVAS_WIDTH 240 and idle x 20 it starts at -220.
		x = idlePositionX - CANVAS_WIDTH;
		animateHorizontalTo(idlePositionX, defaultAnimVel, defaultAnimAcc);
	}

	public void animateFromRightOutScreen() {
		x = idlePositionX + CANVAS_WIDTH;
		animateHorizontalTo(idlePositionX, -defaultAnimVel, -defaultAnimAcc);
	}

	public void animateFromUpOutScreen() {
		// Puts the bottom edge at 0, so the rectangle starts just fully hidden above the screen.
		y = 0 - height;
		animateVerticalTo(idlePositionY, defaultAnimVel, defaultAnimAcc);
	}

	public void animateHorizontalTo(int toX, int velX, int accX) {
		// Any running animation is dropped, so the new one starts from the current x with its own
		// velocity.
		resetAnimations();

		returnAnimationHorizontal = true;

		animating = true;

		animationEnded = false;

		animatingHorizontal = true;

		animateToX = toX;

		// With zero velocity and zero acceleration x never moves, so the animation ends only if x
		// already equals toX.
		animationXVel = velX;
		animationXAcc = accX;

		// ci sa hybem doprava alebo dolava
		if (velX < 0)
			animatingLeft = true;
		else
			animatingLeft = false;
	}

	public void animateToDefault() {
		// Returns along the axis of the last animate call, moving toward the idle position from
		// whichever side the rectangle currently is on.
		if (returnAnimationHorizontal) {
			// Example: x 300 and idle x 100 give dirX -1, so velocity and acceleration are the
			// negated defaults and the move goes left.
			int dirX = x > idlePositionX ? -1 : 1;
			animateHorizontalTo(idlePositionX, dirX * defaultAnimVel, dirX * defaultAnimAcc);
		} else {
			int dirY = y > idlePositionY ? -1 : 1;
			animateVerticalTo(idlePositionY, dirY * defaultAnimVel, dirY * defaultAnimAcc);
		}

	}

	public void animateToDownOutScreen() {
		// Moves down until y equals CANVAS_HEIGHT, that is until the top edge reaches the bottom
		// of the canvas.
		animateVerticalTo(CANVAS_HEIGHT, defaultAnimVel, defaultAnimAcc);
	}

	public void animateToLeftOutScreen() {
		// The target is relative to the idle x, not the current x, so the distance travelled
		// depends on where the rectangle is now.
		animateHorizontalTo(idlePositionX - CANVAS_WIDTH, -defaultAnimVel,
				-defaultAnimAcc);
	}

	public void animateToRightOutScreen() {
		animateHorizontalTo(idlePositionX + CANVAS_WIDTH, defaultAnimVel,
				defaultAnimAcc);
	}

	public void animateToUpOutScreen() {
		// Ends with the bottom edge at 0, the reverse of animateFromUpOutScreen.
		animateVerticalTo(0 - height, -defaultAnimVel, -defaultAnimAcc);
	}

	public void animateVerticalTo(int toY, int velY, int accY) {
		resetAnimations();

		returnAnimationHorizontal = false;

		animating = true;

		animationEnded = false;

		animatingHorizontal = false;

		animateToY = toY;

		animationYVel = velY;
		animationYAcc = accY;

		// ci sa hybem hore alebo dole
		if (velY < 0)
			animatingUp = true;
		else
			animatingUp = false;

	}

	/**
	 * 
	 * @return true, ak uz dokoncila sa animacia
	 */
	public boolean animationEnded() {
		return animationEnded;
	}

	public boolean contains(int pointX, int pointY) {
		// Edges are inclusive, so with x 0 and width 10 the point at x 10 is inside, while
		// intersects treats a rectangle starting at 10 as not overlapping.
		return pointX >= x && pointX <= getRight() && pointY >= y
				&& pointY <= getBottom();
	}

	public void copyFrom(Rectangle rect) {
		x = rect.x;
		y = rect.y;

		width = rect.width;
		height = rect.height;
	}

	public void drawImageInBRWithOffset(Graphics g, Image ima, int offsetX,
			int offsetY) {
		// Anchor 0 is treated by MIDP as TOP | LEFT, so the coordinates in these helpers are image
		// top-left corners; here the image's bottom-right corner meets the rectangle's, then the
		// offset is added.
		g.drawImage(ima, x + width - ima.getWidth() + offsetX, y + height
				- ima.getHeight() + offsetY, 0);
	}

	public void drawImageInCenter(Graphics g, int imageId) {
		// Subtraction binds tighter than >>, so the offset is half the leftover space: width 100
		// and image width 40 give x + 30. An image wider than the rectangle gives a negative
		// offset, floored by the arithmetic shift.
		g.drawImage(Resources.resImgs[imageId],
				x + (width - Resources.resImgsW[imageId] >> 1), y + (height - Resources.resImgsH[imageId] >> 1),
				0);
	}

	public void drawImageInCenter(Graphics g, Image ima) {
		g.drawImage(ima, x + (width - ima.getWidth() >> 1), y
				+ (height - ima.getHeight() >> 1), 0);
	}

	public void drawImageInCenterBL(Graphics g, int imageId) {
		// Centers the image on the rectangle's bottom-left corner, so half of it lies outside the
		// rectangle.
		g.drawImage(Resources.resImgs[imageId],
				x - (Resources.resImgsW[imageId] >> 1), y + height
						- (Resources.resImgsH[imageId] >> 1),
				0);
	}

	public void drawImageInCenterBR(Graphics g, int imageId)
	{
    // Same placement as drawImageInCenterBL, but on the bottom-right corner.
    g.drawImage(Resources.resImgs[imageId], x + width - (Resources.resImgsW[imageId] >> 1), y + height
        - (Resources.resImgsH[imageId] >> 1), 0);	    
	}
	
	public void drawImageInCenterWithOffset(Graphics g, int imageId,
			int offsetX, int offsetY) {
		g.drawImage(Resources.resImgs[imageId],
			x + (width - Resources.resImgsW[imageId] >> 1) + offsetX, y
				+ (height - Resources.resImgsH[imageId] >> 1) + offsetY,
				0);
	}

	public void drawImageInCenterWithOffset(Graphics g, Image ima, int offsetX,
			int offsetY) {
		g.drawImage(ima, x + (width - ima.getWidth() >> 1) + offsetX, y
				+ (height - ima.getHeight() >> 1) + offsetY,
				0);
	}

	public void drawImageInImageBL(Graphics g, int imageId, int baseImageId) {
		// Treats baseImageId as an image centered in the rectangle and centers imageId on that
		// image's bottom-left corner; drawImageInImageBR does the same for the bottom-right
		// corner.
		g.drawImage(Resources.resImgs[imageId],
				getCenterX() - (Resources.resImgsW[baseImageId] >> 1)
						- (Resources.resImgsW[imageId] >> 1),
				getCenterY() + (Resources.resImgsH[baseImageId] >> 1)
						- (Resources.resImgsH[imageId] >> 1), 0);
	}

	public void drawImageInImageBR(Graphics g, int imageId, int baseImageId) {
		g.drawImage(Resources.resImgs[imageId],
				getCenterX() + (Resources.resImgsW[baseImageId] >> 1)
						- (Resources.resImgsW[imageId] >> 1),
				getCenterY() + (Resources.resImgsH[baseImageId] >> 1)
						- (Resources.resImgsH[imageId] >> 1), 0);
	}

	public void drawImageInLR(Graphics g, int imageId) {
		// Left edge at x, bottom edge on the rectangle's bottom.
		g.drawImage(Resources.resImgs[imageId], x, y + height
				- Resources.resImgsH[imageId], 0);
	}
	
	  public void drawImageInML(Graphics g, int imageId)
	  {
	    // Left-aligned and vertically centered.
	    g.drawImage(Resources.resImgs[imageId], x, getCenterY()
        - (Resources.resImgsH[imageId] >> 1), 0);
	  }

	public void drawImageInRBWithOffset(Graphics g, int imageId, int offsetX,
			int offsetY) {
		g.drawImage(Resources.resImgs[imageId], x + width
				- Resources.resImgsW[imageId] + offsetX, y + height
				- Resources.resImgsH[imageId] + offsetY, 0);
	}

	public void drawImageInTCenterWithOffset(Graphics g, int imageId,
			int offsetX, int offsetY) {
		// Horizontally only the offset is added to x; vertically the image is centered, then
		// offset.
		g.drawImage(Resources.resImgs[imageId], x + offsetX, y
				+ (height - Resources.resImgsH[imageId] >> 1) + offsetY, 0);
	}

	public void drawImageInTL(Graphics g, int imageId) {
		g.drawImage(Resources.resImgs[imageId], x, y, 0);
	}

	public void drawImageWithOffset(Graphics g, int imageId, int offsetX,
			int offsetY) {
		g.drawImage(Resources.resImgs[imageId], x + offsetX, y + offsetY, 0);
	}

	public void drawSpriteInCenter(Graphics g, int imageId, int sequence) {
		// Mutates the shared sprite in Resources: its frame and position stay as set here after
		// painting.
		Resources.resSprs[imageId].setFrame(sequence);
		Resources.resSprs[imageId].setPosition(
				getCenterX() - (Resources.resSprsW[imageId] >> 1), y
						+ (height - Resources.resSprsH[imageId] >> 1));
		Resources.resSprs[imageId].paint(g);
	}

	public void drawSpriteInCenter(Graphics g, Sprite s, int sequence) {
		s.setFrame(sequence);
		s.setPosition(getCenterX() - (s.getWidth() >> 1), y
				+ (height - s.getHeight() >> 1));
		s.paint(g);
	}

	public void drawSpriteInML(Graphics g, Sprite s, int height) {
    // The height parameter shadows the field, so centering uses the caller's value; the sprite's
    // frame is left unchanged.
    s.setPosition(x, getCenterY() - (height >> 1));
    s.paint(g);
	}
	
	public void drawSpriteInTL(Graphics g, int imageId, int sequence) {
		Resources.resSprs[imageId].setFrame(sequence);
		Resources.resSprs[imageId].setPosition(x, y);
		Resources.resSprs[imageId].paint(g);
	}

	public void drawSpriteInTL(Graphics g, Sprite s, int sequence) {
		s.setFrame(sequence);
		s.setPosition(x, y);
		s.paint(g);
	}

	public boolean equals(Rectangle rect) {
		// This overloads rather than overrides Object.equals, so it is picked only when the
		// argument's static type is Rectangle.
		return rect != null && x == rect.x && y == rect.y
				&& width == rect.width && height == rect.height;
	}

	public int getBottom() {
		return y + height;
	}

	public int getCenterX() {
		// Integer division truncates: width 7 gives x + 3.
		return x + (width / 2);
	}

	public int getCenterY() {
		return y + (height / 2);
	}

	public int getIdlePositionX()
	{
		return idlePositionX;
	}

	public int getIdlePositionY()
	{
		return idlePositionY;
	}

	// vrati prienik tohto rect-u a predaneho
	public Rectangle getIntersectsRectangle(Rectangle rect2) {
		// Returns the shared static tmpIntersect, so a caller must copy it before the next call on
		// any Rectangle; null means no overlap. Example: (0,0,10,10) and (5,5,10,10) give
		// (5,5,5,5).
		if (intersectHack || intersects(rect2)) {
			tmpIntersect.x = Math.max(x, rect2.x);
			tmpIntersect.y = Math.max(y, rect2.y);

			tmpIntersect.width = Math.min(getRight(), rect2.getRight())
					- tmpIntersect.x;
			tmpIntersect.height = Math.min(getBottom(), rect2.getBottom())
					- tmpIntersect.y;

			return tmpIntersect;
		}

		return null;
	}

	public int getRight() {
		return x + width;
	}

	/**
	 * Vrati true, ak sa idle pozicia tohto rect-u prekryva s predanym rect-om
	 */
	public boolean idleIntersectsWith(Rectangle rect2) {
		// Same strict test as intersects, but with idlePositionX and idlePositionY in place of x
		// and y.
		return (rect2 != null && idlePositionY + height > rect2.y
				&& idlePositionY < rect2.getBottom()
				&& idlePositionX + width > rect2.x && idlePositionX < rect2
				.getRight());

	}

	// zvacsi seba tak aby zaberala oba rectangle tj. nastavi seba na unijnu
	// plochu oboch rectanglov
	public void intersectWith(Rectangle rect2) {
		if (rect2 != null) {
			// Right and bottom are read before x and y change, since they depend on them. Example:
			// (0,0,10,10) with (20,5,5,5) becomes (0,0,25,10).
			int right = Math.max(getRight(), rect2.getRight());
			int bott = Math.max(getBottom(), rect2.getBottom());

			x = Math.min(x, rect2.x);
			y = Math.min(y, rect2.y);

			width = right - x;
			height = bott - y;
		}
	}

	public boolean intersects(Rectangle rect2) {
		// Strict comparisons, so rectangles that only share an edge do not intersect; false for
		// null.
		return (rect2 != null && getBottom() > rect2.y && y < rect2
				.getBottom() && getRight() > rect2.x && x < rect2.getRight());

	}
	
	
  public boolean isAnimating() {
    return animating;
  }

  // mimo obrazovky
	public void reset() {
		// Afterwards getRight and getBottom are -2, so intersects is false against any rectangle
		// whose x or y is at least -2.
		x = -1;
		y = -1;
		width = -1;
		height = -1;
	}

	public void setIdlePosition(int posX, int posY)
	{
		setIdlePositionX(posX);
		setIdlePositionY(posY);
	}

	public void setIdlePositionX(int posX) {
		// Snapping x does not stop a running animation, which continues from the new x.
		idlePositionX = posX;
		x = idlePositionX;
	}

	public void setIdlePositionY(int posY) {
		idlePositionY = posY;
		y = idlePositionY;
	}

	// vypisanie rect-u
	public String toString() {
		return x + ":" + y + ":" + width + ":" + height;
	}

	/**
	 * Call once per frame; velocity grows by the acceleration after each step, and an overshoot is
	 * clamped to the target. Example: x 0, target 10, velocity 4, acceleration 1 give x 4, then 9,
	 * then 15 clamped to 10, ending on the third call.
	 */
	public void updateAnimations() {
		if (animating) {
			if (animatingHorizontal) {
				x += animationXVel;

				animationXVel += animationXAcc;

				// The clamp uses the direction fixed at start, so a velocity whose sign flips
				// through acceleration does not change which side counts as reached.
				if (animatingLeft) {
					if (x <= animateToX)
						x = animateToX;
				} else {
					if (x >= animateToX)
						x = animateToX;
				}
				// po dokonceni animacie - nastavi hodnoty na zaciatocne
				if (x == animateToX) {
					animating = false;
					animationEnded = true;
				}
			} else {
				y += animationYVel;

				animationYVel += animationYAcc;

				if (animatingUp) {
					if (y <= animateToY) {
						y = animateToY;
					}
				} else {
					if (y >= animateToY) {
						y = animateToY;
					}
				}

				// po dokonceni animacie - nastavi hodnoty na zaciatocne
				if (y == animateToY) {
					animating = false;
					animationEnded = true;
				}
			}
		}
	}
}
