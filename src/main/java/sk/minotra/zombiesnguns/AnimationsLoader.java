/*
 * Supplies the images for each frame of the game's .anu animations, and records sizes measured
 * from some of them in shared static game values. For a given animation path and frame index,
 * loadImage(file, idx, fg) picks a PNG and returns a two-slot array: the image, plus a copy
 * rotated by Tools.createRGBRotatedImage when the frame asks for rotation and the device reports
 * good memory. Hero sprites depend on ScreenGame's loadingGraphicsFor and on weapon levels from
 * the shop controller. Images loaded through loadImageIfNeeded are cached by full path.
 * resetImages frees that cache and the shared krv image, and leaves the cache field null.
 */
package sk.minotra.zombiesnguns;

import android.os.Build;

import inlogic.android.app.InlogicMidletActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.lcdui.Image;

import sk.minotra.zombiesnguns.animations.MSpriteImageLoader;
import sk.minotra.zombiesnguns.util.Tools;

public class AnimationsLoader implements MSpriteImageLoader {

	/**
	 * Sum of hero sprite heights, built up while hero frames 3 and 4 load with loadingGraphicsFor
	 * 0; nothing here resets it, so loading those frames again adds to it again. Example: heights
	 * 40 and 30 give 40 + 30 + 15 = 85.
	 */
	public static int heroHeight = 0;
	/**
	 * Shared image for "krv.png", loaded on the first call to the three-argument loadImage. Hero
	 * frame 5 and particle_krv frame 0 both return this same instance, and resetImages releases
	 * it.
	 */
	private Image krv = null;
	/**
	 * Height of "vybuch1.png", set when frame 0 of vybuch.anu loads.
	 */
	public static int vybuchH = 0;

	public void initImages() {
	}

	/**
	 * Uncached load: each call creates a new Image from graphicsDisplayDir + file. On any
	 * exception it prints the name and returns null, so frames that then read the image's width or
	 * height throw.
	 */
	public Image loadImage(String file) {
		Image img = null;
		try {
			img = Image.createImage(Resources.graphicsDisplayDir + file);
		} catch (Exception e) {
			System.out.println("Error loading Image " + file);
		}
		return img;
	}

	/**
	 * Cache for loadImageIfNeeded, keyed by the full path including graphicsDisplayDir, not by the
	 * bare file name.
	 */
	private HashMap<String, Image> images = new HashMap<String, Image>(0);

	/**
	 * Only looks up the cache and never loads; it returns null for a path that loadImageIfNeeded
	 * has not stored.
	 */
	public Image getLoadedImage(String file) {
		return images.get(Resources.graphicsDisplayDir + file);
	}

	/**
	 * Loads each path at most once and returns the same instance on later calls. A failed load
	 * stores nothing, so the next call tries again; this call returns null.
	 */
	public Image loadImageIfNeeded(String file) {

		Image img = null;

		try {
			if (!images.containsKey(Resources.graphicsDisplayDir + file)) {
				Image img2 = Image.createImage(Resources.graphicsDisplayDir
						+ file);
				images.put(Resources.graphicsDisplayDir + file, img2);
			}
			img = images.get(Resources.graphicsDisplayDir + file);
		} catch (Exception e) {

			System.out.println("Error loading Image if needed: " + file);
		}
		return img;
	}

	/**
	 * Preconditions: krv must already be loaded, which any earlier three-argument loadImage call
	 * ensures. After this the images field is null, so this instance must not be used for cached
	 * loads again.
	 */
	public void resetImages() {
		int sdkVersion = Build.VERSION.SDK_INT;

		// Recycles each cached native bitmap and finalizes it before the references are dropped,
		// so bitmap memory is freed before the map is emptied.
		for (Map.Entry<String, Image> entry : images.entrySet()) {
			if (entry.getValue().getBitmap() != null) {
				entry.getValue().getBitmap().recycle();
				entry.getValue().finalizeBitmap();
			}
		}

		for (Iterator<Map.Entry<String, Image>> it = images.entrySet().iterator(); it
				.hasNext();) {
			Map.Entry<String, Image> entry = it.next();
			it.remove();
		}
		images.clear();

		images = null;

		// krv is recycled only when it still holds a bitmap, but finalizeBitmap is called in
		// either case.
		if (krv.getBitmap() != null) {
			krv.getBitmap().recycle();
		}
		krv.finalizeBitmap();

		krv = null;
		System.gc();
	}

	int cnt = 0;

	@Override
	public Image[] loadImage(String file, int idx, int fg) {
		boolean rotate = false;
		Image[] result = null;
		Image image = null;
		// Loaded before any branch, so even the first request for an unrelated animation loads
		// krv; resetImages depends on this.
		if (krv == null) {
			krv = loadImage("krv.png");
		}
		// Hero frames 0 to 2: loadingGraphicsFor 0 uses level 1, and 1, 2 and 3 use the shop level
		// of currentWeapons[0], [3] and [5] plus one. Example: getLevelOfItem returns 2 for frame
		// 0, giving "hero_1_level3.png". Any other loadingGraphicsFor leaves image null.
		if (file.equals(Resources.graphicsDisplayDir + "hero.anu"))
		{
			if (idx == 0) {
				if (ScreenGame.getInstance().loadingGraphicsFor == 0) {
					image = loadImageIfNeeded("hero_1_level1.png");
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 1) {
					image = loadImageIfNeeded("hero_1_level"
							+ ((MainCanvas.getInstance().shopController
									.getLevelOfItem(MainCanvas.getInstance().shopController.currentWeapons[0])) + 1)
							+ ".png");
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 2) {
					image = loadImageIfNeeded("hero_1_level"
							+ ((MainCanvas.getInstance().shopController
									.getLevelOfItem(MainCanvas.getInstance().shopController.currentWeapons[3])) + 1)
							+ ".png");
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 3) {
					image = loadImageIfNeeded("hero_1_level"
							+ ((MainCanvas.getInstance().shopController
									.getLevelOfItem(MainCanvas.getInstance().shopController.currentWeapons[5])) + 1)
							+ ".png");
				}
				rotate = true;
			} else if (idx == 1) {
				if (ScreenGame.getInstance().loadingGraphicsFor == 0) {
					image = loadImageIfNeeded("hero_2_level1.png");
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 1) {
					image = loadImageIfNeeded("hero_2_level"
							+ ((MainCanvas.getInstance().shopController
									.getLevelOfItem(MainCanvas.getInstance().shopController.currentWeapons[0])) + 1)
							+ ".png");
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 2) {
					image = loadImageIfNeeded("hero_2_level"
							+ ((MainCanvas.getInstance().shopController
									.getLevelOfItem(MainCanvas.getInstance().shopController.currentWeapons[3])) + 1)
							+ ".png");
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 3) {
					image = loadImageIfNeeded("hero_2_level"
							+ ((MainCanvas.getInstance().shopController
									.getLevelOfItem(MainCanvas.getInstance().shopController.currentWeapons[5])) + 1)
							+ ".png");
				}
				rotate = true;

				// Runs for every loadingGraphicsFor. Ranges 0 to 2 take the width of the hero_2
				// sprite just loaded, and ranges 3 to 8 take the full screen width.
				WeaponsData.weaponsRange[0] = image.getWidth();
				WeaponsData.weaponsRange[2] = image.getWidth();
				WeaponsData.weaponsRange[1] = image.getWidth();

				WeaponsData.weaponsRange[3] = MainCanvas.WIDTH;
				WeaponsData.weaponsRange[5] = MainCanvas.WIDTH;
				WeaponsData.weaponsRange[7] = MainCanvas.WIDTH;
				WeaponsData.weaponsRange[8] = MainCanvas.WIDTH;
				WeaponsData.weaponsRange[6] = MainCanvas.WIDTH;
				WeaponsData.weaponsRange[4] = MainCanvas.WIDTH;

			} else if (idx == 2) {
				if (ScreenGame.getInstance().loadingGraphicsFor == 0) {
					image = loadImageIfNeeded("hero_3_level1.png");
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 1) {
					image = loadImageIfNeeded("hero_3_level"
							+ ((MainCanvas.getInstance().shopController
									.getLevelOfItem(MainCanvas.getInstance().shopController.currentWeapons[0])) + 1)
							+ ".png");
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 2) {
					image = loadImageIfNeeded("hero_3_level"
							+ ((MainCanvas.getInstance().shopController
									.getLevelOfItem(MainCanvas.getInstance().shopController.currentWeapons[3])) + 1)
							+ ".png");
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 3) {
					image = loadImageIfNeeded("hero_3_level"
							+ ((MainCanvas.getInstance().shopController
									.getLevelOfItem(MainCanvas.getInstance().shopController.currentWeapons[5])) + 1)
							+ ".png");
				}
				rotate = true;
			} else if (idx == 3) {
				// For the main hero, head variation 4 is used only when
				// getWeaponsUpgradedThreeTimes returns exactly 9; otherwise variation 1. Any
				// exception in this block is swallowed, so heroHeight only grows when the image
				// loads.
				if (ScreenGame.getInstance().loadingGraphicsFor == 0) {

					try {

						if (MainCanvas.getInstance().achivsController
								.getWeaponsUpgradedThreeTimes() == 9) {
							image = loadImageIfNeeded(ScreenGame
									.getHeroSpriteWithHeadVariation(4));
						} else {
							image = loadImageIfNeeded(ScreenGame
									.getHeroSpriteWithHeadVariation(1));
						}
						rotate = true;
						heroHeight += image.getHeight();
					} catch (Exception e) {

					}

				} else if (ScreenGame.getInstance().loadingGraphicsFor == 1) {
					// For loadingGraphicsFor 1 to 3, frames 3 and 4 use the pomocnik sprite whose
					// number equals loadingGraphicsFor.
					image = loadImageIfNeeded("pomocnik1_4.png");
					rotate = true;
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 2) {
					image = loadImageIfNeeded("pomocnik2_4.png");
					rotate = true;
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 3) {
					image = loadImageIfNeeded("pomocnik3_4.png");
					rotate = true;
				}
			} else if (idx == 4) {
				if (ScreenGame.getInstance().loadingGraphicsFor == 0) {
					image = loadImageIfNeeded("hero_5.png");
					rotate = true;
					// Adds the full height plus half of it by shift. Example: height 30 adds 30 +
					// 15 = 45.
					heroHeight += image.getHeight();
					heroHeight += image.getHeight() >> 1;
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 1) {
					image = loadImageIfNeeded("pomocnik1_5.png");
					rotate = true;
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 2) {
					image = loadImageIfNeeded("pomocnik2_5.png");
					rotate = true;
				} else if (ScreenGame.getInstance().loadingGraphicsFor == 3) {
					image = loadImageIfNeeded("pomocnik3_5.png");
					rotate = true;
				}
			} else if (idx == 5) {
				image = krv;
				rotate = true;
			}

		} else if (file.equals(Resources.graphicsDisplayDir + "drevorubac.anu")) {
			if (idx == 0) {
				image = loadImage("drevorubac_1.png");
				rotate = true;
				Enemy.withoutHeadOffset[3] = image.getHeight() >> 1;
			} else if (idx == 1) {
				image = loadImage("drevorubac_2.png");
				rotate = true;
			} else if (idx == 2) {
				image = loadImage("drevorubac_3.png");
				rotate = true;
			} else if (idx == 3) {
				image = loadImage("drevorubac_4.png");
				rotate = true;
			} else if (idx == 4) {
				image = loadImage("drevorubac_5.png");
				rotate = true;
				Enemy.ENEMY4_ATTACKING_RANGE = image.getWidth();
			}
		} else if (file.equals(Resources.graphicsDisplayDir + "ropusiak.anu")) {
			if (idx == 0) {
				image = loadImage("ropusiak_3.png");
				rotate = true;
			} else if (idx == 1) {
				image = loadImage("ropusiak_4.png");
				rotate = true;
			} else if (idx == 2) {
				image = loadImage("ropusiak_5.png");
				rotate = true;
				Enemy.ENEMY4_ATTACKING_RANGE = image.getWidth();
			} else if (idx == 3) {
				image = loadImage("ropusiak_1.png");
				rotate = true;
				Enemy.withoutHeadOffset[3] = image.getHeight() >> 1;
			} else if (idx == 4) {
				image = loadImage("ropusiak_2.png");
				rotate = true;
			}
		} else if (file.equals(Resources.graphicsDisplayDir + "sliz.anu")) {
			if (idx == 0) {
				image = loadImage("krv_ropusiak.png");
				rotate = true;
			}
		} else if (file.equals(Resources.graphicsDisplayDir + "indian.anu")) {
			if (idx == 0) {
				image = loadImage("indian_1.png");
				rotate = true;
			} else if (idx == 1) {
				image = loadImage("indian_2.png");
				rotate = true;
				Enemy.withoutHeadOffset[2] = image.getHeight();
			} else if (idx == 2) {
				image = loadImage("indian_3.png");
				rotate = true;
				// The range is a quarter of the width plus 4. Example: width 200 gives 50 + 4 =
				// 54.
				Enemy.ENEMY3_ATTACKING_RANGE = (image.getWidth() / 4) + 4;
			}
		} else if (file.equals(Resources.graphicsDisplayDir + "indian_sivy.anu")) {
			if (idx == 0) {
				image = loadImage("indian_sivy_2.png");
				rotate = true;
				Enemy.withoutHeadOffset[2] = image.getHeight();
			} else if (idx == 1) {
				image = loadImage("indian_sivy_3.png");
				rotate = true;
				Enemy.ENEMY3_ATTACKING_RANGE = (image.getWidth() / 4) + 4;
			} else if (idx == 2) {
				image = loadImage("indian_sivy_1.png");
				rotate = true;
			}
		} else if (file.equals(Resources.graphicsDisplayDir + "kazatel.anu")) {
			if (idx == 0) {
				image = loadImage("kazatel_1.png");
				rotate = true;
				Enemy.withoutHeadOffset[4] = image.getHeight();
			} else if (idx == 1) {
				image = loadImage("kazatel_2.png");
				rotate = true;
			} else if (idx == 2) {
				image = loadImage("kazatel_3.png");
				rotate = true;
			} else if (idx == 3) {
				image = loadImage("kazatel_4.png");
				rotate = true;
			} else if (idx == 4) {
				image = loadImage("kazatel_5.png");
				rotate = true;
			} else if (idx == 5) {
				image = loadImage("kazatel_6.png");
				rotate = true;
			} else if (idx == 6) {
				image = loadImage("kazatel_7.png");
				rotate = true;
				Enemy.ENEMY5_ATTACKING_RANGE = image.getWidth();
			}

		} else if (file.equals(Resources.graphicsDisplayDir + "zaklinac.anu")) {
			if (idx == 0) {
				image = loadImage("zaklinac_3.png");
				rotate = true;
			} else if (idx == 1) {
				image = loadImage("zaklinac_4.png");
				rotate = true;
			} else if (idx == 2) {
				image = loadImage("zaklinac_5.png");
				rotate = true;
			} else if (idx == 3) {
				image = loadImage("zaklinac_6.png");
				rotate = true;
			} else if (idx == 4) {
				image = loadImage("zaklinac_7.png");
				rotate = true;
				Enemy.ENEMY5_ATTACKING_RANGE = image.getWidth();
			} else if (idx == 5) {
				image = loadImage("zaklinac_1.png");
				rotate = true;
				Enemy.withoutHeadOffset[4] = image.getHeight();
			} else if (idx == 6) {
				image = loadImage("zaklinac_2.png");
				rotate = true;
			} else if (idx == 7) {
				image = loadImage("zaklinac_8.png");
				rotate = true;
			} else if (idx == 8) {
				image = loadImage("zaklinac_9.png");
				rotate = true;
			}

		} else if (file.equals(Resources.graphicsDisplayDir + "mozog.anu")) {
			// Underground levels switch the file prefix, so the same frame index loads
			// "mozog_sivy_N.png" instead of "mozog_N.png".
			String path = "mozog_";
			if (ScreenGame.isUnderground()) {
				path = "mozog_sivy_";
			}

			if (idx == 0) {
				image = loadImage(path + "1.png");
				rotate = true;
				Enemy.withoutHeadOffset[0] = image.getHeight() >> 1;
			} else if (idx == 1) {
				image = loadImage(path + "2.png");
				rotate = true;
			} else if (idx == 2) {
				image = loadImage(path + "3.png");
				rotate = true;
			} else if (idx == 3) {
				image = loadImage(path + "4.png");
				rotate = true;
			} else if (idx == 4) {
				image = loadImage(path + "5.png");
				rotate = true;
			} else if (idx == 5) {
				image = loadImage(path + "6.png");
				rotate = true;
				// Example: a 90-pixel-wide frame gives an attacking range of 30.
				Enemy.ENEMY1_ATTACKING_RANGE = image.getWidth() / 3;
			} else if (idx == 6) {
				image = loadImage(path + "7.png");
				rotate = true;
			}

		} else if (file.equals(Resources.graphicsDisplayDir + "zena.anu")) {
			if (idx == 0) {
				image = loadImage("zena_1.png");
				rotate = true;
			} else if (idx == 1) {
				image = loadImage("zena_2.png");
				rotate = true;
				Enemy.withoutHeadOffset[1] = image.getHeight();
			} else if (idx == 2) {
				image = loadImage("zena_3.png");
				rotate = true;
			} else if (idx == 3) {
				image = loadImage("zena_4.png");
				rotate = true;
			} else if (idx == 4) {
				image = loadImage("zena_5.png");
				rotate = true;
			} else if (idx == 5) {
				image = loadImage("zena_6.png");
				rotate = true;
			} else if (idx == 6) {
				image = loadImage("zena_7.png");
				rotate = true;
				Enemy.ENEMY2_ATTACKING_RANGE = image.getWidth();
			} else if (idx == 7) {
				image = loadImage("zena_8.png");
				rotate = true;
			}

		} else if (file.equals(Resources.graphicsDisplayDir + "zena_siva.anu")) {
			if (idx == 0) {
				image = loadImage("zena_siva_3.png");
				rotate = true;
			} else if (idx == 1) {
				image = loadImage("zena_siva_4.png");
				rotate = true;
			} else if (idx == 2) {
				image = loadImage("zena_siva_5.png");
				rotate = true;
			} else if (idx == 3) {
				image = loadImage("zena_siva_6.png");
				rotate = true;
			} else if (idx == 4) {
				image = loadImage("zena_siva_7.png");
				rotate = true;
				Enemy.ENEMY2_ATTACKING_RANGE = image.getWidth();
			} else if (idx == 5) {
				image = loadImage("zena_siva_8.png");
				rotate = true;
			} else if (idx == 6) {
				image = loadImage("zena_siva_1.png");
				rotate = true;
			} else if (idx == 7) {
				image = loadImage("zena_siva_2.png");
				rotate = true;
				Enemy.withoutHeadOffset[1] = image.getHeight();
			}

		} else if (file
				.equals(Resources.graphicsDisplayDir + "particle_krv.anu")) {
			if (idx == 0) {
				image = krv;
				rotate = true;

			}
		} else if (file.equals(Resources.graphicsDisplayDir + "vybuch.anu")) {
			// Cached, and rotate stays false, so the result never carries a rotated copy.
			if (idx == 0) {
				image = loadImageIfNeeded("vybuch1.png");
				rotate = false;
				vybuchH = image.getHeight();
			} else if (idx == 1) {
				image = loadImageIfNeeded("vybuch2.png");
				rotate = false;
			}
		} else if (file
				.equals(Resources.graphicsDisplayDir + "hviezdicky.anu")) {
			if (idx == 0) {
				image = loadImage("hviezdicky.png");
			}
		} else if (file.equals(Resources.graphicsDisplayDir + "boss.anu")) {

			// Set before the index checks, so every boss frame asks for a rotated copy.
			rotate = true;
			// Frames 0, 12 and 15 use the same files in both places. Frames 1 and 2 pick cave,
			// night or day variants. Frames 3 to 11, 13 and 14 pick a body set: the "3" set
			// underground, and on the surface the plain set below level 20 and the "2" set from
			// level 20 up. Example: level 19, frame 3 gives "hlava1.png"; level 20 gives
			// "hlava2_1.png".
			if (ScreenGame.isUnderground()) {
				if (idx == 0) {
					image = loadImageIfNeeded("creva.png");
				} else if (idx == 1) {
					image = loadImageIfNeeded("diera1_jaskyna.png");
				} else if (idx == 2) {
					image = loadImageIfNeeded("diera2_jaskyna.png");
				}

				if (idx == 12) {
					image = loadImageIfNeeded("krv_boss.png");
				}
				if (idx == 15) {
					image = loadImageIfNeeded("krv2_boss.png");
				}
				if (idx == 3) {
					image = loadImageIfNeeded("hlava3_1.png");
				} else if (idx == 4) {
					image = loadImageIfNeeded("hlava3_2.png");
				} else if (idx == 5) {
					image = loadImageIfNeeded("ruka_lava3_1.png");
				} else if (idx == 6) {
					image = loadImageIfNeeded("ruka_lava3_2.png");
				} else if (idx == 7) {
					image = loadImageIfNeeded("ruka_lava3_3.png");
				} else if (idx == 8) {
					image = loadImageIfNeeded("ruka_prava3_1.png");
				} else if (idx == 9) {
					image = loadImageIfNeeded("ruka_prava3_2.png");
				} else if (idx == 10) {
					image = loadImageIfNeeded("ruka_prava3_3.png");
				} else if (idx == 11) {
					image = loadImageIfNeeded("trup3.png");
				} else if (idx == 13) {
					image = loadImageIfNeeded("hlava3_3.png");
				} else if (idx == 14) {
					image = loadImageIfNeeded("hlava3_4.png");

				}

			} else {
				if (idx == 0) {
					image = loadImageIfNeeded("creva.png");
				} else if (idx == 1) {
					if (Levels.isNight()) {
						image = loadImageIfNeeded("diera1_noc.png");
					} else {
						image = loadImageIfNeeded("diera1.png");
					}

				} else if (idx == 2) {
					if (Levels.isNight()) {
						image = loadImageIfNeeded("diera2_noc.png");
					} else {
						image = loadImageIfNeeded("diera2.png");
					}

				}

				if (idx == 12) {
					image = loadImageIfNeeded("krv_boss.png");
				}
				if (idx == 15) {
					image = loadImageIfNeeded("krv2_boss.png");
				}

				if (Levels.currentLevel < 20) {
					if (idx == 3) {
						image = loadImageIfNeeded("hlava1.png");
					} else if (idx == 4) {
						image = loadImageIfNeeded("hlava2.png");
					} else if (idx == 5) {
						image = loadImageIfNeeded("ruka_lava_1.png");
					} else if (idx == 6) {
						image = loadImageIfNeeded("ruka_lava_2.png");
					} else if (idx == 7) {
						image = loadImageIfNeeded("ruka_lava_3.png");
					} else if (idx == 8) {
						image = loadImageIfNeeded("ruka_prava_1.png");
					} else if (idx == 9) {
						image = loadImageIfNeeded("ruka_prava_2.png");
					} else if (idx == 10) {
						image = loadImageIfNeeded("ruka_prava_3.png");
					} else if (idx == 11) {
						image = loadImageIfNeeded("trup.png");
					} else if (idx == 13) {
						image = loadImageIfNeeded("hlava3.png");
					} else if (idx == 14) {
						image = loadImageIfNeeded("hlava4.png");

					}
				} else {
					if (idx == 3) {
						image = loadImageIfNeeded("hlava2_1.png");
					} else if (idx == 4) {
						image = loadImageIfNeeded("hlava2_2.png");
					} else if (idx == 5) {
						image = loadImageIfNeeded("ruka_lava2_1.png");
					} else if (idx == 6) {
						image = loadImageIfNeeded("ruka_lava2_2.png");
					} else if (idx == 7) {
						image = loadImageIfNeeded("ruka_lava2_3.png");
					} else if (idx == 8) {
						image = loadImageIfNeeded("ruka_prava2_1.png");
					} else if (idx == 9) {
						image = loadImageIfNeeded("ruka_prava2_2.png");
					} else if (idx == 10) {
						image = loadImageIfNeeded("ruka_prava2_3.png");
					} else if (idx == 11) {
						image = loadImageIfNeeded("trup2.png");
					} else if (idx == 13) {
						image = loadImageIfNeeded("hlava2_3.png");
					} else if (idx == 14) {
						image = loadImageIfNeeded("hlava2_4.png");

					}
				}

			}
		} else if (file.equals(Resources.graphicsDisplayDir + "boss_prach.anu")) {
			// Every frame index of boss_prach.anu gets the same cached image.
			rotate = true;
			image = loadImageIfNeeded("prach.png");
		} else if (file.equals(Resources.graphicsDisplayDir + "hero_map.anu")) {
			// Map hero frames are loaded uncached and without rotation.
			if (idx == 0) {
				image = loadImage("hero_1_map.png");
			} else if (idx == 1) {
				image = loadImage("hero_2_map.png");
			} else if (idx == 2) {
				image = loadImage("hero_3_map.png");
			} else if (idx == 3) {
				image = loadImage("hero_4_map.png");
			} else if (idx == 4) {
				image = loadImage("hero_5_map.png");
			}
		}

		// Returns the image with an empty second slot, never a rotated copy.
		if (file.equals(Resources.graphicsDisplayDir + "hviezdicky.anu")) {
			if (idx == 0) {
				image = loadImage("hviezdicky.png");
			}
			result = new Image[] { image, null };
		} else if (file.equals(Resources.graphicsDisplayDir + "hero.anu")
				&& idx != 4 && idx != 5
				&& ScreenGame.getInstance().loadingGraphicsFor == 0) {
			ScreenGame.getInstance().weaponsUpgradeImages[idx][0][0] = image;
			if (InlogicMidletActivity.isDeviceWithGoodMemory()) {
				ScreenGame.getInstance().weaponsUpgradeImages[idx][0][1] = Tools
						.createRGBRotatedImage(image, 1);
			}

			result = ScreenGame.getInstance().weaponsUpgradeImages[idx][0];

		} else if (file.equals(Resources.graphicsDisplayDir + "voz.anu")) {
			if (idx == 0) {
				result = ScreenGame.getInstance().weaponsUpgradeImages[0][0];
			} else if (idx == 1) {
				result = ScreenGame.getInstance().weaponsUpgradeImages[1][0];
			} else {
				result = ScreenGame.getInstance().characterData.imageVector
						.elementAt(4);
			}

		} else {
			// Default pair: the second slot holds a rotated copy only when the frame set rotate
			// and the device has good memory; otherwise it is null, and callers must allow for
			// that.
			if (!rotate || !InlogicMidletActivity.isDeviceWithGoodMemory()) {
				result = new Image[] { image, null };
			} else {
				result = new Image[] { image,
						Tools.createRGBRotatedImage(image, 1) };
			}

		}

		return result;

	}

	@Override
	public Image[] loadImageClip(String file, int idx, int fg, int clipX,
			int clipY, int clipW, int clipH) {
		return null;
	}
}
