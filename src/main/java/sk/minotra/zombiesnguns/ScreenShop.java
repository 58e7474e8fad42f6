/*
 * Runs the in-game shop screen for three kinds of shop: weapons, consumables and companions. The
 * caller picks the kind through the static SHOP_TYPE before the screen is shown. beforeShow loads
 * images, builds every rectangle from the part sizes and picks the starting mode. After that,
 * update advances rectangle animations and timers, paint draws according to mode, and the key and
 * pointer handlers change mode and call mc.shopController to buy or upgrade. Touches are fed back
 * through mc.keyPressed/keyReleased, so touch and key input meet in keyReleased. Weapons get a
 * scrolling upgrade list built from pre-rendered panels, plus an unlock animation and purchase
 * flare that advance one step per painted frame through shared fields.
 */
package sk.minotra.zombiesnguns;

import android.annotation.SuppressLint;

import com.google.analytics.tracking.android.MapBuilder;

import inlogic.android.app.InlogicMidletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import sk.minotra.zombiechase3.androidopera.R;
import sk.minotra.zombiesnguns.fx.SoundManager;
import sk.minotra.zombiesnguns.graphics.Drawable;
import sk.minotra.zombiesnguns.graphics.DrawableImage;
import sk.minotra.zombiesnguns.graphics.GFont;
import sk.minotra.zombiesnguns.graphics.Rendering2D;
import sk.minotra.zombiesnguns.screen.IScreen;
import sk.minotra.zombiesnguns.text.PreparedText;
import sk.minotra.zombiesnguns.util.Keys;
import sk.minotra.zombiesnguns.util.Rectangle;
import sk.minotra.zombiesnguns.util.Tools;

/**
 * Acts as the TimerDelegate for its own timers, which call fireTimer with ids 1, 2 and 4. The
 * canvas drives it through IScreen: beforeShow, update, paint, input and afterHide.
 */
@SuppressLint("UseValueOf")
public class ScreenShop implements TimerDelegate, IScreen
{
	/**
	 * Error codes passed to popUpError. prepareError reads the localized message under the key
	 * ERROR_ followed by the code, so ERROR_LOCKED reads ERROR_2.
	 */
	public static final int ERROR_NOT_ENOUGHT_MONEY = 0;
	public static final int ERROR_ALREADY_PURCHASED = 1;
	public static final int ERROR_LOCKED            = 2;
	public static final int ERROR_NOT_AVAILABLE     = 3;
	public static final int ERROR_ALREADY_MAX_LEVEL = 4;
	public static final int ERROR_ALREADY_HIRED = 5;

	/**
	 * Values held in mode. paint and every input handler branch on them: item grid, weapon upgrade
	 * list, error pop-up over the previous mode, hint window, and reward claim window.
	 */
	private static final int MODE_NORMAL     = 0;
	private static final int MODE_UPGRADE    = 1;
	private static final int MODE_TRANSITION = 2;
	private static final int MODE_ERROR      = 3;
	
	private static final int MODE_TEXTUAL = 4;
	/**
	 * Range passed to getRandomUInt in specialOfferIsGoingToOffer; the offer is made only when the
	 * draw returns 0.
	 */
	public static final int CHANCE_TO_WEAPONS_SPECIAL_OFFER = 6;
	private static final int MODE_CLAIMING = 5;

	/**
	 * Action stored in selectedAction when the exit animation starts. update carries it out only
	 * after the back button has finished sliding.
	 */
	private static final int ACTION_BACK = 0;
	private static final int ACTION_UPGRADE = 1;
	
	/**
	 * Slot of the back button in menuSoftKeyItems, and the value of pushedSoftItem while it is
	 * pressed, which draws it with sprite frame 1.
	 */
	private static final int ITEM_BACK = 0;
	
	public static final int SELECTOR_OFFSET_X = -20;
	public static final int SELECTOR_OFFSET_Y = 0;

	// definicia typu obchodu
	public static final int SHOP_WEAPONS     = 0;
	public static final int SHOP_CONSUMABLES = 1;
	public static final int SHOP_COMPANIONS  = 2;
	
	/**
	 * Index into shopCurrentItems of the highlighted item. Because it is static it survives
	 * between visits. beforeShow replaces it only when it is -1 or past the end of the current
	 * shop's items.
	 */
	public static int selectedItem = -1;
	
	int mode;
	
	long modeDelay;

	/**
	 * Chooses which item array, layout, vendor and texts beforeShow uses. It also steers price,
	 * button and paint logic afterwards.
	 */
	public static int SHOP_TYPE = SHOP_WEAPONS;
	/**
	 * Queue of hint strings. Element 0 is the one shown in the hint window, and nextStartTexts
	 * drops it to advance.
	 */
	private Vector textualData = new Vector(0,1);
	private PreparedText textPT = null;

	private int pushedSoftItem = -1;
	private int pushedTextWindowItem = -1;
	private int selectedAction = -1;

	/**
	 * One-shot message: initTextualData appends it after the level hints and sets it back to null.
	 */
	public static String forcedText = null;

	/**
	 * Either flag makes specialOfferIsGoingToOffer return true for the weapons shop from level 9
	 * on, skipping the random draw.
	 */
	public static boolean forceSpecialOffer = false;
	
	public static boolean forceSpecialOfferFromNoti = false;

	public static boolean showClaim = false;
	
	/**
	 * One flag per weapon slot, matching the 9-cell weapons grid. A weapon that is unlocked and
	 * available but not yet flagged gets the unlock animation on the next weapons visit and is
	 * flagged at that point.
	 */
	public static boolean[] seenUnlockedWeapons = new boolean[9];

	/**
	 * Label and value texts for the two stat rows: the DAMAGE range and the SHOP_CATEGORY_1 value.
	 * There is one set for the current level and one for the next upgrade. refreshPrice and
	 * beforeShow rebuild them, and setModeUpgrade rebuilds the value rows once per panel.
	 */
	private char[][] statsNumbersCurrentTexts;
	private char[][] statsNumbersUpgradeTexts;
	private char[][] statsLabelsCurrentTexts;
	private char[][] statsLabelsUpgradeTexts;

	// pola
	Rectangle[] menuSoftKeyItems = new Rectangle[1];
	
	/**
	 * changingEndAnimation is set when the back exit starts, and all input is ignored while it is
	 * true. changingEndAnimationEnded flips in update once the back button stops moving; update
	 * then performs selectedAction and clears both flags.
	 */
	private boolean changingEndAnimation = false;
	private boolean changingEndAnimationEnded = false;
	

	/**
	 * Default info window geometry. prepareTexts and recalcInfoWindowSize recompute the height and
	 * y from HEIGHT_L and grow the window upward when the text needs it.
	 */
	private int infoWindowX = 0, infoWindowY = 0, infoWindowH = 0, infoWindowW = 0;
	private int spaceCharWidth;

	char[] shopTitle;

	private Rectangle infoWindow = null;

	private char[] okText, yesText, noText;

	/**
	 * Wrapped details text of the selected item, or of its next upgrade in the upgrade list. Its
	 * height feeds recalcInfoWindowSize.
	 */
	private PreparedText infoWindowText = null;
	private boolean textualButtonPushed = false;
	private Rectangle textualWindow = null;
	private Rectangle textualWindowText = null;
	private Rectangle textualOkButton = null;
	/**
	 * True between a touch on the action button and the release; paintVendorPart draws the button
	 * with the pressed skin meanwhile.
	 */
	private boolean upgradeButtonPressed = false;
	private Rectangle upgradeButton = null;
	private char[] upgradeButtonText;
	private char[] buyUpgradeButtonText;
	private char[] hireButtonText;
	private char[] purchasedButtonText;

	private char[] hiredButtonText;
	
	/**
	 * Button size: the label width or font height plus four mainOffset of padding. The height is
	 * reused for the hint, claim and error buttons.
	 */
	private int upgradeButtonW = 0;
	private int upgradeButtonH = 0;
	/**
	 * Spacing unit equal to HEIGHT_R/80, for example 6 px on a 480 px tall part. Every margin and
	 * padding on this screen is a multiple of it.
	 */
	private int mainOffset = 0;

	int arrowsOffset;
	private Rectangle podkladArea;

	private Rectangle infoWindowTextArea = null;
	/**
	 * shopItems[i] is the screen cell of shopCurrentItems[i]; both hold shopItemsCount entries.
	 * shopCurrentItems is the controller's own array, so flags set here, such as available, change
	 * the controller's items too.
	 */
	private Rectangle shopItems[];
	private int shopItemsCount = 0;
	private int itemsWidth[];
	private ShopItem[] shopCurrentItems;
	/**
	 * Box above the action button that holds the price text and coin icon. recalculateCoins
	 * re-centres and resizes it for each price.
	 */
	private Rectangle priceWithCoins;
	private char[] priceTextChar;
	 private Rectangle vendorImageArea = null;
	 private Rectangle upgradeVendorImageArea = null;
	 /**
	  * Coin counter box at the bottom left, vertically centred on the back button's row. paint
	  * draws the balance right-aligned inside it.
	  */
	 private Rectangle podkladMince = null;
	 private char[] coinsTextChar;

	 public GFont plusStatsFont = null;

	 private int errorButtonSelected = 0;
	 private Rectangle errorWindow;
	 private Rectangle errorWindowTextArea;
	 private PreparedText errorText;
	 String errorString;

	 private Rectangle errorOkButton;

	private int imgVendorIdx = 0;
	Rectangle shopTitleBackground = null;
	Rectangle shopItemsBackground = null;
	int numOfPatternImages = 0;

	Rectangle vendorBackground = null;

	 /**
	  * Left and right part sizes passed to beforeShow. The fields ending in 2 hold the halves, for
	  * example 240 for a 480 px width.
	  */
	 int WIDTH_L = 0, HEIGHT_L = 0, WIDTH2_L = 0, HEIGHT2_L = 0;
	 int WIDTH_R = 0, HEIGHT_R = 0, WIDTH2_R = 0, HEIGHT2_R = 0;
	 
	 /**
	  * odleskTimer repeats every 3000 ms with id 1 and times the vendor's eye overlay.
	  * soundDelayTimer (86 ms, id 2) delays the unlock sound. afterPurchaseTimer (1000 ms, id 4)
	  * exists only while a purchase flare glows.
	  */
	 Timer odleskTimer = null;
	 Timer soundDelayTimer = null;
	 Timer afterPurchaseTimer = null;
	 
	 boolean odleskIsPlaying = true;

	 /**
	  * Top of the item area: the bottom of the title strip plus one mainOffset. Grid rows, upgrade
	  * panels and weapon rectangles are measured from it.
	  */
	 int itemsAreaY = 0;

	 /**
	  * Vertical shift added to every item image in its cell. The consumables grid sets it; the
	  * other shops use 0.
	  */
	 int itemsOffset = 0;

	 int upgradeArrowX = 0, upgradeArrowY = 0;

	/**
	 * x of the star column inside each upgrade panel, derived in beforeShow from weaponAreaW and
	 * upgradedWeaponWithStarsW.
	 */
	int upgradeLevelStarsX = 0;
	private int maxWidthOfItem = 0;

	/**
	 * Position of the eye overlay image relative to the vendor image. It is set per screen
	 * resolution in beforeShow.
	 */
	int vendorEyesOffsetX = 0; 
	int vendorEyesOffsetY = 0;
	
	int vendorEyesIdx = 0;
	
	/**
	 * Unlock animation phases. WAITING counts frames on the locked image, MOVING bounces the
	 * unlocked image down and back, and BLANK ends it. The image moves ANIM_MOVE_SPEED pixels per
	 * frame for ANIM_MOVE_STEPS frames before turning, so the low point is about 1.7 × 4 = 6.8 px.
	 */
	final int ANIM_PHASE_WAITING = 0;
	final int ANIM_PHASE_TRANSITION = 1;
	final int ANIM_PHASE_MOVING = 2;
	final int ANIM_PHASE_BLANK = 3;
	final int ANIM_LENGTH = 40;
	final float ANIM_MOVE_SPEED = 1.7f;
	final int ANIM_MOVE_STEPS = 4; // maximalny pocet krokov
	final int ANIM_FADING_STEPS = 20; // maximalny pocet krokov
	final int ANIM_WAITING_STEPS = 20; // maximalny pocet krokov

	private boolean animateUnlocking = false;
	 	
	/**
	 * Parallel vectors with one entry per weapon being unlock-animated. beforeShow appends to all
	 * of them together in ascending weapon index. paintModeNormal walks them with a running index
	 * in the same order, so they must keep equal length and order.
	 */
	Vector<Integer> animateWeaponIdx = new Vector();
	Vector<Integer> animateWeaponDefaultY = new Vector();
	Vector<Float> animOffset = new Vector();
	Vector<Boolean> animationUp = new Vector();
	Vector<Integer> animationPhase = new Vector();
	Vector<Integer> animationWaitingCounter = new Vector();
	Vector<Integer> animationTransitionCounter = new Vector();
	/**
	 * Frame counter shared by all unlock animations, used to fade out image 292 over the unlocking
	 * weapon. beforeShow resets it to 0.
	 */
	int transitionSteps = 0;

	/**
	 * Glow ramp for the purchase flare. startFlareGlow sets it to 2; it rises by one per painted
	 * frame during the first half of afterPurchaseTimer and falls by one per frame during the
	 * second half.
	 */
	int transitionStepsForAfterPurchase2 = 0;

	/**
	 * Width of the widest stat label or sample value. It sizes the stats column in the upgrade
	 * panels.
	 */
	int biggestStatWordW = 0;


	private boolean claimButtonPressed = false;
	private Rectangle claimButton = null;
	char[] plusText = "+".toCharArray();
	private int claimButtonW = 0;
	/**
	 * Coins granted by the claim button. beforeShow sets it from the level and keyReleased zeroes
	 * it once paid.
	 */
	private int reward = 0;
	private char[] rewardText = "".toCharArray();
	private char[] claimButtonText;

	/**
	 * Upgrade list layout: upgradeAreaH is one panel's height, weaponAreaW the panel width left of
	 * the stats, upgradedWeaponWithStarsW a weapon plus its star column, and mainRowH one row of
	 * the weapons grid. wholeH is the stacked height of all panels.
	 */
	int upgradeAreaH = 0;
	int weaponAreaW = 0;
	int upgradedWeaponWithStarsW = 0;
	int mainRowH = 0;
	int wholeH = 0;

	/**
	 * Mode that was active when popUpError ran. paint uses it to draw the weapons upgrade list or
	 * the grid under the error window.
	 */
	private int lastModeBeforeError = -1;

	/**
	 * True until the vendor's greeting has been handled once in update after the vendor image
	 * lands; beforeShow re-arms it.
	 */
	boolean vendorSfxPlay = true;

	/**
	 * Cleared while handlers rebuild texts and geometry and set again when they finish. paint
	 * draws no text while it is false.
	 */
	boolean canDraw = false;

	
	float flareAngle2 = 0;

	/**
	 * Pre-rendered panels and spacers of the upgrade list, stacked top to bottom. setModeUpgrade
	 * releases and rebuilds them each time it runs.
	 */
	Vector<Drawable> upgradeImages = null;
	
	// fieldy pre upgrade mod
	
	Rectangle[] upgradeWindowWeapons;
	/**
	 * Largest allowed scroll, equal to the panels' total height minus the visible area. It is 0
	 * when the list does not scroll.
	 */
	int maxOffsetY = 0;
	boolean purchased = false;
	boolean buttonWithOffset = false;
	
	/**
	 * Drag state of the upgrade list. startY is the last pointer y, deltaY the last step, and
	 * ptYOffset the current scroll amount subtracted from every panel and weapon.
	 */
	int startY = 0;

	int deltaY = 0;
	int ptYOffset = 0;

	/**
	 * Scroll thumb position, in pixels from the top of the item area.
	 */
	int scrollerOffset = 0;
	MainCanvas mc = null;
	
	/**
	 * Only keeps the canvas. All layout waits for beforeShow, which receives the part sizes.
	 */
	public ScreenShop(MainCanvas main_canvas)
	{
		this.mc = main_canvas;
	}

	/**
	 * Draws the error pop-up over a fade. The OK button uses skin 5 while pushedTextWindowItem is
	 * 2, which pointerPressed sets when the touch hits it, and skin 13 otherwise. Text and label
	 * are drawn only when canDraw is set.
	 */
	private void paintModeError(Graphics g)
	{
		MainCanvas.paintFade(g);
		
		Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
				errorWindow);
		if (errorOkButton != null)
		{

			if (pushedTextWindowItem == 2)
			{

				Rendering2D.paintImageFromSkin3HV(g,
						Resources.resSprs[5], errorOkButton);
			} else
			{
				Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[13],
						errorOkButton);
			}
		}
		if (canDraw)
		{
			errorText.drawText(g, errorWindowTextArea, 0, 20);
		}

		if (errorOkButton != null && canDraw)
		{
			mc.mainFont.drawString(g, okText, errorOkButton.getCenterX(), errorOkButton.getCenterY(),
					96);

		}
	}

	
	/**
	 * Draws the item grid in the right part, translated by DIVIDER_VALID_X: background, stripes,
	 * every item with its overlays, then the title and back button. For the weapons shop each call
	 * is also one frame of the unlock animation, because animation state advances while drawing.
	 */
	private void paintModeNormal(Graphics g)
	{
		g.translate(MainCanvas.DIVIDER_VALID_X, 0);
		g.setColor(4666140);
		
		if (changingEndAnimation && !changingEndAnimationEnded || changingEndAnimation)
		{
			
			
		}
		
		g.fillRect(shopItemsBackground.x, shopItemsBackground.y,
				shopItemsBackground.width, shopItemsBackground.height);
		
		g.setColor(MainCanvas.SECTION_DIVIDER_DARK_STRIPE_COLOR);
		g.fillRect(shopItemsBackground.x, shopItemsBackground.y,
				shopItemsBackground.width, MainCanvas.DIVIDER_LINE_W);

		// The clip leaves one divider line free at the top and bottom so the stripes do not cover
		// them. numOfPatternImages copies are enough to fill the height, with one extra.
		g.setClip(shopItemsBackground.x, shopItemsBackground.y + MainCanvas.DIVIDER_LINE_W,
				shopItemsBackground.width, shopItemsBackground.height - (MainCanvas.DIVIDER_LINE_W << 1));
		// paint pruhy
		for (int i = 0; i < numOfPatternImages; i++)
		{
			g.drawImage(Resources.resImgs[215],
					shopItemsBackground.x,
					shopItemsBackground.y + (Resources.resImgs[215].getHeight() * i), 0);
		}
		Tools.setFullClip(g);

		
		// Running index into the parallel animation vectors. It only advances inside the animation
		// block below, once per animated weapon, in step with the ascending order of
		// animateWeaponIdx.
		int index_e = 0;
		
		
		
	
		if (SHOP_TYPE == SHOP_WEAPONS)
		{
			if (afterPurchaseTimer != null)
			{
				
				if (afterPurchaseTimer.elapsedTime >= afterPurchaseTimer.duration / 2)
				{
					transitionStepsForAfterPurchase2--;
				} else
				{
					transitionStepsForAfterPurchase2++;
				}

				g.enableColorBlending();
				g.setColor(0x44EDDB74);
				int alpha = transitionStepsForAfterPurchase2 * 3;
				if (alpha < 0)
				{
					alpha = 0;
				}
				
				if (alpha > 0x88)
				{
					alpha = 0x88;
				}
				g.setAlpha(alpha);
				
				g.translate(-MainCanvas.DIVIDER_VALID_X, 0);
				g.translate(MainCanvas.DIVIDER_VALID_X, 0);
				g.setColor(-1);
				g.setAlpha( 0xff);
				
				g.disableColorBlending();
			}
			g.setColor(-1);
			g.setAlpha( 0xff);
		}
		
		for (int i = 0; i < shopItemsCount; i++)
		{

			if (canDraw)
			{
				boolean animate = false;
				if (SHOP_TYPE == SHOP_WEAPONS)
				{
					// The weapon counts as animated when its index is in the list and the entry at
					// the running index has not reached BLANK.
					for (Integer j : animateWeaponIdx)
					{
						if (j == i && animationPhase.elementAt(index_e) != ANIM_PHASE_BLANK)
						{
							animate = true;
						}
					}
					if (!animate)
					{
						if (shopCurrentItems[i].locked || !shopCurrentItems[i].available)
						{
							shopItems[i].drawImageInCenterWithOffset(g, shopCurrentItems[i].img_locked_idx,
									0, itemsOffset);
							shopItems[i].drawImageInImageBR(g, 292,
									shopCurrentItems[i].img_unlocked_idx);
						} else
						{
							
							if (Resources.resImgs[shopCurrentItems[i].img_unlocked_idx] != null)
							{
								shopItems[i].drawImageInCenterWithOffset(g,
										shopCurrentItems[i].img_unlocked_idx, 0, itemsOffset);
							}
						}
					} else
					{
						// Animated weapons keep their locked look while shopItems[0] is still
						// sliding in; the unlock begins only after the grid has landed.
						if (!shopItems[0].animationEnded())
						{
							shopItems[i].drawImageInCenterWithOffset(g,
									shopCurrentItems[i].img_locked_idx, 0, itemsOffset);
							shopItems[i].drawImageInImageBR(g, 292,
									shopCurrentItems[i].img_unlocked_idx);
						}

					}
					
					// Outside MODE_NORMAL, for example while a hint or claim window is up, an
					// animating weapon stays drawn as locked and its animation does not advance.
					if (animate && animateUnlocking && shopItems[0].animationEnded() && mode != MODE_NORMAL)
					{
						shopItems[i].drawImageInCenterWithOffset(g,
								shopCurrentItems[i].img_locked_idx, 0, itemsOffset);
						shopItems[i].drawImageInImageBR(g, 292,
								shopCurrentItems[i].img_unlocked_idx);
						
					}

					// Advances each animated weapon by one frame in its phase, using the running
					// index to reach its entries in the parallel vectors.
					if (animateUnlocking && shopItems[0].animationEnded() &&  mode == MODE_NORMAL)
					{
						for (Integer j : animateWeaponIdx)
						{
							if (j == i)
							{
								// MOVING: the offset grows by ANIM_MOVE_SPEED per frame while
								// animationUp is false, then shrinks. For example 1.7, 3.4, 5.1,
								// 6.8 reaches 4 steps and turns back. At 0 or below the weapon is
								// drawn at rest and its phase becomes BLANK.
								if (animationPhase.elementAt(index_e) == ANIM_PHASE_MOVING)
								{
									if (animationUp.elementAt(index_e))
									{
										animOffset.setElementAt(new Float(animOffset.elementAt(index_e) - ANIM_MOVE_SPEED),
												index_e);
										shopItems[i].drawImageInCenterWithOffset(g, shopCurrentItems[i].img_unlocked_idx,
												0, itemsOffset + (int) animOffset.elementAt(index_e).floatValue());
										
									} else
									{
										animOffset.setElementAt(new Float(animOffset.elementAt(index_e) + ANIM_MOVE_SPEED),
												index_e);
										shopItems[i].drawImageInCenterWithOffset(g, shopCurrentItems[i].img_unlocked_idx,
												0, itemsOffset + (int) animOffset.elementAt(index_e).floatValue());
									}

									float ani = animOffset.elementAt(index_e);

									if ((ani / ANIM_MOVE_SPEED) >= ANIM_MOVE_STEPS
											&& !animationUp.elementAt(index_e))
									{
										animationUp.setElementAt(new Boolean(true),
												index_e);

									} else if (ani <= 0)
									{
										shopItems[i]
												.drawImageInCenterWithOffset(
														g,
														shopCurrentItems[i].img_unlocked_idx, 0,
														itemsOffset);
										animationPhase.set(index_e, new Integer(ANIM_PHASE_BLANK));

									}
									animationTransitionCounter.set(
											index_e,
											new Integer(animationTransitionCounter.elementAt(
													index_e).intValue() + 1));

									// Fades image 292 over about nine frames: transitionSteps 0
									// gives 255, 3 gives 170, and 9 or more gives 0. The counter
									// is shared, so with several weapons moving it advances once
									// per weapon per frame.
									float alpha = (1 - ((float) transitionSteps / 9)) * 255;
									transitionSteps++;
									
									if (alpha < 0)
									{
										alpha = 0;
									}
									if (alpha > 255)
									{
										alpha = 0;
									}
									
									g.setAlpha((int) alpha);
									shopItems[i]
											.drawImageInImageBR(g, 292,
													shopCurrentItems[i].img_unlocked_idx);
									g.setAlpha(255);

								} else if (animationPhase.elementAt(index_e) == ANIM_PHASE_WAITING)
								{
									shopItems[i].drawImageInCenterWithOffset(g,
											shopCurrentItems[i].img_locked_idx, 0, itemsOffset);
									animationWaitingCounter.set(
											index_e,
											new Integer(animationWaitingCounter.elementAt(index_e)
													.intValue() + 1));
									if (Integer.valueOf(
											animationWaitingCounter.elementAt(index_e).intValue())
											.intValue() > ANIM_WAITING_STEPS)
									{
										animationPhase.set(index_e, new Integer(ANIM_PHASE_MOVING));
										if (index_e == 0)
										{

											soundDelayTimer.start();
										}
									}
									shopItems[i].drawImageInImageBR(g, 292,
											shopCurrentItems[i].img_unlocked_idx);
								}

								index_e++;
							}
						}
					}
				} else
				{
					shopItems[i].drawImageInCenterWithOffset(g,
							shopCurrentItems[i].img_unlocked_idx, 0, itemsOffset);
				}



				// Draws three level stars centred under each usable weapon, spaced by the width of
				// image 206. A star uses image 0xce when the level is above its index and 0xcf
				// otherwise, so level 2 fills the first two stars.
				if (SHOP_TYPE == SHOP_WEAPONS)
				{
					if (!shopCurrentItems[i].locked
							&& shopCurrentItems[i].available)
					{
					    int currentLevel;
					    
                        currentLevel = mc.shopController.getLevelOfItem(shopCurrentItems[i]);

						for (int upIdx = 0; upIdx < 3; upIdx++)
                           {
								int idx = 0xcf;
								if (currentLevel > upIdx)
								{
									idx = 0xce;
								}

								switch (upIdx)
								{
									case 0:
										g.drawImage(Resources.resImgs[idx],
										shopItems[i].getCenterX() - Resources.resImgsW[206],
										shopItems[i].getBottom(),
										66);
										break;
									case 1:

										g.drawImage(Resources.resImgs[idx], shopItems[i].getCenterX(),
										shopItems[i].getBottom(),
										66);
										break;
									case 2:
										g.drawImage(Resources.resImgs[idx],
										shopItems[i].getCenterX() + Resources.resImgsW[206],
										shopItems[i].getBottom(),
										66);
										break;
								default:
									break;
								}
							}
					}
				}
				
				// Consumables and companions mark purchased items with image 107 and unavailable
				// or locked ones with image 116, both at the bottom right of the item image.
				// Weapons use image 292 instead.
				if (shopCurrentItems[i].purchased)
				{
					if (SHOP_TYPE != SHOP_WEAPONS)
					{
						shopItems[i].drawImageInImageBR(g, 107,
								shopCurrentItems[i].img_unlocked_idx);
					}

				} else if (!shopCurrentItems[i].available
						|| shopCurrentItems[i].locked)
				{
					if (SHOP_TYPE != SHOP_WEAPONS)
					{
						shopItems[i].drawImageInImageBR(g, 116,
								shopCurrentItems[i].img_unlocked_idx);
					} else
					{
						shopItems[i].drawImageInImageBR(g, 292,
								shopCurrentItems[i].img_unlocked_idx);

					}
					if (shopCurrentItems[i].locked)
					{
					}
				}
			}
		}
		Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[5], shopTitleBackground);
		
		// The clip is given in translated coordinates, so an x of -DIVIDER_VALID_X with the full
		// WIDTH covers the whole screen.
		g.setClip(-MainCanvas.DIVIDER_VALID_X, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		if (canDraw)
		{
			mc.mainFont.drawString(g, shopTitle, shopTitleBackground.getCenterX(), shopTitleBackground.getCenterY(), 96);
		}
        // The back button is hidden while a hint or claim window is open, because its key is then
        // taken by that window.
        if (mode != MODE_TEXTUAL && mode != MODE_CLAIMING)
        {
            if (pushedSoftItem == 0)
            {
                menuSoftKeyItems[ITEM_BACK].drawSpriteInTL(g, 1, 6);
            } else
            {
                menuSoftKeyItems[ITEM_BACK].drawSpriteInTL(g, 0, 6);
            }     
        }
        g.translate(-MainCanvas.DIVIDER_VALID_X, 0);
	}
	
	/**
	 * Draws the upgrade list. It shows the pre-rendered panels moved up by ptYOffset, the purchase
	 * flare over the first weapon rectangle and each weapon of the upgrade chain. It then adds the
	 * scroll thumb, divider lines, back button and title.
	 */
	private void paintModeUpgrade(Graphics g)
	{
		
		g.translate(MainCanvas.DIVIDER_VALID_X, 0);
		g.setColor(4666140);
		g.setClip(shopItemsBackground.x, shopItemsBackground.y,
				shopItemsBackground.width, shopItemsBackground.height);
		for (Drawable up: upgradeImages) {
			up.paintWithOffset(g,0,itemsAreaY - ptYOffset, shopItemsBackground);
		}
		
		
		Tools.setFullClip(g);
		mc.paintHorizonstalSectionDivider(g);
		
		// Flare alpha is steps × 3, clamped to 0..0x88. For example, after 20 rising frames steps
		// is 22 and alpha is 66; from 46 steps on it stays at 0x88.
		if (afterPurchaseTimer != null)
		{
			
			if (afterPurchaseTimer.elapsedTime >= afterPurchaseTimer.duration / 2)
			{
				transitionStepsForAfterPurchase2--;
			} else
			{
				transitionStepsForAfterPurchase2++;
			}

			g.enableColorBlending();
			g.setColor(0x44EDDB74);
			
			int alpha = transitionStepsForAfterPurchase2 * 3;
			if (alpha < 0)
			{
				alpha = 0;
			}

			if (alpha > 0x88)
			{
				alpha = 0x88;
			}
			g.setAlpha(alpha);
			g.translate(-MainCanvas.DIVIDER_VALID_X, 0);
			MainCanvas.drawFlare(g, upgradeWindowWeapons[0], 2);
			g.translate(MainCanvas.DIVIDER_VALID_X, 0);
			g.setColor(-1);
			g.setAlpha( 0xff);
			
			g.disableColorBlending();
		}
		g.setColor(-1);
		g.setAlpha( 0xff);
		
		g.setClip(shopItemsBackground.x, shopItemsBackground.y, shopItemsBackground.width, shopItemsBackground.height);
		//paint samotne zbrane
		ShopItem si = shopCurrentItems[selectedItem];
		// Walks nextUpgrade links from the selected weapon and draws link k in
		// upgradeWindowWeapons[k], moved up by the scroll. The last link, which has no next
		// upgrade, is drawn by the check after the loop.
		int index = 0;
		while (si != null && si.hasNextUpgrade()) {
			upgradeWindowWeapons[index].drawImageInCenterWithOffset(g, si.img_unlocked_idx, 0, -ptYOffset);
			si = si.nextUpgrade;
			index++;
		}
		if (si != null && !si.hasNextUpgrade()) {
			upgradeWindowWeapons[index].drawImageInCenterWithOffset(g, si.img_unlocked_idx, 0, -ptYOffset);
		}

		// paintbar
		if (shouldScroll())
		{
			// The thumb is drawn at the right edge only when shouldScroll holds, that is at weapon
			// level 0 or 1.
			g.drawImage(Resources.resImgs[316],
					shopItemsBackground.getRight(),
					shopItemsBackground.y + scrollerOffset,
					24);
		}
		
		// paint divider
		Tools.setFullClip(g);
		// A vertical line separates the thumb track from the panels, and a horizontal line tops
		// the panel area.
		g.setColor(MainCanvas.SECTION_DIVIDER_DARK_STRIPE_COLOR);
		g.fillRect(shopItemsBackground.getRight() - Resources.resImgsW[316] - MainCanvas.DIVIDER_LINE_W,
				shopItemsBackground.y, 
				MainCanvas.DIVIDER_LINE_W, 
				shopItemsBackground.height);
		
		g.fillRect(shopItemsBackground.x,
				shopItemsBackground.y, 
				shopItemsBackground.width - Resources.resImgsW[316] - MainCanvas.DIVIDER_LINE_W,
				MainCanvas.DIVIDER_LINE_W);
		
		if (pushedSoftItem == 0)
		{
			menuSoftKeyItems[ITEM_BACK].drawSpriteInTL(g,
					1, 6);
		} else
		{
			menuSoftKeyItems[ITEM_BACK].drawSpriteInTL(g,
					0, 6);
		}   
	   
	   Rendering2D.paintImageFromSkin3HVNoTop(g, Resources.resSprs[5], shopTitleBackground);
		
		g.setClip(-MainCanvas.DIVIDER_VALID_X, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
		
		if (canDraw)
		{
			mc.mainFont.drawString(g, shopTitle, shopTitleBackground.getCenterX(), shopTitleBackground.getCenterY(), 96);
		}
	
		g.translate(-MainCanvas.DIVIDER_VALID_X, 0);
	}

	/**
	 * Draws the left part: vendor background and image, and an eye overlay during each odleskTimer
	 * cycle. Unless a hint or claim window covers it, it also draws the info window with details
	 * text, the action button, the purchased mark and the price.
	 */
	private void paintVendorPart(Graphics g)
	{
		
		g.setColor(4666140);
		g.fillRect(vendorBackground.x, vendorBackground.y,
				vendorBackground.width, vendorBackground.height);
		g.setColor(MainCanvas.SECTION_DIVIDER_DARK_STRIPE_COLOR);
		g.fillRect(vendorBackground.x, vendorBackground.y,
				vendorBackground.width, MainCanvas.DIVIDER_LINE_W);
		vendorImageArea.drawImageInCenter(g, imgVendorIdx);
		
		
		// The eye overlay shows only between 1300 and 1500 ms of each 3000 ms cycle, which
		// fireTimer id 1 restarts.
		if (odleskTimer.elapsedTime > 1300 && odleskTimer.elapsedTime < 1500)
		{
			g.drawImage(Resources.resImgs[vendorEyesIdx],
					vendorImageArea.x + vendorEyesOffsetX,
					vendorImageArea.y + vendorEyesOffsetY, 0);
		}


		if (mode == MODE_TEXTUAL || mode == MODE_CLAIMING)
		{
		} else
		{
			Rendering2D.paintImageFromSkin3HV(g, Resources.resSprs[5],
					infoWindow);

				if (!upgradeButtonPressed)
				{
					Rendering2D.paintImageFromSkin3HV(g,
							Resources.resSprs[13], upgradeButton);
				} else
				{
					Rendering2D.paintImageFromSkin3HV(g,
							Resources.resSprs[5], upgradeButton);
				}
			if (infoWindowText != null && infoWindowTextArea != null)
			{
				if (canDraw)
				{
					infoWindowText.drawText(g, infoWindowTextArea, 0, 20);
				}
			}
			
			if (canDraw)
			{
				mc.mainFont.drawString(g, upgradeButtonText,
						upgradeButton.getCenterX(), upgradeButton.getCenterY(),
						96);
			}
			if (canDraw)
			{
			// When refreshButtonText has set purchased, image 107 (item available) or 116 is drawn
			// just right of the button. The button was shifted left by half of image 107's width
			// to make room.
			if (purchased)
			{
				if (shopCurrentItems[ScreenShop.selectedItem].available)
				{
					upgradeButton.drawImageWithOffset(g, 107,
							upgradeButton.width,
							(upgradeButton.height - Resources.resImgsH[107]) / 2);

				} else
				{
					upgradeButton.drawImageWithOffset(g, 116,
							upgradeButton.width,
							(upgradeButton.height - Resources.resImgsH[116]) / 2);
				}
			}
			}
			// Price layout. A next upgrade priced -1 gets centred text. A real next-upgrade price
			// is right-aligned, with the coin icon at the left edge of priceWithCoins; its width
			// was measured as " " plus the price, plus the coin, so both fit. A maxed weapon gets
			// the centred maxed text, and other shops show price and coin unless the price is -1.
			if (shopCurrentItems[selectedItem].nextUpgrade != null && shopCurrentItems[selectedItem].nextUpgrade.price == -1)
			{
				if (canDraw)
				{
					mc.mainFontBig.drawString(g, priceTextChar,
							priceWithCoins.getCenterX(), priceWithCoins.getCenterY(),
							96);
				}
			} else
			{
				if (shopCurrentItems[selectedItem].nextUpgrade != null
						&& shopCurrentItems[selectedItem].nextUpgrade.price != 0)
				{
					if (shopCurrentItems[selectedItem].hasUpgrade
							|| shopCurrentItems[selectedItem].isUpgrade
							|| shopCurrentItems[selectedItem].price != -1)
					{

						if (canDraw)
						{
							mc.mainFontBig.drawString(g, priceTextChar,
									priceWithCoins.getRight(), priceWithCoins.getCenterY(),
									40);
						}

						g.drawImage(Resources.resImgs[174], priceWithCoins.x,
								priceWithCoins.getCenterY()
										- (Resources.resImgsH[174] >> 1),
								0);	
					} else
					{
						if (canDraw)
						{
							mc.mainFontBig.drawString(g, priceTextChar,
									priceWithCoins.getCenterX(), priceWithCoins.getCenterY(),
									96);
						}
					}
				} else
				{
					if (SHOP_TYPE == SHOP_WEAPONS)
					{
						if (canDraw)
						{
							mc.mainFontBig.drawString(g, priceTextChar,
									priceWithCoins.getCenterX(), priceWithCoins.getCenterY(),
									96);
						}
					} else if (shopCurrentItems[selectedItem].price != -1)
					{

						if (canDraw)
						{
							mc.mainFontBig.drawString(g, priceTextChar,
									priceWithCoins.getRight(), priceWithCoins.getCenterY(),
									40);
						}

						g.drawImage(Resources.resImgs[174],
								priceWithCoins.x,
								priceWithCoins.getCenterY() - (Resources.resImgsH[174] >> 1), 0);
					} else
					{
						if (canDraw)
						{
							mc.mainFontBig.drawString(g, priceTextChar,
									priceWithCoins.getCenterX(), priceWithCoins.getCenterY(),
									96);
						}
					}
				}
			}
		}
		mc.paintDivider(g);
	}
	
	/**
	 * Rebuilds everything that depends on selectedItem: price text, stat texts, the price box, the
	 * button label and width, the coin counter, the info text and the window size. A failure in
	 * the first part, such as a missing text key, is swallowed, so the counter and info text still
	 * refresh.
	 */
	private void refreshPrice() {
		try 
		{
		priceTextChar = getPriceFromItem(shopCurrentItems[selectedItem]);

		if (SHOP_TYPE == SHOP_WEAPONS)
		{

			ShopItem si = shopCurrentItems[selectedItem].nextUpgrade;
			if (shopCurrentItems[selectedItem].nextUpgrade == null)
			{

				// An accuracy stat of -1 is shown as 0, and damage is shown as "min - max", so
				// stats 12 and 18 give "12 - 18". Without a next upgrade the upgrade columns
				// become empty strings.
				int acc = shopCurrentItems[selectedItem].getStat(2);
				if (acc == -1)
				{
					acc = 0;
				}

				statsNumbersUpgradeTexts = new char[][]{
						"".toCharArray(),
						"".toCharArray()
				};

				statsLabelsUpgradeTexts = new char[][]{
						"".toCharArray(),
						"".toCharArray()
				};

				statsLabelsCurrentTexts = new char[][]{
						Resources.resTexts[0].getHashedString("DAMAGE").toCharArray(),
						Resources.resTexts[0].getHashedString("SHOP_CATEGORY_1").toCharArray()
				};

				statsNumbersCurrentTexts = new char[][]{
						new StringBuilder(String.valueOf(shopCurrentItems[selectedItem].getStat(0))).append(" - ").append(shopCurrentItems[selectedItem].getStat
								(1)).toString().toCharArray(),
						new StringBuilder(String.valueOf(acc)).toString().toCharArray()
				};

			} else
			{
				int acc = shopCurrentItems[selectedItem].getStat(2);
				if (acc == -1)
				{
					acc = 0;
				}

				statsLabelsUpgradeTexts = new char[][]{
						Resources.resTexts[0].getHashedString("DAMAGE").toCharArray(),
						Resources.resTexts[0].getHashedString("SHOP_CATEGORY_1").toCharArray()
				};

				statsLabelsCurrentTexts = new char[][]{
						Resources.resTexts[0].getHashedString("DAMAGE").toCharArray(),
						Resources.resTexts[0].getHashedString("SHOP_CATEGORY_1").toCharArray()
				};

				statsNumbersCurrentTexts = new char[][]{
						new StringBuilder(String.valueOf(shopCurrentItems[selectedItem].getStat(0))).append(" - ").append(shopCurrentItems[selectedItem].getStat(1)).toString().toCharArray(),
						new StringBuilder(String.valueOf(acc)).toString().toCharArray()

				};

				statsNumbersUpgradeTexts = new char[][]{
						new StringBuilder(String.valueOf(shopCurrentItems[selectedItem].nextUpgrade.getStat(0)))
								.append(" - ")
								.append(shopCurrentItems[selectedItem].nextUpgrade.getStat(1)).toString().toCharArray(),
						new StringBuilder().append(shopCurrentItems[selectedItem].nextUpgrade.getStat(2) == -1 ?
						                           "0" : shopCurrentItems[selectedItem].nextUpgrade.getStat(2)).toString().toCharArray()
				};
			}
			// A maxed weapon passes 0 here. That makes recalculateUpgradePrice switch the button
			// to the INFO label and the price to the maxed text, and gives the price box width "
			// 0" plus the coin.
			if (shopCurrentItems[selectedItem].nextUpgrade != null)
			{
				recalculateCoins(shopCurrentItems[selectedItem].nextUpgrade.price);
				recalculateUpgradePrice(shopCurrentItems[selectedItem].nextUpgrade.price);

			} else
			{

				recalculateCoins(0);
				recalculateUpgradePrice(0);
			}

		} else
		{
			recalculateCoins(shopCurrentItems[selectedItem].price);
			recalculateUpgradePrice(shopCurrentItems[selectedItem].price);
		}

		refreshButtonText();
		} catch (Throwable t) {}
		// The balance is re-read from the controller on every refresh and formatted with thousands
		// separators and a trailing space, for example 12500 becomes "12,500 " if the separator is
		// a comma.
		String str = String.valueOf(mc.shopController.coins);

		coinsTextChar = new StringBuilder(
				String.valueOf(String.valueOf(Tools
						.addThousandsSeparator(new StringBuilder(
								String.valueOf(str)).toString())))).append(
				" ").toString().toCharArray();
		infoWindowText.prepareText(
				shopCurrentItems[selectedItem].details,
				infoWindowTextArea.width);

		recalcInfoWindowSize(false);
	}
	
	/**
	 * After an upgrade the selected item is the new level. This frees the previous level's
	 * unlocked image when it is loaded and loads the next level's image when it is missing.
	 */
	private void reloadWeaponsImages(boolean all)
	{

		if (shopCurrentItems[selectedItem].prevUpgrade != null)
		{
			if (Resources.resImgs[shopCurrentItems[selectedItem].prevUpgrade.img_unlocked_idx] != null)
			{
				Resources.freeImage(shopCurrentItems[selectedItem].prevUpgrade.img_unlocked_idx);
			}
		}

		if (shopCurrentItems[selectedItem].nextUpgrade != null && Resources.resImgs[shopCurrentItems[selectedItem].nextUpgrade.img_unlocked_idx] == null)
		{
			Resources.loadImage(shopCurrentItems[selectedItem].nextUpgrade.img_unlocked_idx);
		}

	}
	
	/**
	 * Restores white colour, full alpha and no blending on the surface's Graphics and drops
	 * afterPurchaseTimer, which ends any flare. It runs when leaving the upgrade, error or hint
	 * modes and from fireTimer id 4.
	 */
	private void resetGraphics() {
	 Graphics g = Canvas.canvasSurfaceView.getGraphics();
	 g.setColor(-1);
	 g.setAlpha( 0xff);
	 g.disableColorBlending();
	  afterPurchaseTimer = null;

	}
	/**
	 * Enters MODE_UPGRADE and pre-renders the list: one panel per remaining level, 4 minus the
	 * current level, so level 0 gives 4 panels and level 3 gives 1. Each panel has stripes, edge
	 * lines, three stars and stat text, and the panels are separated by spacer strips. It also
	 * places one weapon rectangle per panel and measures the scroll range, resetting scroll state
	 * first.
	 */
	private void setModeUpgrade()
	{
		mode = MODE_UPGRADE;
		ptYOffset = 0;
		wholeH = 0;
		maxOffsetY = 0;
		startY = 0;
		deltaY = 0;
		scrollerOffset = 0;

		int level = mc.shopController.getLevelOfItem(shopCurrentItems[selectedItem]);
		int weaponsToShowNumber = 4 - mc.shopController.getLevelOfItem(shopCurrentItems[selectedItem]);
		
		
		
		System.out.println("weaponsToShowNumber: " + weaponsToShowNumber);


		// Releases the previous panels' pixel data before building new ones, since each upgrade
		// rebuilds the list.
		if (upgradeImages != null)
		{
			for (int i = 0; i < upgradeImages.size(); i++)
			{
				(upgradeImages.elementAt(i)).releaseData();

			}

			Tools.releaseVectorContent(upgradeImages);
			upgradeImages = null;
		}
		upgradeImages = new Vector();
		upgradeWindowWeapons = new Rectangle[weaponsToShowNumber];
		
		// Panel width leaves room at the right for the scroll thumb and one divider line.
		int w = WIDTH_R - Resources.resImgsW[316] - MainCanvas.DIVIDER_LINE_W;

		int h = upgradeAreaH;
		// Enough stripe copies to cover one panel's height, with one extra.
		int repeat = upgradeAreaH / Resources.resImgs[215].getHeight()
				+ 1;
		int last = 0;
		// upgradeAreaH was set to (area - image 95 height - 4·mainOffset)/2, so two panels plus
		// one spacer fill the visible area. For example, an area of 340, image 95 height 30 and
		// mainOffset 6 give panels of 143 and a spacer of 54, and 143 + 54 + 143 = 340.
		int spacerHeight = mainOffset * 4 + Resources.resImgsH[95];
		ShopItem si = shopCurrentItems[selectedItem];
		for (int i = 0; i < weaponsToShowNumber; i++) {
			Image image = Image.createImage(w, h);
			
			Graphics g = image.getGraphics();
	
			
			
			g.setColor(4666140);
			g.fillRect(0, 0, w, h);
			g.setClip(0, 0, w, h);
	
			// paint pruhy

			for (int j = 0; j < repeat; j++)
			{
				g.drawImage(Resources.resImgs[215],
						0,
						0 + (Resources.resImgs[215].getHeight() * j), 0);
		
			}
			//paintovanie edgov 
			g.setColor(MainCanvas.SECTION_DIVIDER_DARK_STRIPE_COLOR);
			g.fillRect(0, 0, w, MainCanvas.DIVIDER_LINE_W);
			g.fillRect(0, h - MainCanvas.DIVIDER_LINE_W, w, MainCanvas.DIVIDER_LINE_W);
			
			//paintovanie levelu
			int locked_level = level + 1;
			// Each panel shows one more filled star than the one above, because level is replaced
			// by locked_level (level + 1) at the end of the loop. Starting from level 1, the
			// panels show 1, 2 and 3 filled stars.
			for (int upIdx = 0; upIdx < 3; upIdx++)
			{
				int idx = 0xcf;

				if (level > upIdx)
				{
					idx = 0xCe;
				}

				switch (upIdx)
				{
				case 0:
					g.drawImage(Resources.resImgs[idx], upgradeLevelStarsX, h / 2
							- Resources.resImgsH[206], 36);
					break;
				case 1:
					g.drawImage(Resources.resImgs[idx], upgradeLevelStarsX,  h / 2, 36);
					break;
				case 2:
					g.drawImage(Resources.resImgs[idx], upgradeLevelStarsX,  h / 2
							+ Resources.resImgsH[206], 36);
					break;
				}
			}
			//paintovanie statistik
			
			int statsX = w - mainOffset * 2 - biggestStatWordW;
			// Value texts come from the chain link being painted. The labels reuse
			// statsLabelsCurrentTexts from beforeShow, and a -1 accuracy is shown as 0.
			if (si.nextUpgrade == null) {
				int acc = si.getStat(2);
				if (acc == -1)
				{
					acc = 0;
				}
				statsNumbersCurrentTexts = new char[][]{
						new StringBuilder(String.valueOf(si.getStat(0))).append(" - ").append(si.getStat
								(1)).toString().toCharArray(),
						new StringBuilder(String.valueOf(acc)).toString().toCharArray()
				};




			} else {
				int acc = si.getStat(2);
				if (acc == -1)
				{
					acc = 0;
				}
				statsNumbersCurrentTexts = new char[][]{
						new StringBuilder(String.valueOf(si.getStat(0))).append(" - ").append(si.getStat
								(1)).toString().toCharArray(),
						new StringBuilder(String.valueOf(acc)).toString().toCharArray()

				};
				statsNumbersUpgradeTexts = new char[][]{
						new StringBuilder(String.valueOf(si.nextUpgrade.getStat(0)))
								.append(" - ")
								.append(si.nextUpgrade.getStat(1)).toString().toCharArray(),
						new StringBuilder().append(si.nextUpgrade.getStat(2) == -1 ?
														   "0" : si.nextUpgrade.getStat(2)).toString().toCharArray()
				};

				
			}
			// Advances to the next link so the next panel shows the next level's stats; the last
			// link is reused if the chain is shorter than the panel count.
			if (si.hasNextUpgrade()) {
				si = si.nextUpgrade;
			}
			
					
			//prvy riadok statov
			mc.mainFontBig.drawString(g, statsLabelsCurrentTexts[0], statsX,  h / 2
					- mainOffset - (plusStatsFont.getHeight()) - mc.mainFontBig.getHeight(), 20);
			//druhy riadok statov
			mc.mainFontBig.drawString(g, statsLabelsCurrentTexts[1], statsX,   h / 2
					+ mainOffset, 20);
			// Each stat takes a label line and a value line. The damage pair sits above the
			// panel's mid line and the second pair below it, mainOffset away from the centre.
			plusStatsFont.drawString(g, statsNumbersCurrentTexts[0], statsX,   h / 2
					- mainOffset - (plusStatsFont.getHeight()), 20);
			plusStatsFont.drawString(g, statsNumbersCurrentTexts[1], statsX,  h / 2
					+ mainOffset + (mc.mainFontBig.getHeight()), 20);
	
			//spacer
			
			Image spacer = Image.createImage(w, spacerHeight);
			// Spacer strip between panels; only the one created on the second pass, which sits
			// between the first two panels, carries image 95 at its centre.
			Graphics g_spacer = spacer.getGraphics();
			g_spacer.setColor(0x2B1C07);
			g_spacer.fillRect(0, 0, w, spacerHeight);
			if (i == 1) {
				g_spacer.drawImage(Resources.resImgs[95], w / 2, spacerHeight / 2, 96);
			}
			
			//Pridavanie obrazkov do vektora
			
			if (i != 0) {
				// Panels after the first are stacked below the previous element with a spacer in
				// between: panel 0 at 0, spacer at H, panel 1 at H + S, and so on. last keeps the
				// top of the current panel for its weapon rectangle.
				upgradeImages.add(new DrawableImage(spacer, 0, 0, ((DrawableImage) upgradeImages.lastElement()).getBottom()));
				last = ((DrawableImage) upgradeImages.lastElement()).getBottom();
				upgradeImages.add(new DrawableImage(image, 0, 0, ((DrawableImage) upgradeImages.lastElement()).getBottom()));
			} else {
				upgradeImages.add(new DrawableImage(image, 0, 0, 0));
			}
			
			//Inicializacia obdlznikov pre zbrane 
			
			upgradeWindowWeapons[i] = new Rectangle(weaponAreaW / 2 + upgradedWeaponWithStarsW / 2 - maxWidthOfItem,
					itemsAreaY + upgradeAreaH / 2 - (mainRowH >> 1) + last,
					maxWidthOfItem + mainOffset * 2 + Resources.resImgsW[206],
					mainRowH
					); 

			// Releases the drawing contexts; the images stay alive inside their DrawableImage
			// entries.
			g.releaseData();
			g_spacer.releaseData();
			level = locked_level;
		}
		// Loads the unlocked image of every link in the chain, so paintModeUpgrade can draw each
		// level.
		si = shopCurrentItems[selectedItem];
		while (si != null && si.hasNextUpgrade()) {
			if (Resources.resImgs[si.img_unlocked_idx]  == null) {
				Resources.loadImage(si.img_unlocked_idx);
				
			}
			si = si.nextUpgrade;
			
		}
		if (si != null && !si.hasNextUpgrade()) {
			Resources.loadImage(si.img_unlocked_idx);
		}
		
		// Total list height. For example, 4 panels of 143 and 3 spacers of 54 give 734, so with
		// 340 visible the scroll limit is 394.
		wholeH = 0;
		for (Drawable up: upgradeImages) {
			wholeH +=up.getHeight();
		}
		maxOffsetY = wholeH - shopItemsBackground.height;
		
		// A list that does not scroll has all drag and thumb state zeroed, so it is drawn
		// unshifted.
		if (!shouldScroll()) {
			ptYOffset = 0;
			wholeH = 0;
			maxOffsetY = 0;
			startY = 0;
			deltaY = 0;
			scrollerOffset = 0;
		}
	
	}

	/**
	 * Marks every other item in the same section as the given item unavailable. The sections are
	 * adrenalin, ammo, companion, defense, medikit and coins types. Items of the given item's own
	 * type are left alone, and an item in no section changes nothing. The buy path in keyReleased
	 * then rejects those items with ERROR_NOT_AVAILABLE or ERROR_ALREADY_HIRED.
	 */
	private void setOthersConsumables(ShopItem item)
	{
		int sectionIndex = -1;
		if (item.type == ShopItemTypes.SIT_ADRENALIN_1
				|| item.type == ShopItemTypes.SIT_ADRENALIN_2
				|| item.type == ShopItemTypes.SIT_ADRENALIN_3
				|| item.type == ShopItemTypes.SIT_ADRENALIN_4)
		{
			sectionIndex = 0;
		} else
		{
			if (item.type == ShopItemTypes.SIT_AMMO_1
					|| item.type == ShopItemTypes.SIT_AMMO_2
					|| item.type == ShopItemTypes.SIT_AMMO_3
					|| item.type == ShopItemTypes.SIT_AMMO_4)
			{
				sectionIndex = 1;
			} else
			{
				if (item.type == ShopItemTypes.SIT_COMPANION_1
						|| item.type == ShopItemTypes.SIT_COMPANION_2
						|| item.type == ShopItemTypes.SIT_COMPANION_3)
				{
					sectionIndex = 2;
				} else
				{
					if (item.type == ShopItemTypes.SIT_DEFENSE_1
							|| item.type == ShopItemTypes.SIT_DEFENSE_2)
					{
						sectionIndex = 3;
					} else if (item.type == ShopItemTypes.SIT_MEDIKIT_1
							|| item.type == ShopItemTypes.SIT_MEDIKIT_2
							|| item.type == ShopItemTypes.SIT_MEDIKIT_3
							|| item.type == ShopItemTypes.SIT_MEDIKIT_4)
					{
						sectionIndex = 4;
					} else if (item.type == ShopItemTypes.SIT_COINS_1
							|| item.type == ShopItemTypes.SIT_COINS_2
							|| item.type == ShopItemTypes.SIT_COINS_3
							|| item.type == ShopItemTypes.SIT_COINS_4)
					{
						sectionIndex = 5;
					}
				}
			}
		}
		// Each nested test passes while the item is outside the chosen section, and falling into
		// an else means it is inside it. For example, buying AMMO_2 marks AMMO_1, AMMO_3 and
		// AMMO_4 unavailable. Coins are handled by the innermost positive test.
		for (int i = 0; i < shopCurrentItems.length; i++)
		{
			if (shopCurrentItems[i].type != item.type)
			{
				if ((shopCurrentItems[i].type != ShopItemTypes.SIT_ADRENALIN_1
						&& shopCurrentItems[i].type != ShopItemTypes.SIT_ADRENALIN_2
						&& shopCurrentItems[i].type != ShopItemTypes.SIT_ADRENALIN_3
						&& shopCurrentItems[i].type != ShopItemTypes.SIT_ADRENALIN_4)
						|| sectionIndex != 0)
				{
					if ((shopCurrentItems[i].type != ShopItemTypes.SIT_AMMO_1
							&& shopCurrentItems[i].type != ShopItemTypes.SIT_AMMO_2
							&& shopCurrentItems[i].type != ShopItemTypes.SIT_AMMO_3 
							&& shopCurrentItems[i].type != ShopItemTypes.SIT_AMMO_4)
							|| sectionIndex != 1)
					{
						if ((shopCurrentItems[i].type != ShopItemTypes.SIT_COMPANION_1
								&& shopCurrentItems[i].type != ShopItemTypes.SIT_COMPANION_2
								&& shopCurrentItems[i].type != ShopItemTypes.SIT_COMPANION_3)
								|| sectionIndex != 2)
						{
							if ((shopCurrentItems[i].type != ShopItemTypes.SIT_DEFENSE_1 && shopCurrentItems[i].type != ShopItemTypes.SIT_DEFENSE_2)
									|| sectionIndex != 3)
							{
								if ((shopCurrentItems[i].type != ShopItemTypes.SIT_MEDIKIT_1
										&& shopCurrentItems[i].type != ShopItemTypes.SIT_MEDIKIT_2
										&& shopCurrentItems[i].type != ShopItemTypes.SIT_MEDIKIT_3
										&& shopCurrentItems[i].type != ShopItemTypes.SIT_MEDIKIT_4)
										|| sectionIndex != 4)
								{
									if ((shopCurrentItems[i].type == ShopItemTypes.SIT_COINS_1
											|| shopCurrentItems[i].type == ShopItemTypes.SIT_COINS_2
											|| shopCurrentItems[i].type == ShopItemTypes.SIT_COINS_3
											|| shopCurrentItems[i].type == ShopItemTypes.SIT_COINS_4) && sectionIndex == 5)
									{
										shopCurrentItems[i].available = false;
									}
								} else
								{
									shopCurrentItems[i].available = false;
								}
							} else
							{
								shopCurrentItems[i].available = false;
							}
						} else
						{
							shopCurrentItems[i].available = false;
						}
					} else
					{
						shopCurrentItems[i].available = false;
					}
				} else
				{
					shopCurrentItems[i].available = false;
				}
			}
		}

	}
	
	/**
	 * Starts or restarts the 1000 ms flare timer (id 4) and resets the glow ramp to 2. The paint
	 * methods animate the glow, and fireTimer id 4 ends it.
	 */
	private void startFlareGlow()
	{
		
		if (afterPurchaseTimer == null)
		{
			afterPurchaseTimer = new Timer(1000, this, 4);
			afterPurchaseTimer.start();
		} else
		{
			afterPurchaseTimer.reset(1000, this, 4);
			afterPurchaseTimer.start();
		}
		
		transitionStepsForAfterPurchase2 = 2;
		
		
	}

	/**
	 * Frees the fixed image list that beforeShow loads, plus up to four images of each item in the
	 * current shop; an index of -1 marks an absent image and is skipped.
	 */
	@Override
	public void afterHide()
	{
		int[] imgs = new int[]{
				158,
				173,
				175,
				imgVendorIdx,
				174,
				19,
				107,
				116,
				168,
				206,
				207,
				95,
				vendorEyesIdx,
				292,
				215,
				311,
				312,
				313,
				316
		};

		Resources.freeImages(imgs);
		for (int i = 0; i < shopCurrentItems.length; i++)
		{

			if (shopCurrentItems[i].img_unlocked_idx != -1)
			{

				Resources.freeImage(shopCurrentItems[i].img_unlocked_idx);
			}
			if (shopCurrentItems[i].img_locked_idx != -1)
			{

				Resources.freeImage(shopCurrentItems[i].img_locked_idx);
			}
			if (shopCurrentItems[i].img_locked_icon_idx != -1)
			{
				Resources.freeImage(shopCurrentItems[i].img_locked_icon_idx);
			}
			if (shopCurrentItems[i].img_unlocked_icon_idx != -1)
			{
				Resources.freeImage(shopCurrentItems[i].img_unlocked_icon_idx);
			}
		}
	}

	/**
	 * Builds the screen for SHOP_TYPE and the given part sizes. It loads assets and lays out the
	 * grid, info window, title, price box, coin box and error window. It then picks selectedItem,
	 * queues hints and the claim reward, chooses the starting mode, starts the slide-in and marks
	 * newly unlocked weapons for animation. canDraw stays false until the end.
	 */
	@Override
	public void beforeShow(int oldScreen, int width_l, int height_l, int width_r, int height_r)
	{		
		canDraw = false;
		WIDTH_L = width_l;
		HEIGHT_L = height_l;
		WIDTH2_L = WIDTH_L >> 1;
		HEIGHT2_L = HEIGHT_L >> 1;
		
		WIDTH_R = width_r;
		HEIGHT_R = height_r;
		WIDTH2_R = WIDTH_R >> 1;
		HEIGHT2_R = HEIGHT_R >> 1;
		
		mode = MODE_NORMAL;
		int[] shopItemsImages = null;
		switch (SHOP_TYPE)
		{
		case SHOP_WEAPONS:
			// Reports the screen view to the activity's analytics tracker, if one exists.
			if (InlogicMidletActivity.gaTracker != null)
			{
				InlogicMidletActivity.gaTracker.set("&cd", "Shop_weapons");
				InlogicMidletActivity.gaTracker.send(MapBuilder.createAppView().build());
			}
			vendorEyesIdx = 209;
			
			// Eye overlay offsets exist only for 800×480 and 640×360 screens; other sizes keep
			// whatever values the fields already hold.
			if (MainCanvas.WIDTH == 800 && MainCanvas.HEIGHT == 480)
			{
				vendorEyesOffsetX = 66;
				vendorEyesOffsetY = 35;
			} else if (MainCanvas.WIDTH == 640 && MainCanvas.HEIGHT == 360)
			{
				vendorEyesOffsetX = 46;
				vendorEyesOffsetY = 24;
			}
			
			// The weapons shop always uses 9 slots. Locked or unavailable weapons also need their
			// locked image, which paintModeNormal draws in place of the unlocked one.
			shopItemsCount = 9;
			shopItemsImages = new int[shopItemsCount];

			for (int i = 0; i < shopItemsImages.length; i++)
			{
				shopItemsImages[i] = mc.shopController.currentWeapons[i].img_unlocked_idx;

				if (mc.shopController.currentWeapons[i].locked
						|| !mc.shopController.currentWeapons[i].available)
				{

					Resources.loadImage(mc.shopController.currentWeapons[i].img_locked_idx);
				}
			}
			shopCurrentItems = mc.shopController.currentWeapons;
			imgVendorIdx = 167;
			break;
		case SHOP_CONSUMABLES:
			if (InlogicMidletActivity.gaTracker != null)
			{
				InlogicMidletActivity.gaTracker.set("&cd", "Shop_consumables");
				InlogicMidletActivity.gaTracker.send(MapBuilder.createAppView().build());
			}
			vendorEyesIdx = 210;
			
			if (MainCanvas.WIDTH == 800 && MainCanvas.HEIGHT == 480)
			{
				vendorEyesOffsetX = 50;
				vendorEyesOffsetY = 54;
			} else if (MainCanvas.WIDTH == 640 && MainCanvas.HEIGHT == 360)
			{
				vendorEyesOffsetX = 35;
				vendorEyesOffsetY = 38;
			}
			shopItemsCount = mc.shopController.consumables.length;
			shopItemsImages = new int[shopItemsCount];
			for (int i = 0; i < shopItemsImages.length; i++)
			{
				shopItemsImages[i] = mc.shopController.consumables[i].img_unlocked_idx;
			}
			shopCurrentItems = mc.shopController.consumables;
			imgVendorIdx = 197;
			break;
		case SHOP_COMPANIONS:
			if (InlogicMidletActivity.gaTracker != null)
			{
				InlogicMidletActivity.gaTracker.set("&cd", "Shop_companions");
				InlogicMidletActivity.gaTracker.send(MapBuilder.createAppView().build());
			}
			vendorEyesIdx = 208;
			if (MainCanvas.WIDTH == 800 && MainCanvas.HEIGHT == 480)
			{
				vendorEyesOffsetX = 59;
				vendorEyesOffsetY = 42;
			} else if (MainCanvas.WIDTH == 640 && MainCanvas.HEIGHT == 360)
			{
				vendorEyesOffsetX = 41;
				vendorEyesOffsetY = 30;
			}
			shopItemsCount = mc.shopController.companions.length;
			shopItemsImages = new int[shopItemsCount];
			for (int i = 0; i < shopItemsImages.length; i++)
			{
				shopItemsImages[i] = mc.shopController.companions[i].img_unlocked_idx;
			}
			shopCurrentItems = mc.shopController.companions;
			imgVendorIdx = 106;
			break;
		default:
		    break;
		}
		
		shopItems = new Rectangle[shopItemsCount];
		itemsWidth = new int[shopItemsCount];
		// nacitaj spritesy a obrazky
		int longest = 0;
		// Loads each item image and records its width. maxWidthOfItem ends as the widest, which
		// sets every weapon cell's width and the upgrade rectangles.
		for (int i = 0; i < shopItemsImages.length; i++)
		{
			Resources.loadImage(shopItemsImages[i]);
			if (Resources.resImgsW[shopItemsImages[i]] > longest)
			{
				longest = Resources.resImgsW[shopItemsImages[i]];
				maxWidthOfItem = longest;
			}
			itemsWidth[i] = Resources.resImgsW[shopItemsImages[i]];
		}

		Resources.loadImages(new int[]{
				158,
				173,
				175,
				imgVendorIdx,
				174,
				19,
				107,
				116,
				168,
				206,
				207,
				95,
				vendorEyesIdx,
				292,
				215,
				311,
				312,
				313,
				316
		});
		// nacitaj spritesy a obrazky
		Resources.loadSprites(new int[]{
				0,
				1,
				5,
				4,
				13,
				17
		});

		Resources.loadGFont(4);

		
		// The eye timer starts now and repeats through fireTimer. The sound delay timer is only
		// armed here and is started by the unlock animation.
		odleskTimer = new Timer(3000, this, 1);
		odleskTimer.start();
		
		soundDelayTimer = new Timer(86, this, 2);
		
		plusStatsFont = Resources.resGFonts[4];

		// Back button in the bottom-right corner of the right part, GREEN_BUTTON_OFFSET from both
		// edges.
		this.menuSoftKeyItems[ITEM_BACK] = new Rectangle(WIDTH_R - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsW[0],
				HEIGHT_R - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0],
				Resources.resSprsW[0], Resources.resSprsH[0]);
		this.menuSoftKeyItems[ITEM_BACK].setIdlePosition(menuSoftKeyItems[ITEM_BACK].x,
				menuSoftKeyItems[ITEM_BACK].y);
		
		// inicializuj merania IW
		mainOffset = HEIGHT_R/80;
		
		// Default info window: mainOffset from the left, three divider parts wide minus margins,
		// and HEIGHT_L·50/109 minus two mainOffset tall, sitting on SECTION_DIVIDER_Y. For
		// example, HEIGHT_L 480 and mainOffset 6 give 220 − 12 = 208.
		infoWindowX = mainOffset;
		infoWindowW = MainCanvas.DIVIDER_ONE_PART * 3 - (mainOffset) * 2;
		infoWindowH = (HEIGHT_L * 50/109) - (mainOffset * 2) ;
		infoWindowY = (MainCanvas.SECTION_DIVIDER_Y - mainOffset - infoWindowH);

		char[] okChar = "OK".toCharArray();
		
		try 
		{
		upgradeButtonText = Resources.resTexts[0].getHashedString("UPGRADE_TXT").toCharArray();
		 buyUpgradeButtonText = Resources.resTexts[0].getHashedString(
						"BUY_TXT").toCharArray();
				hireButtonText = Resources.resTexts[0].getHashedString(
						"HIRE_TXT").toCharArray();
				purchasedButtonText = Resources.resTexts[0].getHashedString(
						"PURCHASED").toCharArray();
				
				hiredButtonText = Resources.resTexts[0].getHashedString("HIRED").toCharArray();
		} catch (Throwable t) {t.printStackTrace();}
			// Consumables show the BUY label and companions the HIRE label on the action button;
			// weapons keep UPGRADE.
			if (SHOP_TYPE == SHOP_CONSUMABLES) {
				upgradeButtonText = buyUpgradeButtonText;
			} else if (SHOP_TYPE == SHOP_COMPANIONS) {
				upgradeButtonText = hireButtonText;
			}
		// The button is centred in the info window, mainOffset above its bottom edge.
		upgradeButtonW = mc.mainFont.stringWidth(upgradeButtonText) + mainOffset*4;
		upgradeButtonH = mc.mainFont.getHeight() + mainOffset * 4;
		int buttonX = infoWindowX + ((infoWindowW - upgradeButtonW) >> 1);
		
		int buttonY = infoWindowY + infoWindowH - upgradeButtonH - mainOffset;
		
		upgradeButton = new Rectangle(buttonX, buttonY, upgradeButtonW, upgradeButtonH);
		upgradeButton.setIdlePosition(upgradeButton.x, upgradeButton.y);
		
		infoWindow = new Rectangle(infoWindowX, infoWindowY,infoWindowW, infoWindowH);
		infoWindow.setIdlePosition(infoWindow.x, infoWindow.y);
		


		// The text area fills the window above the button and leaves one font line for the price.
		infoWindowTextArea = new Rectangle(infoWindowX + mainOffset,
				infoWindowY + mainOffset, infoWindowW
						- (mainOffset << 1), infoWindowH
						- upgradeButtonH - (mainOffset << 2)
						- mc.mainFont.getHeight());
		infoWindowTextArea.setIdlePosition(infoWindowTextArea.x, infoWindowTextArea.y);
		
		//inicializuj prvy vybrany
		if (selectedItem == -1) {
			// With no selection kept, picks the first item the player can afford; an item priced
			// -1 always qualifies.
			for(int i = 0; i < shopCurrentItems.length; i++) {
				if (mc.shopController.coins >= shopCurrentItems[i].price)
				{
					selectedItem = i;
					break;
				}
			}
		}
		refreshButtonText();
		
		// nastav prvy aktivny item selectora a iw text a priznak
		infoWindowText = new PreparedText(mc.mainFont);
		// Falls back to 0 when no item matched or when a selection kept from a larger shop is out
		// of range here.
		if (selectedItem == -1 || selectedItem >= shopCurrentItems.length)
		{
			selectedItem = 0;
		}
		infoWindowText.prepareText(
				shopCurrentItems[selectedItem].details,
				infoWindowTextArea.width);
		textPT = new PreparedText(mc.mainFont);
		
		MainCanvas.moveBgDividerToY(0);
		// arrowsOffset is half of the space left when image 158 is taken from half the vendor
		// image width; podkladArea starts after one such image and two offsets.
		arrowsOffset = (Resources.resImgsW[imgVendorIdx] / 2 - Resources.resImgsW[158]) >> 1;
		int podX = (Resources.resImgsW[158] << 1) + 4 * arrowsOffset;
		int podW = WIDTH_R - podX;
			podkladArea = new Rectangle(arrowsOffset * 2 + Resources.resImgsW[158],
					40, podW, 400);
		podkladArea.setIdlePosition(podkladArea.x, podkladArea.y);

		try {
		switch (SHOP_TYPE)
		{
		case SHOP_WEAPONS:
			shopTitle = Resources.resTexts[0].getHashedString("TITLE_ARMORY")
					.toCharArray();
			break;
		case SHOP_CONSUMABLES:
			shopTitle = Resources.resTexts[0].getHashedString("TITLE_SUPPORT")
					.toCharArray();
			break;
		case SHOP_COMPANIONS:
			shopTitle = Resources.resTexts[0].getHashedString("TITLE_SALOON")
					.toCharArray();
			break;
		}
		} catch (Throwable t) {}
		
		// The title strip is about 70% of the right part, for example 800·1000/1426 = 561, and one
		// font line plus four mainOffset tall.
		int shopTitleBackgroundW = WIDTH_R * 1000 / 1426;
		int shopTitleBackgroundH = mc.mainFont.getHeight() + mainOffset * 4;
		
		shopTitleBackground = new Rectangle(WIDTH2_R - (shopTitleBackgroundW >> 1), 0,
				shopTitleBackgroundW, shopTitleBackgroundH);

		
		shopTitleBackground.setIdlePosition(shopTitleBackground.x, shopTitleBackground.y);
		
		// The same area split as in setModeUpgrade: two panels plus a spacer of 4·mainOffset and
		// image 95's height fill the space below the title.
		itemsAreaY = shopTitleBackground.getBottom() + mainOffset;
		upgradeAreaH = (MainCanvas.SECTION_DIVIDER_Y - itemsAreaY - Resources.resImgsH[95] - 4 * mainOffset) / 2;
		shopItemsBackground = new Rectangle(0, itemsAreaY, WIDTH_R, MainCanvas.SECTION_DIVIDER_Y
				- itemsAreaY);
		shopItemsBackground.setIdlePosition(shopItemsBackground.x, shopItemsBackground.y);
		
		// Enough stripe copies for the grid background, with one extra.
		numOfPatternImages = (shopItemsBackground.height / Resources.resImgs[215].getHeight()) + 1;
		
		int SHOP_ITEM_AREA_X = WIDTH2_R;

		// One third of the space below the title, minus one mainOffset, so three weapon rows fit.
		mainRowH = (MainCanvas.SECTION_DIVIDER_Y - mainOffset - itemsAreaY) / 3;
		switch (SHOP_TYPE)
		{
		case 0:
			// setup weapons
			int offX_1 = ((WIDTH_R - maxWidthOfItem) >> 1) >> 1; 

			// offX_1 is the left column centre: half of half the width left over by one item. For
			// example, WIDTH_R 480 and item width 120 give 90, the right centre is 390 and the
			// middle one is 240.
			int itemX_0_1 = WIDTH_R - offX_1;
			System.out.println("MainCanvas.SECTION_DIVIDER_Y: " + MainCanvas.SECTION_DIVIDER_Y);
			int reminder = (MainCanvas.SECTION_DIVIDER_Y - mainOffset - itemsAreaY) / 3;
			
			int itemY_0 = itemsAreaY + (reminder >> 1);
			int itemY_1 = itemsAreaY + reminder + (reminder >> 1);
			int itemY_2 = itemsAreaY + (reminder << 1) + (reminder >> 1);
			
			// The weapon grid is filled column by column, not in reading order. The left column
			// holds items 0, 1 and 2, the middle 4, 5 and 6, and the right 3, 7 and 8, each cell
			// one item wide and one row tall.
			shopItems[0] = new Rectangle(offX_1 - (this.maxWidthOfItem >> 1), itemY_0 - (reminder >> 1), this.maxWidthOfItem, reminder);
			
			shopItems[4] = new Rectangle(SHOP_ITEM_AREA_X - (this.maxWidthOfItem >> 1), itemY_0 - (reminder >> 1), this.maxWidthOfItem, reminder);
			shopItems[3] = new Rectangle(itemX_0_1 - (this.maxWidthOfItem >> 1), itemY_0 - (reminder >> 1), this.maxWidthOfItem, reminder);
			
			shopItems[1] = new Rectangle(offX_1 - (this.maxWidthOfItem >> 1), itemY_1 - (reminder >> 1), this.maxWidthOfItem, reminder);
			
			shopItems[5] = new Rectangle(SHOP_ITEM_AREA_X - (this.maxWidthOfItem >> 1), itemY_1 - (reminder >> 1), this.maxWidthOfItem, reminder);
			shopItems[7] = new Rectangle(itemX_0_1 - (this.maxWidthOfItem >> 1), itemY_1 - (reminder >> 1), this.maxWidthOfItem, reminder);			
			
			shopItems[2] = new Rectangle(offX_1 - (this.maxWidthOfItem >> 1), itemY_2 - (reminder >> 1), this.maxWidthOfItem, reminder);
			
			shopItems[6] = new Rectangle(SHOP_ITEM_AREA_X - (this.maxWidthOfItem >> 1), itemY_2 - (reminder >> 1), this.maxWidthOfItem, reminder);
			shopItems[8] = new Rectangle(itemX_0_1 - (this.maxWidthOfItem >> 1), itemY_2 - (reminder >> 1), this.maxWidthOfItem, reminder);
			
			for (int kk = 0; kk < shopItemsCount; kk++)
			{
				shopItems[kk].setIdlePosition(shopItems[kk].x, shopItems[kk].y);
			}
			
			itemsOffset = 0;
			break;
			
			
			
			
		case SHOP_CONSUMABLES:
			// setup consumables
			int drawWidth = WIDTH_R / 4;
			// Consumables use a 4×4 grid of equal cells filled row by row, with index x + 4y; for
			// example x 2, y 1 is item 6. The shop's consumables array must hold at least 16
			// items.
			int drawHeight = (MainCanvas.SECTION_DIVIDER_Y - itemsAreaY) / 4;
			for (int y = 0; y < 4; y++)
			{
				for (int x = 0; x < 4; x++)
				{
					int currentIdx = x + (y * 4);
					int drawY = itemsAreaY + (y * drawHeight);
					
					shopItems[currentIdx] = new Rectangle(x * drawWidth, drawY, drawWidth, drawHeight);
					
					shopItems[currentIdx].setIdlePosition(shopItems[currentIdx].x, shopItems[currentIdx].y);
					
				}
			}
			// Consumable images are lowered by 8/49 of image 182's height, for example 16 px for a
			// height of 98.
			itemsOffset = (Resources.resImgsH[182] << 3) / 49;

			break;
		case SHOP_COMPANIONS:
			// setup companions
			int paintAreaHeight = MainCanvas.SECTION_DIVIDER_Y - itemsAreaY;
			// Companions use three equal cells on the top row, centred on the thirds, and two
			// half-width cells on the bottom row. The shop's array must hold at least 5 items.
			int leftSide = WIDTH_R / 3;
			// stred prveho stlpca
			int firstX = (leftSide >> 1);
			// stred druheho stlpca
			int secondX = (leftSide >> 1) + leftSide;
			// stred tretieho stlpca
			int thirdX = (leftSide >> 1) + (leftSide << 1);

			int firstY = paintAreaHeight >> 2;
			int secondY = (paintAreaHeight >> 2) * 3;

			int defBottomCaptionH = Resources.resImgsH[176];

			int firstLeftX = (WIDTH_R / 4);
			int secondLeftX = (WIDTH2_R);
			int thirdLeftX = firstLeftX * 3;
			
			shopItems[0] = new Rectangle(firstX - (leftSide >> 1), firstY, leftSide, defBottomCaptionH);
			shopItems[1] = new Rectangle(secondX - (leftSide >> 1), firstY, leftSide, defBottomCaptionH);
			shopItems[2] = new Rectangle(thirdX - (leftSide >> 1), firstY, leftSide, defBottomCaptionH);

			// Bottom cells are centred at a quarter and three quarters of the width and are each
			// half the width wide. For example, WIDTH_R 480 gives x 0 and x 240, both 240 wide.
			shopItems[3] = new Rectangle(firstLeftX - (secondLeftX >> 1), secondY, secondLeftX, defBottomCaptionH);
			shopItems[4] = new Rectangle(thirdLeftX - (secondLeftX >> 1), secondY, secondLeftX, defBottomCaptionH);

			for (int kk = 0; kk < shopItemsCount; kk++)
			{
				shopItems[kk].setIdlePosition(shopItems[kk].x, shopItems[kk].y);
			}

			itemsOffset = 0;
			break;
		}	
		
		// The vendor background starts slightly above the vendor image's bottom, by an amount
		// chosen from the image's height. A height that is not listed gives 0.
		int imgVendorTextOffset = 0;
		if (imgVendorIdx == 167)
		{
			switch (Resources.resImgsH[imgVendorIdx])
			{
			case 85:
				imgVendorTextOffset = 4;
				break;
			case 125:
				imgVendorTextOffset = 9;
				break;
			case 181:
				imgVendorTextOffset = 13;
				break;
			case 183:
				imgVendorTextOffset = 10;
				break;
			}
		} else if (imgVendorIdx == 106)
		{
			switch (Resources.resImgsH[imgVendorIdx])
			{
			case 90:
				imgVendorTextOffset = 5;
				break;
			case 128:
				imgVendorTextOffset = 8;
				break;
			case 190:
				imgVendorTextOffset = 15;
				break;
			case 192:
				imgVendorTextOffset = 13;
				break;
			}

		} else if (imgVendorIdx == 197)
		{
			switch (Resources.resImgsH[imgVendorIdx])
			{
			case 98:
				imgVendorTextOffset = 12;
				break;
			case 139:
				imgVendorTextOffset = 17;
				break;
			case 208:
				imgVendorTextOffset = 28;
				break;
			case 209: 
				imgVendorTextOffset = 26;
				break;
			}

		}

		// The vendor image is centred in the left part, two mainOffset from the top. Its
		// background runs from the image's bottom minus the offset down to SECTION_DIVIDER_Y.
		int imgVendorX = WIDTH2_L - (Resources.resImgsW[imgVendorIdx] >> 1);
		int imgVendorY = mainOffset * 2;
		
		vendorImageArea = new Rectangle(imgVendorX, imgVendorY,
				Resources.resImgsW[imgVendorIdx], Resources.resImgsH[imgVendorIdx]);
		vendorImageArea.setIdlePosition(vendorImageArea.x, vendorImageArea.y);
		vendorBackground = new Rectangle(0, vendorImageArea.getBottom() - imgVendorTextOffset, MainCanvas.DIVIDER_ONE_PART * 3, MainCanvas.SECTION_DIVIDER_Y - (vendorImageArea.getBottom() - imgVendorTextOffset));
		
		vendorBackground.setIdlePosition(vendorBackground.x, vendorBackground.y);
		
		upgradeVendorImageArea = new Rectangle(0, 0, Resources.resImgsW[imgVendorIdx], Resources.resImgsH[imgVendorIdx]);
		upgradeVendorImageArea.setIdlePosition(upgradeVendorImageArea.x, upgradeVendorImageArea.y);
		
		// Coin box 160 wide at x 5, vertically centred on the back button's row, and sliding in
		// from below.
		podkladMince = new Rectangle(5,
				HEIGHT_L - MainCanvas.GREEN_BUTTON_OFFSET - Resources.resSprsH[0]
						+ (Resources.resSprsH[0] >> 1) - (Resources.resSprsH[17] >> 1),
				160, Resources.resSprsH[17]);
		podkladMince.setIdlePosition(podkladMince.x, podkladMince.y);
		
		podkladMince.animateFromDownOutScreen();
			
		coinsTextChar = new StringBuilder(
				String.valueOf(String.valueOf(Tools
						.addThousandsSeparator(new StringBuilder(
								String.valueOf(String
										.valueOf(mc.shopController.coins)))
								.toString())))).append(" ").toString()
				.toCharArray();
		
		// The price width is measured as " " plus the price in the big font plus the coin icon.
		// That is the same rule recalculateCoins uses later, so the box stays consistent.
		priceTextChar = getPriceFromItem(shopCurrentItems[selectedItem]);
		
		
		int textWidth = 0;
		if (SHOP_TYPE == SHOP_WEAPONS) {
			if (shopCurrentItems[selectedItem].nextUpgrade != null)
			{
				if (shopCurrentItems[selectedItem].nextUpgrade.price != -1)
				{
					String ts = " ";
					ts += shopCurrentItems[selectedItem].nextUpgrade.price;
					textWidth = mc.mainFontBig.stringWidth(ts
							.toCharArray()) + Resources.resImgsW[174];
				}
			} else
			{
				{
					// A maxed weapon shows the INFO label and the maxed text instead of a price,
					// and the button is resized to the new label.
					try
					{
						upgradeButtonText = Resources.resTexts[0].getHashedString(
								"INFO").toCharArray();
						priceTextChar = Resources.resTexts[0].getHashedString(
								"MAXED_WEAPON_TXT").toCharArray();
					} catch (Throwable ex)
					{
						ex.printStackTrace();
					}
					
					upgradeButtonW = mc.mainFont.stringWidth(upgradeButtonText) + mainOffset*4;

				}
				textWidth = mc.mainFontBig
						.stringWidth(priceTextChar);
			}
		} else if (shopCurrentItems[selectedItem].price != -1)
		{
			String ts = " ";
			ts += shopCurrentItems[selectedItem].price;

			textWidth = mc.mainFontBig.stringWidth(ts
					.toCharArray()) + Resources.resImgsW[174];
		}
		

		// The price box is centred over the button's resting position, one coin-image height tall
		// and mainOffset above the button.
		priceWithCoins = new Rectangle(upgradeButton.getIdlePositionX()
				+ (upgradeButton.width >> 1) - (textWidth >> 1)
				,
				upgradeButton.getIdlePositionY() - Resources.resImgsH[174] - mainOffset
				,
				textWidth, Resources.resImgsH[174]);
		priceWithCoins.setIdlePosition(priceWithCoins.x, priceWithCoins.y);
		spaceCharWidth = mc.mainFont.stringWidth(" ".toCharArray());

		
		
		// Measures the widest of the sample values "999 - 999" and "999" in plusStatsFont and of
		// the labels in the big font. For example, widths 90, 40, 70 and 85 give 90, which becomes
		// biggestStatWordW.
		int statsLabelsTextW = 0;

		if (SHOP_TYPE == SHOP_WEAPONS)
		{
			char[][] statsCurrentTexts = null;

			int acc = shopCurrentItems[selectedItem].getStat(2);
			if (acc == -1)
			{
				acc = 0;
			}

			try
			{

				statsLabelsCurrentTexts = new char[][]{
						Resources.resTexts[0].getHashedString("DAMAGE").toCharArray(),
						Resources.resTexts[0].getHashedString("SHOP_CATEGORY_1").toCharArray()
				};

				statsLabelsUpgradeTexts = new char[][]{
						Resources.resTexts[0].getHashedString("DAMAGE").toCharArray(),
						Resources.resTexts[0].getHashedString("SHOP_CATEGORY_1").toCharArray()
				};

				statsNumbersCurrentTexts = new char[][]{
						new StringBuilder(String.valueOf(shopCurrentItems[selectedItem].getStat(0))).append(" - ").append(shopCurrentItems[selectedItem].getStat
								(1)).toString().toCharArray(),
						new StringBuilder(String.valueOf(acc)).toString().toCharArray()
				};

				
				
				statsCurrentTexts = new char[][]{
						"999 - 999".toCharArray(),
						"999".toCharArray()
};
				
				
			} catch (Throwable th)
			{
				th.printStackTrace();
			}

			// The widest text wins; ties also overwrite, which leaves the same value.
			for (int i = 0; i < statsCurrentTexts.length;i ++)
			{
				int chNew = plusStatsFont.stringWidth(statsCurrentTexts[i]);
				if (chNew >= statsLabelsTextW)
				{
					statsLabelsTextW = chNew;
				}
			}

			for (int i = 0; i < statsLabelsCurrentTexts.length;i ++)
			{
				int chNew = mc.mainFontBig.stringWidth(statsLabelsCurrentTexts[i]);
				if (chNew >= statsLabelsTextW)
				{
					statsLabelsTextW = chNew;
				}
			}
			biggestStatWordW = statsLabelsTextW;

			if (shopCurrentItems[selectedItem].nextUpgrade != null)
			{
				

				try
				{
					statsLabelsUpgradeTexts = new char[][]{
							Resources.resTexts[0].getHashedString("DAMAGE").toCharArray(),
							Resources.resTexts[0].getHashedString("SHOP_CATEGORY_1").toCharArray()
					};
				} catch (Throwable th)
				{
					th.printStackTrace();
				}

				statsNumbersUpgradeTexts = new char[][]{
						new StringBuilder(String.valueOf(shopCurrentItems[selectedItem].nextUpgrade.getStat(0)))
								.append(" - ")
								.append(shopCurrentItems[selectedItem].nextUpgrade.getStat(1)).toString().toCharArray(),
						new StringBuilder().append(shopCurrentItems[selectedItem].nextUpgrade.getStat(2) == -1 ?
												   "0" : shopCurrentItems[selectedItem].nextUpgrade.getStat(2)).toString().toCharArray()
				};
			} else
			{
				statsNumbersUpgradeTexts = new char[][]{
						"".toCharArray(),
						"".toCharArray()
				};

				statsLabelsUpgradeTexts = new char[][]{
						"".toCharArray(),
						"".toCharArray()
				};
			}
		}

		// A weapon with its star column is the widest item plus two mainOffset plus one star's
		// width.
		upgradedWeaponWithStarsW = maxWidthOfItem + mainOffset * 2 + Resources.resImgsW[206];

		// Width left for the weapon once the stats column and four mainOffset are taken. For
		// example, 480 − (24 + 90) = 366.
		weaponAreaW = WIDTH_R - ( 4*mainOffset + statsLabelsTextW);
		
				
		// Centres the weapon-and-stars block in the weapon area; the star column sits at its left
		// edge.
		upgradeLevelStarsX = weaponAreaW / 2 - upgradedWeaponWithStarsW / 2;
		
		//Inicializacia vyskyskakujuceho ERROR okna
		int ew = WIDTH_R - mainOffset * 4;
		errorString = "INSUFFICIENT MONEY. DO YOU WANT TO BUY MORE CREDITS IN THE STORE?";

		errorText = new PreparedText(mc.mainFont);
		errorText.prepareText(errorString, ew - 4 * mainOffset);
		int hh = errorText.getTextHeight();
		// The error window is sized to its text: six mainOffset plus the text height plus one
		// button height. For example, 36 + 60 + 40 = 136, centred on the screen.
		int eh = 6 * mainOffset + hh + upgradeButtonH;
		errorWindow = new Rectangle(MainCanvas.WIDTH2 - (ew >> 1),
				MainCanvas.HEIGHT2 - (eh >> 1), ew, eh);
		errorWindow.setIdlePosition(errorWindow.x, errorWindow.y);

		errorWindowTextArea = new Rectangle(errorWindow.getIdlePositionX() + (mainOffset << 1),
				errorWindow.y + (mainOffset << 1), errorWindow.width
						- (4 * mainOffset), hh);
		errorWindowTextArea.setIdlePosition(errorWindowTextArea.x, errorWindowTextArea.y);
		try
		{
			yesText = Resources.resTexts[0].getHashedString(5).toCharArray();
			noText = Resources.resTexts[0].getHashedString(6).toCharArray();

			okText = okChar;
		} catch (Throwable e)
		{
			e.printStackTrace();
		}

		int yesRectWidth = 0;

		// The error button fits the longer of the localized yes and no words plus four mainOffset;
		// prepareError later resizes it to the yes word alone.
		if (mc.mainFont.stringWidth(yesText) > mc.mainFont
				.stringWidth(noText))
		{
			yesRectWidth = mc.mainFont.charsWidth(yesText, 0,
					yesText.length)
					+ (mainOffset << 2);
		} else
		{
			yesRectWidth = mc.mainFont.charsWidth(noText, 0,
					noText.length)
					+ (mainOffset << 2);

		}
		int eh2 = upgradeButtonH;
		int eow = yesRectWidth;

		// The button is centred at the bottom of the error window, two mainOffset above its edge.
		errorOkButton = new Rectangle(errorWindow.getCenterX()
				- (eow >> 1), errorWindow.getBottom()
				- upgradeButtonH - (mainOffset << 1), eow, eh2);
		errorOkButton.setIdlePosition(errorOkButton.x, errorOkButton.y);

		
		// TOTO dane je vlastne claim
		if (isLevelForClaim())
		{
			// The reward is offered only if the save has no claimedRewardInDay flag for this
			// level; keyReleased stores that flag when the player claims.
			if (MainCanvas.getGameSaveValue("claimedRewardInDay"
					+ Levels.currentLevel, false))
			{

			} else
			{
				mode = MODE_CLAIMING;
				try
				{
					claimButtonText = Resources.resTexts[0]
							.getHashedString("CLAIM").toCharArray();
				} catch (Throwable t) {
					t.printStackTrace();
				}
				
				claimButtonW = mc.mainFont.stringWidth(claimButtonText)
						+ mainOffset * 4;
				
				claimButton = new Rectangle(infoWindowX
						+ ((infoWindowW - claimButtonW) >> 1),
						infoWindowY + infoWindowH - upgradeButtonH
								- mainOffset, claimButtonW, upgradeButtonH);
				claimButton.setIdlePosition(claimButton.x, claimButton.y);
				
				if (claimButton != null)
				{
					claimButton.animateFromLeftOutScreen();
				}
				
				// nastavenie ODMENY
				switch (Levels.currentLevel)
				{
				// Fixed rewards for levels 2, 14 and 29. Otherwise the reward is 10000 after a big
				// boss level and 2500 after a defend-two level.
				case 2:
					reward = 1500;
					break;
				case 14:
					reward = 3000;
					break;
				case 29:
					reward = 10000;
					break;
				default:
					if (Levels.getLevelType(Levels.currentLevel - 1) == Levels.LEVEL_TYPE_BIG_BOSS)
					{
						reward = 10000;
						
					} else if (Levels.getLevelType(Levels.currentLevel - 1) == Levels.LEVEL_TYPE_DEFEND_TWO)
					{
						reward = 2500;
					}
					
					break;
				}

				// The leading space separates the plus sign and coin icon that paint draws left of
				// the amount.
				rewardText = (" " + reward).toCharArray();
			}
		}
		
		// Queues the hint texts for this level and shop and builds the hint window.
		initTextualData(Levels.currentLevel);
		// nastavenie SPRAVNEHO MODE POD AKOU SA OTVARA SHOP
		if (textualData.size() == 0) {
			// With no hints the grid is active and the selector glides to the selected item. With
			// hints the hint window opens, except on a claim level, where the mode set above
			// stays.
			mode = MODE_NORMAL;
			MainCanvas.selector.moveOnDDAtoBRinRectCenteredImage(shopItems[selectedItem], shopCurrentItems[selectedItem].img_unlocked_idx);
		} else {
			if (!isLevelForClaim()) {
				mode = MODE_TEXTUAL;
			}
		}
		
		//selektovanie vsetkych produktov z main shopu na false -> pouzite
		int shopItemsCount = shopCurrentItems.length;
		// Already purchased items make their section siblings unavailable again, since
		// availability is recomputed on each visit.
		for (int i = 0; i < shopItemsCount; i++) {
			if (shopCurrentItems[i].purchased)
			{

				setOthersConsumables(shopCurrentItems[i]);
			}
		}
		
		//checkovanie achievementsov
		mc.achivsController.checkRequirements(
				AchievementTypes.AT_VISIT_SHOP, 1, null);
		
		// Coming back from gameplay, the game music is replaced by the looping menu music, but
		// only with sound on.
		if (oldScreen == MainCanvas.SCREEN_GAME
				&& MainCanvas.soundManager.IsSoundOn())
		{
			MainCanvas.soundManager.Stop();
			MainCanvas.soundManager.Play(Sounds.SOUND_MENU_MUSIC, -1);
		}
		
		// Starts the slide-in of all rectangles; update drives it frame by frame.
		moveRectsIn();
		
		MainCanvas.getInstance().achivsController.checkRequirements(
				AchievementTypes.AT_UPGRADE_ONE_TIME, 0, null);
		
		MainCanvas.getInstance().achivsController.checkRequirements(
				AchievementTypes.AT_UPGRADE_ONE_TO_MAX, 0, null);
		
		MainCanvas.getInstance().achivsController
		.checkRequirements(
				AchievementTypes.AT_UPGRADE_ALL_WEAPONS_ONE_TIME, 0,
				null);

		MainCanvas.getInstance().achivsController
				.checkRequirements(
						AchievementTypes.AT_UPGRADE_ALL_WEAPONS_TWO_TIMES,
						0, null);

		MainCanvas.getInstance().achivsController
				.checkRequirements(
						AchievementTypes.AT_UPGRADE_ALL_WEAPONS_THREE_TIMES,
						0, null);
		
		animateUnlocking = false;
		
		if (SHOP_TYPE == SHOP_WEAPONS)
		{
			// Any weapon now unlocked and available that has not been seen yet gets a fresh set of
			// animation entries, and its locked image is loaded for the waiting phase.
			for (int i = 0; i < seenUnlockedWeapons.length; i++)
			{
				if (!mc.shopController.currentWeapons[i].locked && mc.shopController.currentWeapons[i].available)
				{

					if (!seenUnlockedWeapons[i]) {
					
						animateWeaponIdx.add(new Integer(i));
						animateWeaponDefaultY.add(new Integer(shopItems[i].y));
						animateUnlocking = true;
						seenUnlockedWeapons[i] = true;
					
						animOffset.add(new Float(0));
						animationUp.add(new Boolean(false));
						animationPhase.add(new Integer(ANIM_PHASE_WAITING));
						animationWaitingCounter.add(new Integer(0));
						animationTransitionCounter.add(new Integer(0));
						Resources.loadImage(mc.shopController.currentWeapons[i].img_locked_idx);
					}
				}
			}
		}
		
		// The fade counter starts at zero on each visit, so the lock image fades from full
		// strength.
		transitionSteps = 0;

		if (animateUnlocking)
		{
			for (Integer j : animateWeaponIdx)
			{
				System.out.println("UNLOCKING: " + j);
			}
		}

		vendorSfxPlay = true;

		// refreshne velkost info window
		recalcInfoWindowSize(true);
		// Text drawing resumes only after every text and rectangle exists.
		canDraw = true;
	}
	
	/**
	 * Timer callbacks. Id 1 restarts the 3000 ms eye cycle, id 2 plays the unlock sound, and id 4
	 * ends the purchase flare and restores the graphics state.
	 */
	@Override
	public void fireTimer(int id) {
	   if (id == 1) {
			odleskTimer.reset(3000, this);
			odleskIsPlaying = true;
			odleskTimer.start();
			
			
		} else if (id == 2) {
			SoundManager.playSfx(R.raw.unlock_weapon);
		} else if (id == 3) {
		} else if (id == 4) {
			afterPurchaseTimer = null;
			resetGraphics();
			
		}
	}
	
	
	/**
	 * Integer percentage with truncation, for example getPercentageOf(20, 150) gives 150·20/100 =
	 * 30.
	 */
	int getPercentageOf(int percent, int total)
	{
		return total * percent / 100;
	}

	/**
	 * Returns the text shown as a price. An item with an upgrade shows the next level's price, a
	 * top level (previous link but no upgrade) shows "0", and otherwise the item's own price is
	 * used, all with thousands separators. A price of -1 yields null.
	 */
	public char[] getPriceFromItem(ShopItem si)
	{
		char[] txt = null;
		if (si.hasUpgrade)
		{
			if (si.nextUpgrade.price != -1)
			txt = Tools.addThousandsSeparator(
					new StringBuilder(String.valueOf(si.nextUpgrade.price))
							.toString()).toCharArray();
		} else if (si.prevUpgrade != null)
		{
			txt = "0".toCharArray();
		} else
		{
			if (si.price != -1) {
			txt = Tools.addThousandsSeparator(
					new StringBuilder(String.valueOf(si.price)).toString())
					.toCharArray();
			}

		}
		return txt;
	}	
	
	/**
	 * Fills textualData with the hints for a level. It reads keys SHOP_<level>_0, _1, … until the
	 * text lookup returns null, keeps only keys not yet in MainCanvas.readedInfos and records them
	 * there, so each hint shows once. For example, level 4 in the consumables shop reads SHOP_4_0
	 * and SHOP_4_1.
	 */
	public void initTextualData(int currentLevel) 
	{

		textualData.removeAllElements();

		boolean shouldReturn = false;

		// Listed levels have hints in one shop only, level 22 has none, and every other level
		// tries every shop.
		switch (currentLevel)
		{
		case 2:
			if (SHOP_TYPE != SHOP_WEAPONS)
			{
				shouldReturn = true;
			}
			break;
		case 3:
			if (SHOP_TYPE != SHOP_WEAPONS)
			{
				shouldReturn = true;
			}
			break;
		case 4:
			if (SHOP_TYPE != SHOP_CONSUMABLES)
			{
				shouldReturn = true;
			}
			break;
		case 7:
			if (SHOP_TYPE != SHOP_COMPANIONS)
			{
				shouldReturn = true;
			}
			break;
		case 12:
			if (SHOP_TYPE != SHOP_WEAPONS)
			{
				shouldReturn = true;
			}
			break;
		case 14:
		case 29:
			if (SHOP_TYPE != SHOP_WEAPONS)
			{
				shouldReturn = true;
			}
			break;
		case 22:
			shouldReturn = true;
			break;
		case 24:
			if (SHOP_TYPE != SHOP_WEAPONS)
			{
				shouldReturn = true;
			}
			break;
		}

		if (!shouldReturn)
		{
			try
			{

				String s = "";

				// After reading key _0, i is 1, so inside the loop i − 1 always names the key just
				// read.
				s = Resources.resTexts[0].getHashedString("SHOP_" + currentLevel
						+ "_" + 0);
				int i = 0;
				i++;
				while (s != null)
				{
				
					if (!Tools.vectorContainsString(MainCanvas.readedInfos, "SHOP_"
							+ currentLevel + "_" + (i - 1)))
					{
						// pouze ak este new bol citany presne z tohoto levela
						textualData.addElement(s);

						MainCanvas.readedInfos.add("SHOP_"
								+ currentLevel + "_" + (i - 1));
					}

					s = Resources.resTexts[0].getHashedString("SHOP_"
							+ currentLevel + "_" + i);

					i++;
				}
				
			} catch (Throwable ex)
			{
			}
		}
		// The forced message goes last, after the level hints, and is consumed.
		if (forcedText != null)
		{
			textualData.addElement(forcedText);
			forcedText = null;
		}
		
	
		
		// The selector glides to the hint's OK button only when there is text to show.
		boolean shouldPrepare = textualData.size() != 0;
		try {
		prepareTexts(shouldPrepare);
		} catch (Exception e) {
		}
	}
		
	/**
	 * A claim level is any level other than 0 that follows a big boss or defend-two level, or is
	 * level 2, 14 or 29.
	 */
	public boolean isLevelForClaim()
	{
		return Levels.currentLevel != 0
				&& (Levels
						.getLevelType(Levels.currentLevel - 1) == Levels.LEVEL_TYPE_BIG_BOSS
						|| Levels.getLevelType(Levels.currentLevel - 1) == Levels.LEVEL_TYPE_DEFEND_TWO
						|| Levels.currentLevel == 14
						|| Levels.currentLevel == 29 || Levels.currentLevel == 2);
	}

	
	

	/**
	 * Records only the pressed look for the right soft key: the hint OK button in MODE_TEXTUAL, or
	 * the back button in normal and upgrade modes. The action itself runs on release.
	 */
	@Override
	public void keyPressed(int keyCode)
	{
		if (changingEndAnimation)
		{
			return;
		}
		canDraw = false;
		if (Keys.isFKRight(keyCode))
		{
			if (mode == MODE_ERROR || mode == MODE_TEXTUAL || mode == MODE_CLAIMING)
			{
				if (mode == MODE_TEXTUAL)
				{
					textualButtonPushed = true;

				}
			} else
			{
				pushedSoftItem = ITEM_BACK;
			}
		}
		if (Keys.isActionGeneratedByKey(5, keyCode))
		{
		}

		canDraw = true;
	}

	/**
	 * Carries out the released key for the current mode. The right soft key leaves the screen, the
	 * upgrade list or the error or hint window. Actions 3 and 4 refresh the price in normal mode.
	 * Action 5 buys, upgrades, dismisses or claims, depending on mode and shop.
	 */
	@Override
	public void keyReleased(int keyCode)
	{
		if (changingEndAnimation)
		{
			return;
		}
		canDraw = false;
		if (Keys.isFKRight(keyCode))
		{
			// Starts the slide-out and stores ACTION_BACK; update switches to the equip menu once
			// the back button has stopped moving.
			if (mode == MODE_NORMAL)
			{
				moveRectsOut();
				selectedAction = ACTION_BACK;
				changingEndAnimation = true;
				SoundManager.playSfx(R.raw.dialog1);
			} else if (mode == MODE_UPGRADE)
			{
				// Leaving the upgrade list frees the next level's image, restores the normal
				// details text and window size, moves the selector back to the item and ends any
				// flare.
				if (shopCurrentItems[selectedItem].nextUpgrade != null)
				{
					if (Resources.resImgs[shopCurrentItems[selectedItem].nextUpgrade.img_unlocked_idx] != null)
					{
						Resources.freeImage(shopCurrentItems[selectedItem].nextUpgrade.img_unlocked_idx);
					}
				}
				ShopItem si = shopCurrentItems[selectedItem].nextUpgrade;
				while (si != null && si.hasNextUpgrade()) {
					if (Resources.resImgs[si.img_unlocked_idx] == null) {
						Resources.freeImage(si.img_unlocked_idx);
						
						
					}
					
					si = si.nextUpgrade;
				}
				
				if (si != null && !si.hasNextUpgrade()) {
					Resources.freeImage(si.img_unlocked_idx);
				}
				
				mode = MODE_NORMAL;
				
				MainCanvas.selector.moveOnDDAtoBRinRectCenteredImage(shopItems[selectedItem], shopCurrentItems[selectedItem].img_unlocked_idx);
				
				infoWindowText.prepareText(
						shopCurrentItems[selectedItem].details,
						infoWindowTextArea.width);

				recalcInfoWindowSize(false);
				
				resetGraphics();
				
				
				SoundManager.playSfx(R.raw.dialog2);
			} else if (mode == MODE_ERROR)
			{
				resetGraphics();
				SoundManager.playSfx(R.raw.dialog2);
				mode = MODE_NORMAL;
				MainCanvas.selector.moveOnDDAtoBRinRectCenteredImage(shopItems[selectedItem], shopCurrentItems[selectedItem].img_unlocked_idx );
			} else if (mode == MODE_TEXTUAL)
			{
				if (!nextStartTexts())
				{

					resetGraphics();
					mode = MODE_NORMAL;
					
					MainCanvas.selector.moveOnDDAtoBRinRectCenteredImage(shopItems[selectedItem], shopCurrentItems[selectedItem].img_unlocked_idx );
				}
				SoundManager.playSfx(R.raw.dialog2);
			}
		}
		// Actions 3 and 4 only refresh the price and texts for the current selection in normal
		// mode.
		if (Keys.isActionGeneratedByKey(4, keyCode))
		{
			if (mode == MODE_NORMAL)
			{
				refreshPrice();
			}
		} else if (Keys.isActionGeneratedByKey(3, keyCode))
		{
			if (mode == MODE_NORMAL)
			{
				refreshPrice();
			}

		} else if (Keys.isActionGeneratedByKey(5, keyCode))
		{

			// In normal mode a usable weapon opens the upgrade list; a locked weapon shows
			// ERROR_LOCKED, and an unavailable but unlocked one does nothing.
			if (mode == MODE_NORMAL)
			{
				if (SHOP_TYPE == SHOP_WEAPONS)
				{
					if (shopCurrentItems[selectedItem].available
							&& !shopCurrentItems[selectedItem].locked)
					{
						SoundManager.playSfx(R.raw.zbraniar_show_upgrade);
						selectedAction = ACTION_UPGRADE;

						// The selector works in untranslated coordinates, so the button rectangle
						// is copied shifted by -DIVIDER_VALID_X.
						Rectangle upgradeButtonAnimRect = new Rectangle(upgradeButton, -MainCanvas.DIVIDER_VALID_X, 0);
						upgradeButtonAnimRect.setIdlePosition(upgradeButtonAnimRect.x, upgradeButtonAnimRect.y);
						
						MainCanvas.selector.moveOnDDAtoIdlePos(upgradeButtonAnimRect);

						setModeUpgrade();

						// When a next level exists, the details start with a random praise line,
						// key ZBRANIAR_CHVALA_ plus getRandomUInt(5) + 1, followed by the next
						// level's details.
						if (shopCurrentItems[selectedItem].nextUpgrade != null)
						{
							String t = "";
							try
							{
							t = Resources.resTexts[0].getHashedString("ZBRANIAR_CHVALA_" + (Common.getRandomUInt(5) + 1));
							t += " ";
							} catch (Throwable e) {e.printStackTrace();}
							
							infoWindowText.prepareText(t + shopCurrentItems[selectedItem].nextUpgrade.details, infoWindowTextArea.width);

							recalcInfoWindowSize(false);
						}
						if (shopCurrentItems[selectedItem].nextUpgrade != null)
						{
							if (Resources.resImgs[shopCurrentItems[selectedItem].nextUpgrade.img_unlocked_idx] == null)
							{
								Resources.loadImage(shopCurrentItems[selectedItem].nextUpgrade.img_unlocked_idx);
							}
						}
					} else if (shopCurrentItems[selectedItem].locked)
					{
						popUpError(ERROR_LOCKED);
					}
				} else
				{
					// For consumables and companions, an unavailable item reports already hired
					// (companions) or not available, and a locked one reports ERROR_LOCKED.
					if (!shopCurrentItems[selectedItem].available
							|| shopCurrentItems[selectedItem].locked)
					{
						if (!shopCurrentItems[selectedItem].available)
						{
							if (SHOP_TYPE == SHOP_COMPANIONS)
							{
								popUpError(ERROR_ALREADY_HIRED);

							} else
							{
								popUpError(ERROR_NOT_AVAILABLE);
							}

						} else if (shopCurrentItems[selectedItem].locked)
						{
							popUpError(ERROR_LOCKED);
						}
					} else
					{
						if (!shopCurrentItems[selectedItem].purchased)
						{

							// On a successful purchase, a sound is picked by the item's section
							// index from the controller. The item's section siblings are then
							// disabled, and the price and button refresh.
							if (mc.shopController.buyConsumable(
									shopCurrentItems[selectedItem], false, false))
							{

								switch (mc.shopController.getSectionIndexOfConsumableItem
										(shopCurrentItems[selectedItem]))
								{
								case 0:
									SoundManager.playSfx(R.raw.sebrani_munice1);
									break;
								case 1:
									SoundManager.playSfx(R.raw.sebrani_munice1);
									break;
								case 2:
									SoundManager.playSfx(R.raw.sebrani_mesec1);
									break;
								case 3:
									SoundManager.playSfx(R.raw.sebrani_munice1);
									break;
								case 4:
									SoundManager.playSfx(R.raw.sebrani_lekarnicky1);
									break;
								case 5:
									SoundManager.playSfx(R.raw.sebrani_adrenalin1);
									break;
								default:
									break;
								}

								setOthersConsumables(shopCurrentItems[selectedItem]);

								refreshPrice();
							} else
							{
								// A failed buy shows the money error, except for an item priced
								// -1, which fails silently.
								if (shopCurrentItems[selectedItem].price != -1)
								{
									popUpError(ERROR_NOT_ENOUGHT_MONEY);
								}

							}
						} else
						{
							if (SHOP_TYPE == SHOP_COMPANIONS)
							{
								popUpError(ERROR_ALREADY_HIRED);
							} else
							{
								popUpError(ERROR_ALREADY_PURCHASED);
							}
						}
					}
				}
			} else if (mode == MODE_UPGRADE)
			{

				// A successful upgrade rechecks the upgrade achievements, swaps the level images,
				// refreshes the texts and rebuilds the panels for the new level, then starts the
				// flare.
				if (mc.shopController.upgradeWeapon(shopCurrentItems[selectedItem], false))
				{
					MainCanvas.getInstance().achivsController
							.checkRequirements(
									AchievementTypes.AT_UPGRADE_ONE_TIME, 0, null);

					MainCanvas.getInstance().achivsController
							.checkRequirements(
									AchievementTypes.AT_UPGRADE_ONE_TO_MAX, 0,
									null);

					MainCanvas.getInstance().achivsController
							.checkRequirements(
									AchievementTypes.AT_UPGRADE_ANYTHING, 1, null);

					MainCanvas.getInstance().achivsController
							.checkRequirements(
									AchievementTypes.AT_UPGRADE_ALL_WEAPONS_ONE_TIME, 0,
									null);

					MainCanvas.getInstance().achivsController
							.checkRequirements(
									AchievementTypes.AT_UPGRADE_ALL_WEAPONS_TWO_TIMES,
									0, null);

					MainCanvas.getInstance().achivsController
							.checkRequirements(
									AchievementTypes.AT_UPGRADE_ALL_WEAPONS_THREE_TIMES,
									0, null);

					SoundManager.playSfx(R.raw.upgrade_weapon);

					reloadWeaponsImages(false);
					refreshPrice();
					setModeUpgrade();
					
					startFlareGlow();
					
				} else if (shopCurrentItems[selectedItem].nextUpgrade == null
						|| shopCurrentItems[selectedItem].nextUpgrade.price != -1)
				{
					// A failed upgrade reports max level when there is no next link and the item
					// is itself an upgrade, and otherwise not enough money. A next link priced -1
					// shows nothing.
					if ((shopCurrentItems[selectedItem].nextUpgrade == null)
							&& shopCurrentItems[selectedItem].isUpgrade)
					{
						popUpError(ERROR_ALREADY_MAX_LEVEL);
					}
					else
					{
						popUpError(ERROR_NOT_ENOUGHT_MONEY);
					}
				}
			} else if (mode == MODE_ERROR)
			{
				resetGraphics();
				SoundManager.playSfx(R.raw.dialog2);
				mode = MODE_NORMAL;
				MainCanvas.selector.moveOnDDAtoBRinRectCenteredImage(shopItems[selectedItem], shopCurrentItems[selectedItem].img_unlocked_idx );
			} else if (mode == MODE_TEXTUAL)
			{
				if (!nextStartTexts())
				{

					resetGraphics();
					mode = MODE_NORMAL;
					MainCanvas.selector.moveOnDDAtoBRinRectCenteredImage(shopItems[selectedItem], shopCurrentItems[selectedItem].img_unlocked_idx );
				}
				SoundManager.playSfx(R.raw.dialog2);
			} else if (mode == MODE_CLAIMING)
			{

				// Pays the reward, saves the claimed flag for this level so beforeShow never
				// offers it again, and then moves on to any queued hint or to normal mode.
				MainCanvas.addOnlyMoneyAndSave(reward);
				MainCanvas.saveGameValue("claimedRewardInDay"
						+ Levels.currentLevel, true);
				reward = 0;
				if (!nextStartTexts())
				{

					resetGraphics();
					mode = MODE_NORMAL;
					MainCanvas.selector.moveOnDDAtoBRinRectCenteredImage(shopItems[selectedItem], shopCurrentItems[selectedItem].img_unlocked_idx );
				}

				SoundManager.playSfx(R.raw.coins_select);

				String str = String.valueOf(mc.shopController.coins);

				coinsTextChar = new StringBuilder(
						String.valueOf(String
								.valueOf(Tools
										.addThousandsSeparator(new StringBuilder(
												String.valueOf(str))
												.toString())))).append(" ")
						.toString().toCharArray();
			}
			
			// Releases the selector's pressed look after any action.
			MainCanvas.selector.unPush();
			 
		}
		pushedSoftItem = -1;

		canDraw = true;
	}

	/**
	 * Slides every part of the screen in from its nearest edge, moves the canvas dividers into
	 * place and releases the selector.
	 */
	public void moveRectsIn()
	{
		infoWindow.animateFromLeftOutScreen();
		upgradeButton.animateFromLeftOutScreen();
		infoWindowTextArea.animateFromLeftOutScreen();
		menuSoftKeyItems[ITEM_BACK].animateFromRightOutScreen();
		podkladArea.animateFromRightOutScreen();
		for (int i = 0; i < shopItemsCount; i++)
		{
			shopItems[i].animateFromRightOutScreen();
		}
		vendorImageArea.animateFromLeftOutScreen();
		vendorBackground.animateFromLeftOutScreen();
		priceWithCoins.animateFromLeftOutScreen();
		podkladMince.animateFromDownOutScreen();
		shopTitleBackground.animateFromUpOutScreen();
		shopItemsBackground.animateFromRightOutScreen();
		mc.moveSectionDividerToEnd();
		mc.moveDividerToCenter();
		MainCanvas.selector.unPush();
	}

	/**
	 * Slides everything back out toward the same edges and moves the dividers away. update waits
	 * for the back button to finish before switching screens.
	 */
	public void moveRectsOut()
	{

		shopTitleBackground.animateToUpOutScreen();
		infoWindow.animateToLeftOutScreen();
		upgradeButton.animateToLeftOutScreen();
		infoWindowTextArea.animateToLeftOutScreen();
		menuSoftKeyItems[ITEM_BACK].animateToRightOutScreen();
		podkladArea.animateToRightOutScreen();
		for (int i = 0; i < shopItemsCount; i++)
		{
			shopItems[i].animateToRightOutScreen();
		}
		vendorImageArea.animateToLeftOutScreen();
		vendorBackground.animateToLeftOutScreen();
		priceWithCoins.animateToLeftOutScreen();
		podkladMince.animateToDownOutScreen();
		shopItemsBackground.animateToRightOutScreen();
		mc.moveDividerOut();
		mc.moveSectionDividerOut();

		// The vendor's goodbye plays only when getRandomUInt(3) is above 0. Consumables and
		// companions choose between two lines.
		if (Common.getRandomUInt(3) > 0)
		{
			switch (SHOP_TYPE)
			{
			case SHOP_WEAPONS:
				SoundManager.playSfx(R.raw.zbraniar_bye);
				break;
			case SHOP_CONSUMABLES:
				switch (Common.getRandomUInt(2) + 1)
				{
				case 1:
					SoundManager.playSfx(R.raw.lekarka_bye_1);
					break;
				case 2:
					SoundManager.playSfx(R.raw.lekarka_bye_2);
					break;
				}
				break;
			case SHOP_COMPANIONS:
				switch (Common.getRandomUInt(2) + 1)
				{
				case 1:
					SoundManager.playSfx(R.raw.barman_bye_1);
					break;
				case 2:
					SoundManager.playSfx(R.raw.barman_bye_2);
					break;
				}
				break;
			}
		}
	}
	
	/**
	 * Drops the shown hint and prepares the next one. It returns false, leaving the queue
	 * untouched, when the shown hint is the last, so callers then return to normal mode.
	 */
	public boolean nextStartTexts()
	{

		boolean next = true;
		if (textualData.size() > 1)
		{
			textualData.removeElementAt(0);
			try
			{
				prepareTexts(false);
			} catch (Exception e)
			{
			}
		} else
		{
			next = false;
		}
		return next;
	}

	/**
	 * Called after returning from payment; it only releases the selector's pressed look.
	 */
	public void onlyReturnedFromPayment()
	{

		MainCanvas.selector.unPush();
	}

	/**
	 * Draws the mode's content, then the coin counter and selector, which are shared by all modes.
	 * Any exception is printed so one bad frame does not stop later ones.
	 */
	@Override
	public void paint(Graphics g)
	{
		try 
		{
		
		if (!changingEndAnimation || !changingEndAnimationEnded)
		{
			mc.paintHorizonstalSectionDivider(g);
		} 
		if (mode == MODE_NORMAL)
		{
			paintModeNormal(g);
			paintVendorPart(g);
		} else
		{
			if (mode == MODE_UPGRADE)
			{
				paintModeUpgrade(g);
				paintVendorPart(g);
			}
		}
		
		// The error window is drawn over the screen it interrupted: for weapons this is the list
		// or grid saved in lastModeBeforeError, and for other shops always the grid.
		if (mode == MODE_ERROR)
		{
			if (SHOP_TYPE == SHOP_WEAPONS)
			{
				if (lastModeBeforeError == MODE_UPGRADE)
				{
					paintModeUpgrade(g);
				} else if (lastModeBeforeError == MODE_NORMAL)
				{
					paintModeNormal(g);
				}
			} else
			{
				paintModeNormal(g);
			}
			
			paintVendorPart(g);
			paintModeError(g);
		} else if (mode == MODE_TEXTUAL)
		{
			paintModeNormal(g);
			paintVendorPart(g);
			if (textualWindow != null)
			{
				Rendering2D.paintImageFromSkin3HV(g,
						Resources.resSprs[5], textualWindow);
			}

			if (textualOkButton != null)
			{
				if (textualButtonPushed)
				{

					Rendering2D.paintImageFromSkin3HV(g,
							Resources.resSprs[5],
							textualOkButton);
				} else
				{
					Rendering2D.paintImageFromSkin3HV(g,
							Resources.resSprs[13],
							textualOkButton);
				}
			}
			if (textPT != null)
			{
				if (canDraw)
				{
					textPT.drawText(g, textualWindowText, 0, 0x60);
				}
			}
			if (canDraw)
			{
				mc.mainFont.drawString(g, okText, 
						textualOkButton.getCenterX(), textualOkButton.getCenterY(), 96);
			}
			
		} else if (mode == MODE_CLAIMING)
		{
			paintModeNormal(g);
			paintVendorPart(g);
			if (textualWindow != null)
			{
				Rendering2D.paintImageFromSkin3HV(g,
						Resources.resSprs[5], textualWindow);
			}
			if (textPT != null)
			{
				if (canDraw)
				{
					textPT.drawText(g, textualWindowText, 0, 0x60);
				}
			}
			
			if (claimButton != null)
			{
				if (!claimButtonPressed)
				{
					Rendering2D.paintImageFromSkin3HV(g,
							Resources.resSprs[13],
							claimButton);
				} else
				{
					Rendering2D.paintImageFromSkin3HV(g,
							Resources.resSprs[5],
							claimButton);
				}

				// Centres the reward amount plus coin icon under the window. The icon sits left of
				// the amount, and the plus sign left of the icon, all above the claim button.
				int w = infoWindow.getCenterX()
						- mc.mainFont.stringWidth(rewardText)
						/ 2 + Resources.resImgsW[174] / 2;
				
				int h = claimButton.y - (mainOffset << 1)
						- mc.mainFontBig.getHeight() / 2;
				
				mc.mainFont.drawString(g, claimButtonText,
						claimButton.getCenterX(), claimButton.getCenterY(),
						96);
				
				mc.mainFontBig.drawString(g, rewardText,
						Resources.resImgsW[174] / 2 + infoWindow.getCenterX(),
						claimButton.y - (mainOffset << 1),
						66);
				
				g.drawImage(Resources.resImgs[174], w, h, 40);
				
				mc.mainFont.drawString(g, plusText, w
						- Resources.resImgsW[174], h, 40);
				
			}
		}
		// The coin counter is drawn in every mode: box, money flare, balance right-aligned, and
		// the coin icon one space-width from the box's left edge.
		Rendering2D.paintImageFromSkin3H(g, Resources.resSprs[17], podkladMince);
		mc.paintMoneyFlare(g, podkladMince, coinsTextChar);
		
		mc.mainFont.drawString(g, coinsTextChar, podkladMince.getRight(), podkladMince.getCenterY(), 40);
		
		mc.resetBlink(g);
		g.drawImage(Resources.resImgs[174], podkladMince.x + spaceCharWidth, podkladMince.getCenterY() - (Resources.resImgsH[174] >> 1), 0);
		// The selector is hidden under the error window.
		if (mode != MODE_ERROR)

		{
			g.translate(MainCanvas.DIVIDER_VALID_X, 0);
			MainCanvas.selector.paint(g);
			g.translate(-MainCanvas.DIVIDER_VALID_X, 0);

		}
		
		} catch (Exception e) {
			System.out.println("ScreenShop paint exception: " + e );
			e.printStackTrace();
		}
	}

	/**
	 * Callback after a purchase completes. Weapons reload the level images, refresh texts and
	 * recheck upgrade achievements; other shops disable the item's section siblings and refresh.
	 */
	public void playerBoughtItem(ShopItem boughtItem)
	{

		if (SHOP_TYPE == SHOP_WEAPONS) {
			canDraw = false;
			
			if (boughtItem == null)
			{

				reloadWeaponsImages(true);
			} else
			{
				reloadWeaponsImages(false);
			}
			refreshPrice();

			MainCanvas.getInstance().achivsController
					.checkRequirements(
							AchievementTypes.AT_UPGRADE_ONE_TIME, 0, null);

			MainCanvas.getInstance().achivsController
					.checkRequirements(
							AchievementTypes.AT_UPGRADE_ONE_TO_MAX, 0,
							null);

			MainCanvas.getInstance().achivsController
					.checkRequirements(
							AchievementTypes.AT_UPGRADE_ALL_WEAPONS_ONE_TIME, 0,
							null);

			MainCanvas.getInstance().achivsController
					.checkRequirements(
							AchievementTypes.AT_UPGRADE_ALL_WEAPONS_TWO_TIMES,
							0, null);

			MainCanvas.getInstance().achivsController
					.checkRequirements(
							AchievementTypes.AT_UPGRADE_ALL_WEAPONS_THREE_TIMES,
							0, null);

			SoundManager.playSfx(R.raw.upgrade_weapon);
			canDraw = true;
		} else {
			
			setOthersConsumables(shopCurrentItems[selectedItem]);

			refreshPrice();
		}
	}

	/**
	 * Scrolls the upgrade list while it is scrollable; dragging upward raises ptYOffset.
	 */
	@Override
	public void pointerDragged(int x,
							   int y, int pointerId, int eventTime)
	{
		if ((mode == MODE_UPGRADE) && shouldScroll())
		{
			deltaY = startY - y;
			ptYOffset += deltaY;
			startY = y;

			if (ptYOffset < 0)
			{
				ptYOffset = 0;
			}
			if (ptYOffset > maxOffsetY)
			{
				ptYOffset = maxOffsetY;
			}

			// The thumb moves in proportion within the track. For example, a track of 300 with a
			// 40 px thumb, ptYOffset 50 and a limit of 200 gives 260 × 0.25 = 65.
			scrollerOffset = (int) ((shopItemsBackground.height - Resources.resImgsH[316])
					* ((float) ptYOffset / (float) (maxOffsetY)));
		} else
		{
			if (!shouldScroll())
			{
				scrollerOffset = 0;
			}
		}
	}
	
	/**
	 * Touches on the hint, claim or error button, and on the back or action buttons, are turned
	 * into key presses on the canvas: code 12 for these buttons and -7 for back. The matching
	 * releases come from pointerReleased.
	 */
	@Override
	public void pointerPressed(int x,
							   int y, int pointerId)
	{
		if (changingEndAnimation)
		{
			return;
		}
		canDraw = false;
		if (mode == MODE_ERROR)
		{
			if (errorOkButton != null && errorOkButton.contains(x, y))
			{
				pushedTextWindowItem = 2;
				mc.keyPressed(12);
			}
		} else
		{
			if (mode == MODE_TEXTUAL)
			{
				if (textualOkButton != null
						&& textualOkButton.contains(x, y))
				{
					textualButtonPushed = true;
					mc.keyPressed(12);
				}
			} else if (mode == MODE_CLAIMING)
			{
				if (claimButton != null
						&& claimButton.contains(x, y))
				{
					claimButtonPressed = true;
					mc.keyPressed(12);
				}

			} else if (x > MainCanvas.DIVIDER_VALID_X)
			{
				// Touches right of DIVIDER_VALID_X are converted into right-part coordinates; in
				// the upgrade list the press also sets the drag's start y.
				x = x - MainCanvas.DIVIDER_VALID_X;

				if (mode == MODE_NORMAL || mode == MODE_UPGRADE)
				{
					if (mode == MODE_UPGRADE)
					{
						startY = y;
					}
					//
					// softkeys
					//
					if (menuSoftKeyItems[ITEM_BACK].contains(x, y))
					{
						// Select option
						pushedSoftItem = ITEM_BACK;
						mc.keyPressed(-7);
					}
				}
			} else
			{
				// The left part holds only the action button.
				if (mode == MODE_NORMAL || mode == MODE_UPGRADE)
				{
					if (upgradeButton.contains(x, y))
					{
						upgradeButtonPressed = true;
						mc.keyPressed(12);
					}
				}
			}
		}
		MainCanvas.pressedFromTouch = true;
		canDraw = true;
	}

	/**
	 * Turns touch releases into key releases for whichever button was pressed. In normal mode a
	 * tap on an item selects it, and a second tap on the already selected item confirms it through
	 * key code 12. The pressed looks are always cleared at the end.
	 */
	@Override
	public void pointerReleased(int x,
								int y, int pointerId, int eventTime)
	{
		if (changingEndAnimation)
		{
			return;
		}
		canDraw = false;
		MainCanvas.releasedFromTouch = true;
		if (mode == MODE_ERROR)
		{
			if (errorOkButton != null
					&& pushedTextWindowItem == 2)
			{
				mc.keyReleased(12);
			}
		} else
		{
			
			if (mode == MODE_TEXTUAL)
			{
				if (textualButtonPushed)
				{
					mc.keyReleased(12);
				}
			} else if (mode == MODE_CLAIMING)
			{
				if (claimButtonPressed)
				{
					mc.keyReleased(12);
				}
			}else if (x > MainCanvas.DIVIDER_VALID_X)
			{
				x = x - MainCanvas.DIVIDER_VALID_X;

				if (mode == MODE_NORMAL || mode == MODE_UPGRADE)
				{
					// A held back key, pressed from the back button, is released first, so a tap
					// that started on the button never also selects an item.
					if (Keys.isKeyPressed(-7))
					{
						mc.keyReleased(-7);
					} else
					{
						if (mode != MODE_UPGRADE)
						{
							for (int i = 0; i < shopItemsCount; i++)
							{
								if (shopItems[i].contains(x, y))
								{
									// Tapping a new item resets the purchased flag and refreshes
									// texts before moving the selector, so the button and price
									// match the new item.
									if (i == selectedItem)
									{
										mc.keyReleased(12);
									} else
									{

										selectedItem = i;
										
										purchased = false;

										refreshPrice();
										MainCanvas.selector.moveOnDDAtoBRinRectCenteredImage(shopItems[selectedItem], shopCurrentItems[selectedItem].img_unlocked_idx);
										
										// Consumables in the first column (i % 4 == 0) and
										// companions 0 and 3 get a vendor voice line; other items
										// use the plain dialog sound.
										if (SHOP_TYPE == SHOP_CONSUMABLES)
										{
											if (i % 4 == 0)
											{
												switch (Common.getRandomUInt(2) + 1)
												{
												case 1:
													SoundManager.playSfx(R.raw.lekarka_uau_1);
													break;
												case 2:
													SoundManager.playSfx(R.raw.lekarka_uau_2);
													break;
												}
											} else
											{
												SoundManager.playSfx(R.raw.dialog2);
											}
										} else if (SHOP_TYPE == SHOP_COMPANIONS)
										{
											if (i == 0 || i == 3)
											{
												SoundManager.playSfx(R.raw.barman_excellent);
											} else
											{
												SoundManager.playSfx(R.raw.dialog2);
											}
										} else
										{
											SoundManager.playSfx(R.raw.dialog2);
										}
									}
									break;
								}
							}
						}
					}
				}
			} else
			{
				// In the left part, releases key 18 or key 12 if held, which lets an action-button
				// press complete.
				if (mode == MODE_NORMAL || mode == MODE_UPGRADE)
				{
					if (Keys.isKeyPressed(18))
					{
						mc.keyReleased(18);
					} else if (Keys.isKeyPressed(12))
					{
						mc.keyReleased(12);
					}
				}
			}
		}
		// Pressed looks are cleared after every release, even when no button was hit.
		upgradeButtonPressed = false;
		pushedTextWindowItem = -1;
		textualButtonPushed = false;

		canDraw = true;
	}

	/**
	 * Rebuilds the error window for the given code and remembers the current mode so paint can
	 * draw it underneath.
	 */
	public void popUpError(int errorType)
	{
		prepareError(errorType);
		lastModeBeforeError = mode;
		mode = MODE_ERROR;
		pushedTextWindowItem = -1;
		errorButtonSelected = 0;
		SoundManager.playSfx(R.raw.coins_back);
	}

	/**
	 * Loads the message for the code and rebuilds the centred error window around its wrapped
	 * height, with the OK button sized to the localized yes word. If the text lookup fails, the
	 * previous message stays.
	 */
	public void prepareError(int errorType)
	{
		canDraw = false;
		try
		{
		errorString = Resources.resTexts[0].getHashedString("ERROR_" + errorType);
		} catch (Throwable t) {t.printStackTrace();}
		
		int ew = WIDTH_R - mainOffset * 4;

		errorText.prepareText(errorString, ew - 4 * mainOffset);

		int hh = errorText.getTextHeight();
		int eh = 6 * mainOffset + hh + upgradeButtonH;
		errorWindow = new Rectangle(MainCanvas.WIDTH2 - (ew >> 1),
				MainCanvas.HEIGHT2 - (eh >> 1), ew, eh);
		errorWindow.setIdlePosition(errorWindow.x, errorWindow.y);

		errorWindowTextArea = new Rectangle(errorWindow.getIdlePositionX() + (mainOffset << 1),
				errorWindow.y + (mainOffset << 1), errorWindow.width
						- (4 * mainOffset), hh);
		
		errorWindowTextArea.setIdlePosition(errorWindowTextArea.x, errorWindowTextArea.y);
		// Button width is the yes word plus four mainOffset, centred two mainOffset above the
		// window's bottom.
		int eow = mc.mainFont.charsWidth(yesText, 0, yesText.length)
				+ (mainOffset << 2);
		
		int eh2 = upgradeButtonH;
		
		errorOkButton = new Rectangle(errorWindow.getCenterX() - (eow >> 1),
				errorWindow.getBottom() - upgradeButtonH - (mainOffset << 1), eow, eh2);

		errorOkButton.setIdlePosition(errorOkButton.x, errorOkButton.y);
		
		canDraw = true;
	}

	/**
	 * Lays out the hint window for the hint at the head of textualData and slides it in. On an
	 * unclaimed claim level it also enlarges the window for the reward line and points the
	 * selector at the claim button.
	 */
	public void prepareTexts(boolean moveSelectorAnimated)
	{
		canDraw = false;
		
		textPT.prepareText((String)textualData.elementAt(0), infoWindowW - (mainOffset << 1));
		int hh = textPT.getTextHeight();
		int wh = 6 * mainOffset + hh + upgradeButtonH;
		infoWindowH = (HEIGHT_L * 50/109) - (mainOffset * 2);
		infoWindowY = (MainCanvas.SECTION_DIVIDER_Y - mainOffset - infoWindowH);
		// An unclaimed reward adds one coin-image height to the window, growing it upward.
		if (isLevelForClaim()) {
			if (!MainCanvas.getGameSaveValue("claimedRewardInDay"
					+ Levels.currentLevel, false)) {
				infoWindowH += Resources.resImgsH[174];
				infoWindowY -= Resources.resImgsH[174];
			}
		}
		
		// A hint that fits, needing six mainOffset plus text plus button, reuses the info window's
		// frame. A longer hint gets a taller window whose bottom stays one mainOffset above
		// SECTION_DIVIDER_Y.
		if (wh <= infoWindowH)
		{
			textualWindowText = new Rectangle(infoWindowX + mainOffset, 
					infoWindowY + mainOffset
					,
					infoWindowW - (mainOffset << 1), hh);
		} else
		{
			textualWindowText = new Rectangle(infoWindowX + mainOffset, 
					MainCanvas.SECTION_DIVIDER_Y - (mainOffset << 2) - mainOffset - hh - upgradeButtonH,
					infoWindowW - (mainOffset << 1), hh);
		}
		
		textualWindowText.setIdlePosition(textualWindowText.x, textualWindowText.y);
	
		if (wh <= infoWindowH)
		{
			textualWindow = new Rectangle(infoWindowX, infoWindowY,
					infoWindowW, infoWindowH);
		} else
		{
			
			textualWindow = new Rectangle(infoWindowX, MainCanvas.SECTION_DIVIDER_Y - wh - mainOffset, infoWindowW, wh);
		}
		textualWindow.setIdlePosition(textualWindow.x, textualWindow.y);
	
		int eow = mc.mainFont.charsWidth(okText, 0, okText.length)
				+ mainOffset * 4;
		
		// OK button centred near the window's bottom, sized to the OK label plus four mainOffset.
		textualOkButton = new Rectangle(textualWindow.getIdlePositionX() + (textualWindow.width >> 1) - (eow >> 1),
				textualWindow.getIdlePositionY() + textualWindow.height
						- upgradeButtonH
						- (mainOffset << 1), eow,
				upgradeButtonH);
		Rectangle textualOkButtonAnimRect = new Rectangle(textualOkButton, -MainCanvas.DIVIDER_VALID_X, 0);
		textualOkButtonAnimRect.setIdlePosition(textualOkButtonAnimRect.x, textualOkButtonAnimRect.y);
		
		// On a claim level the selector goes to the claim button further down instead of the OK
		// button.
		if (!isLevelForClaim())
		{
			if (moveSelectorAnimated)
			{

				MainCanvas.selector.moveOnDDAtoIdlePos(textualOkButtonAnimRect);
			}
		}
		
		textualOkButton.setIdlePosition(textualOkButton.x, textualOkButton.y);
		textualWindowText.animateFromLeftOutScreen();
		textualWindow.animateFromLeftOutScreen();
		
		textualOkButton.animateFromLeftOutScreen();
		textualButtonPushed = false;
		canDraw = true;
		
		// The window grows upward by one coin-image height. The selector's target is the claim
		// button moved left by three divider parts, into the selector's coordinates.
		if (isLevelForClaim()) {
			if (!MainCanvas.getGameSaveValue("claimedRewardInDay"
					+ Levels.currentLevel, false)) {
				textualWindow.height += Resources.resImgsH[174];
				textualWindow.y = textualWindow.y - Resources.resImgsH[174];
				textualWindow.setIdlePosition(textualWindow.x,
						textualWindow.y);
				
				Rectangle reward = new Rectangle(claimButton.getIdlePositionX() - MainCanvas.DIVIDER_ONE_PART * 3, claimButton.getIdlePositionY()
						, claimButton.width, claimButton.height);
				
				reward.setIdlePosition(reward.x, reward.y);
				
				MainCanvas.selector.moveOnDDAtoIdlePos(reward);
			}
		}
	}

	/**
	 * Recomputes the info window and text area for the current details text. The window never
	 * shrinks below the default and grows upward from SECTION_DIVIDER_Y. If isForeverVisible is
	 * set, both slide in again.
	 */
	public void recalcInfoWindowSize(boolean isForeverVisible)
	{
		int hh = infoWindowText.getTextHeight();
		
		int infoWindowTotalH = 4* mainOffset + hh + upgradeButtonH + mc.mainFont.getHeight();
		
		infoWindowH = (HEIGHT_L * 50/109) - (mainOffset * 2);
		// The needed height is four mainOffset plus text, button and one font line. For example,
		// 24 + 150 + 40 + 20 = 234 beats a default of 208.
		if (infoWindowTotalH > infoWindowH) {
			infoWindowH = infoWindowTotalH;
		}
		infoWindowY = MainCanvas.SECTION_DIVIDER_Y - mainOffset - infoWindowH;
		infoWindow = new Rectangle(infoWindowX, infoWindowY, infoWindowW, infoWindowH);
		
		infoWindow.setIdlePosition(infoWindow.x, infoWindow.y);
		if (isForeverVisible)
		{
			infoWindow.animateFromLeftOutScreen();	
		}
		
		infoWindowTextArea =
				new Rectangle(infoWindowX + mainOffset, infoWindowY + mainOffset
						,
						infoWindowW - (mainOffset << 1), infoWindowH - upgradeButtonH - (mainOffset << 2) - mc.mainFont.getHeight());
		
		infoWindowTextArea.setIdlePosition(infoWindowTextArea.x, infoWindowTextArea.y);
		if (isForeverVisible)
		{

			infoWindowTextArea.animateFromLeftOutScreen();
		}
	}

	/**
	 * Sizes the price box to " " plus the price in the big font plus the coin icon, centred over
	 * the button. A price of -1 gives width 0.
	 */
	public void recalculateCoins(int priceToInclude) 
	{
		int ww = 0;
		if (priceToInclude != -1) {
			String ts = " ";
			ts += priceToInclude;
			
			ww = mc.mainFontBig.stringWidth(ts.toCharArray()) + Resources.resImgsW[174];
		}
		// When the button is shifted for the purchased mark, the box moves right by half of image
		// 107's width, back over the visual centre.
		if (buttonWithOffset)
		{
			priceWithCoins.x = upgradeButton.getIdlePositionX()
					+ (upgradeButton.width >> 1) - (ww >> 1)
					+ (Resources.resImgsW[107] / 2);
		} else
		{
			priceWithCoins.x = upgradeButton.getIdlePositionX()
					+ (upgradeButton.width >> 1) - (ww >> 1);
		}
		priceWithCoins.width = ww;

		priceWithCoins.setIdlePosition(priceWithCoins.x, priceWithCoins.y);
	}

	/**
	 * Chooses the button label from the price. -1 or any nonzero price gives the shop's normal
	 * label (UPGRADE, BUY or HIRE). A price of 0 gives the INFO label, the maxed price text, and
	 * OK as the buy label. Text lookup failures propagate to the caller.
	 */
	public void recalculateUpgradePrice(int priceToInclude) throws Throwable
	{
		if (priceToInclude == -1) {
			
			upgradeButtonText = Resources.resTexts[0].getHashedString(
					"UPGRADE_TXT").toCharArray();
			buyUpgradeButtonText = Resources.resTexts[0].getHashedString(
					"BUY_TXT").toCharArray();
			hireButtonText = Resources.resTexts[0].getHashedString(
					"HIRE_TXT").toCharArray();
			if (SHOP_TYPE == SHOP_CONSUMABLES) {
				upgradeButtonText = buyUpgradeButtonText;
			} else if (SHOP_TYPE == SHOP_COMPANIONS) {
				upgradeButtonText = hireButtonText;
			}
			upgradeButtonW = mc.mainFont.stringWidth(upgradeButtonText)
					+ mainOffset * 4;
			
			
		} else if (priceToInclude != 0) {
		
	
		
		upgradeButtonText = Resources.resTexts[0].getHashedString(
				"UPGRADE_TXT").toCharArray();
		buyUpgradeButtonText = Resources.resTexts[0].getHashedString(
				"BUY_TXT").toCharArray();
		hireButtonText = Resources.resTexts[0].getHashedString(
				"HIRE_TXT").toCharArray();
		if (SHOP_TYPE == SHOP_CONSUMABLES) {
			upgradeButtonText = buyUpgradeButtonText;
		} else if (SHOP_TYPE == SHOP_COMPANIONS) {
			upgradeButtonText = hireButtonText;
		}
		upgradeButtonW = mc.mainFont.stringWidth(upgradeButtonText)
				+ mainOffset * 4;
		} else {
			upgradeButtonText = Resources.resTexts[0].getHashedString(
					"INFO").toCharArray();
			priceTextChar = Resources.resTexts[0].getHashedString(
					"MAXED_WEAPON_TXT").toCharArray();
			
			buyUpgradeButtonText = okText;
			
			upgradeButtonW = mc.mainFont.stringWidth(upgradeButtonText)
					+ mainOffset * 4;
		}

	}

	/**
	 * For consumables and companions, a purchased or unavailable item shows the PURCHASED or HIRED
	 * label and sets purchased. The button width is recomputed for every shop.
	 */
	public void refreshButtonText() {
		if (SHOP_TYPE == SHOP_CONSUMABLES)
		{
			if (shopCurrentItems[selectedItem].purchased
					|| !shopCurrentItems[selectedItem].available)
			{

				upgradeButtonText = purchasedButtonText;
				purchased = true;
			} else if (shopCurrentItems[selectedItem].purchased
					&& shopCurrentItems[selectedItem].available)
			{
				upgradeButtonText = buyUpgradeButtonText;
				purchased = false;
			}
		} else if (SHOP_TYPE == SHOP_COMPANIONS)
		{
			if (shopCurrentItems[selectedItem].purchased
					|| !shopCurrentItems[selectedItem].available)
			{
				upgradeButtonText = hiredButtonText;
				purchased = true;
			} else
			{
				upgradeButtonText = hireButtonText;
				purchased = false;
			}
		}

		upgradeButtonW = mc.mainFont.stringWidth(upgradeButtonText)
				+ mainOffset * 4;

		// A purchased item's button is shifted left by half of image 107's width, leaving room for
		// the mark that paintVendorPart draws at its right edge.
		if (purchased)
		{
			upgradeButton.x = infoWindowX
					+ ((infoWindowW - upgradeButtonW) >> 1) -
					(Resources.resImgsW[107] / 2);
			
			buttonWithOffset = true;
		} else {
			upgradeButton.x = infoWindowX + ((infoWindowW - upgradeButtonW) >> 1);
			buttonWithOffset = false;
		}
		upgradeButton.width = upgradeButtonW;
		upgradeButton.setIdlePosition(upgradeButton.x, upgradeButton.y);
	
	}

	
	@Override
	public void repaint()
	{
	}

	/**
	 * Clears the exit state so the screen accepts input again after update has acted on the exit
	 * animation.
	 */
	public void resetFields()
	{
		changingEndAnimation = false;
		changingEndAnimationEnded = false;
		selectedAction = -1;
	}
	
	/**
	 * The upgrade list scrolls only at weapon levels 0 and 1, which have 4 and 3 panels.
	 */
	public boolean shouldScroll() {
		return (mc.shopController.getLevelOfItem(shopCurrentItems[selectedItem]) == 1 || mc.shopController.getLevelOfItem(shopCurrentItems[selectedItem]) == 0);
	}

	/**
	 * Decides whether the weapons shop offers a special deal, and only from level 9 on. Three
	 * deaths in a row before levels 11, 14, 22 or 29 always trigger it, as does either force flag;
	 * otherwise getRandomUInt(CHANCE_TO_WEAPONS_SPECIAL_OFFER) must return 0.
	 */
	public boolean specialOfferIsGoingToOffer() {
		boolean	isGoingToOffer = false;
		if (SHOP_TYPE == SHOP_WEAPONS && Levels.currentLevel >= 9)
		{
		
			// ak je vysoka smrtnost
			if (MainCanvas.deathsInRow == 3)
			{
				// The case values are compared against the next level, so a current level of 10
				// matches case 11.
				switch (Levels.currentLevel + 1)
				{
				case 11:
				case 14:
				case 22:
				case 29:
					return true;
				}
			}
		
		 if (forceSpecialOffer || forceSpecialOfferFromNoti)
			{
				isGoingToOffer = true;
			} else
			{
				if (Common.getRandomUInt(CHANCE_TO_WEAPONS_SPECIAL_OFFER) == 0)
				{
					isGoingToOffer = true;
				}
			}
		}
		
		
		return isGoingToOffer;
	}

	/**
	 * Runs once per frame. Once the exit animation has ended it carries out the stored action and
	 * returns without updating anything else. Otherwise it advances every rectangle animation and
	 * timer and greets the player once the vendor has landed.
	 */
	@Override
	public void update(long timeElapsed)
	{
		MainCanvas.selector.update();
		// ACTION_BACK switches to the equip menu, and ACTION_UPGRADE opens the upgrade list with
		// the selector on the action button.
		if (changingEndAnimation && changingEndAnimationEnded)
		{
			if (selectedAction == ACTION_BACK) {
				mc.setActiveScreen(MainCanvas.SCREEN_MENU_EQUIP, null);
			} else if (selectedAction == ACTION_UPGRADE)
			{
				setModeUpgrade();
				Rectangle upgradeButtonAnimRect = new Rectangle(upgradeButton, -MainCanvas.DIVIDER_VALID_X, 0);
				upgradeButtonAnimRect.setIdlePosition(upgradeButtonAnimRect.x, upgradeButtonAnimRect.y);
				MainCanvas.selector.moveOnDDAtoIdlePos(upgradeButtonAnimRect);
			}
			resetFields();
			return;
		}
		// The back button's slide is the one watched to mark the exit animation as finished.
		if (changingEndAnimation && menuSoftKeyItems[ITEM_BACK].animationEnded())
		{
			changingEndAnimationEnded = true;
		}
		for (int i = 0; i < menuSoftKeyItems.length; i++)
		{
			menuSoftKeyItems[i].updateAnimations();
		}

		
		
		// The greeting waits for the vendor image to stop moving, plays with odds from
		// getRandomUInt(3) > 0, and is handled once per visit either way.
		if (vendorImageArea.animationEnded() && vendorSfxPlay)
		{
			if (Common.getRandomUInt(3) > 0)
			{
				switch (SHOP_TYPE)
				{
				case SHOP_WEAPONS:
					SoundManager.playSfx(R.raw.zbraniar_hello);
					break;
				case SHOP_CONSUMABLES:
					switch (Common.getRandomUInt(2) + 1)
					{
					case 1:
						SoundManager.playSfx(R.raw.lekarka_hello_1);
						break;
					case 2:
						SoundManager.playSfx(R.raw.lekarka_hello_2);
						break;
					}
					break;
				case SHOP_COMPANIONS:
					SoundManager.playSfx(R.raw.barman_hello);
				}
			}
			vendorSfxPlay = false;
		}
		if (claimButton != null)
		{
			claimButton.updateAnimations();
		}
		podkladArea.updateAnimations();
		MainCanvas.horizontal_divider_rect.updateAnimations();
		infoWindow.updateAnimations();
		shopTitleBackground.updateAnimations();
		shopItemsBackground.updateAnimations();
		upgradeButton.updateAnimations();
		podkladMince.updateAnimations();
		infoWindowTextArea.updateAnimations();
		if (textualWindowText != null)
		{
			textualWindowText.updateAnimations();
		}
		vendorImageArea.updateAnimations();
		vendorBackground.updateAnimations();
		if (textualOkButton != null)
		{
			textualOkButton.updateAnimations();
		}
		if (textualWindow != null)
		{
			textualWindow.updateAnimations();
		}

		if (soundDelayTimer != null)
		{
			soundDelayTimer.update();
		}

		priceWithCoins.updateAnimations();
		errorWindow.updateAnimations();
		if (errorOkButton != null)
		{
			errorOkButton.updateAnimations();
		}
		errorWindowTextArea.updateAnimations();
		for (int i = 0; i < shopItemsCount; i++)
		{
			shopItems[i].updateAnimations();
		}
		if (odleskTimer != null)
		{
			odleskTimer.update();
		}
		if (afterPurchaseTimer != null) {
			afterPurchaseTimer.update();
		}
		
		mc.updateMoneyFlareGlow();
		repaint();
	}


}
