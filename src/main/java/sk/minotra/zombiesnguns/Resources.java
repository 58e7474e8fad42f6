/*
 * Central registry and loader for the game's bitmaps, sprite sheets, bitmap fonts and text
 * bundles, each addressed by an int constant declared here. Each load method maps a constant to an
 * asset name, builds a path from graphicsDisplayDir or langDir, and stores the result in the
 * matching static array slot; images, sprites and fonts skip a slot that is already filled. The
 * free methods empty a slot again, recycling image bitmaps first, so a later load rebuilds it from
 * disk. Paths are assembled at load time, so initGraphicsDirs and initLangDirs must run before the
 * loads they should affect. A failed image read does not throw: createImage logs when
 * MainCanvas.showTrace is set and returns null, which leaves the slot empty.
 */
package sk.minotra.zombiesnguns;

import android.graphics.Bitmap;
import android.os.Build;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.zombiesnguns.graphics.GFont;
import sk.minotra.zombiesnguns.text.ResourceBundle;

/**
 * Every member is static, so the arrays below act as one process-wide cache shared by all screens.
 * A slot filled by one screen is seen by every other, and any caller can free it, so code that
 * frees a slot must know no other screen still draws from it.
 */
public class Resources {

	/**
	 * Image ids index resImgs, resImgsW and resImgsH and must stay below TOTAL_IMGS. They are
	 * neither contiguous nor grouped by family, so the members of a set such as IMG_RUMCAJS_0 to
	 * _4 cannot be reached by adding an offset to the first id; each one has to be named.
	 */
	public static final int IMG_SPLASH = 0;
	public static final int IMG_INLOGIC_LOGO = 1;
	public static final int IMG_ROTATE = 2;

	// jazyky
	public static final int IMG_LANG_EN = 3;
	public static final int IMG_LANG_DE = 4;
	public static final int IMG_LANG_FR = 5;
	public static final int IMG_LANG_IT = 6;
	public static final int IMG_LANG_ES = 7;
	public static final int IMG_LANG_PT = 8;
	public static final int IMG_LANG_RU = 9;
	public static final int IMG_LANG_SK = 10;

	public static final int IMG_PLAYER = 11;
	public static final int IMG_SELECTOR = 12;

	public static final int IMG_PODKLAD_1 = 13;
	public static final int IMG_PROSTREDIE_1 = 14;
	public static final int IMG_PROSTREDIE_2 = 15;
	public static final int IMG_LEVEL_LOCKED = 16;
	public static final int IMG_PERFORATED_BG = 19;

	public static final int IMG_HUD = 20;

	// decor
	public static final int IMG_DECOR_DEN_1 = 22;
	public static final int IMG_DECOR_DEN_2 = 23;
	public static final int IMG_DECOR_DEN_3 = 24;
	public static final int IMG_DECOR_DEN_4 = 25;
	public static final int IMG_DECOR_DEN_5 = 26;
	public static final int IMG_DECOR_DEN_6 = 27;
	public static final int IMG_DECOR_DEN_7 = 28;
	public static final int IMG_DECOR_DEN_8 = 29;
	public static final int IMG_DECOR_DEN_9 = 30;
	public static final int IMG_DECOR_DEN_10 = 31;
	public static final int IMG_DECOR_DEN_11 = 32;
	public static final int IMG_DECOR_DEN_12 = 33;
	public static final int IMG_DECOR_DEN_13 = 34;
	public static final int IMG_DECOR_DEN_14 = 35;
	public static final int IMG_DECOR_DEN_15 = 36;
	public static final int IMG_DECOR_DEN_16 = 37;
	public static final int IMG_DECOR_DEN_17 = 38;
	public static final int IMG_DECOR_DEN_18 = 39;
	public static final int IMG_DECOR_NOC_1 = 40;
	public static final int IMG_DECOR_NOC_2 = 41;
	public static final int IMG_DECOR_NOC_3 = 42;
	public static final int IMG_DECOR_NOC_4 = 43;
	public static final int IMG_DECOR_NOC_5 = 44;
	public static final int IMG_DECOR_NOC_6 = 45;
	public static final int IMG_DECOR_NOC_7 = 46;
	public static final int IMG_DECOR_NOC_8 = 47;
	public static final int IMG_DECOR_NOC_9 = 48;
	public static final int IMG_DECOR_NOC_10 = 49;
	public static final int IMG_DECOR_NOC_11 = 50;
	public static final int IMG_DECOR_NOC_12 = 51;
	public static final int IMG_DECOR_NOC_13 = 52;
	public static final int IMG_DECOR_NOC_14 = 53;
	public static final int IMG_DECOR_NOC_15 = 54;
	public static final int IMG_DECOR_NOC_16 = 55;
	public static final int IMG_DECOR_NOC_17 = 56;
	public static final int IMG_DECOR_NOC_18 = 57;

	// backgrounds
	public static final int IMG_POZADIE_DEN = 58;
	public static final int IMG_POZADIE_NOC = 59;
	public static final int IMG_POZADIE_HORY_DEN = 60;
	public static final int IMG_POZADIE_HORY_NOC = 61;
	public static final int IMG_ZEM_DEN = 62;
	public static final int IMG_ZEM_NOC = 63;
	public static final int IMG_OBLOHA_DEN = 64;
	public static final int IMG_OBLOHA_NOC = 65;

	public static final int IMG_PACK_LOCKED = 66;

	public static final int IMG_SIPKA_DEN = 67;
	public static final int IMG_SIPKA_NOC = 68;
	public static final int IMG_TIEN_DEN = 69;
	public static final int IMG_TIEN_NOC = 70;
	/**
	 * Although private, this id still has a case in loadImage (ksicht_1), so only code inside this
	 * class can request that slot by name.
	 */
	private static final int IMG_KSICHT_HRAC = 71;
	public static final int IMG_KSICHT_FARMAR = 72;
	public static final int IMG_KSICHT_KOCIS = 73;
	public static final int IMG_KSICHT_ZBRANIAR = 74;
	public static final int IMG_KSICHT_SESTRA = 75;
	public static final int IMG_WEAPON_CRATE_DEN = 76;
	public static final int IMG_AMMO_BOX_DEN = 77;
	public static final int IMG_WEAPON_CRATE_NOC = 78;
	public static final int IMG_AMMO_BOX_NOC = 79;
	public static final int IMG_FONTANKA_NOC = 80;
	public static final int IMG_STUDNA_DEN = 81;
	public static final int IMG_ZENSKA = 82;
	public static final int IMG_JASKYNA_LAVA_NOC = 83;
	public static final int IMG_JASKYNA_PRAVA_NOC = 84;
	
	public static final int IMG_TOUCH_LEFT_1 = 86;
	public static final int IMG_TOUCH_RIGHT_1 = 87;
	public static final int IMG_TOUCH_JUMP_LEFT_1 = 88;
	public static final int IMG_TOUCH_FIRE_1 = 89;

	public static final int IMG_TOUCH_LEFT_2 = 90;
	public static final int IMG_TOUCH_RIGHT_2 = 91;
	public static final int IMG_TOUCH_JUMP_LEFT_2 = 92;
	public static final int IMG_TOUCH_FIRE_2 = 93;
	public static final int IMG_MAIN_MENU_GUN = 94;
	public static final int IMG_UPGRADE_ARROW = 95;
	public static final int IMG_CONSUMABLES_GRAY_BUTTON = 96;
	public static final int IMG_CONSUMABLES_ORANGE_BUTTON = 97;
	
	// konzumpcion tovar
	public static final int IMG_ADRENALIN_0 = 101;
	public static final int IMG_ADRENALIN_1 = 102;
	public static final int IMG_ADRENALIN_2 = 103;
	public static final int IMG_ADRENALIN_3 = 104;
	public static final int IMG_ADRENALIN_4 = 105;
	public static final int IMG_BARMAN = 106;
	public static final int IMG_FAJKA = 107;
	/**
	 * RUMCAJS_0 is 221 while _1 to _4 are 112 to 115. PALICA, PISTOL, DVOJPISTOL, PUSKA, SEKERA,
	 * TEQUILA and KAKTUS follow the same pattern, with their _0 ids in the 217 to 225 range, away
	 * from the rest of their set.
	 */
	public static final int IMG_RUMCAJS_0 = 221;
	public static final int IMG_RUMCAJS_1 = 112;
	public static final int IMG_RUMCAJS_2 = 113;
	public static final int IMG_RUMCAJS_3 = 114;
	public static final int IMG_RUMCAJS_4 = 115;
	public static final int IMG_KRIZIK = 116;
	public static final int IMG_LEKARNICKA_0 = 117;
	public static final int IMG_LEKARNICKA_1 = 118;
	public static final int IMG_LEKARNICKA_2 = 119;
	public static final int IMG_LEKARNICKA_3 = 120;
	public static final int IMG_LEKARNICKA_4 = 121;
	public static final int IMG_MESEC_0 = 122;
	public static final int IMG_MESEC_1 = 123;
	public static final int IMG_MESEC_2 = 124;
	public static final int IMG_MESEC_3 = 125;
	public static final int IMG_MESEC_4 = 126;
	public static final int IMG_NABOJE_0 = 127;
	public static final int IMG_NABOJE_1 = 128;
	public static final int IMG_NABOJE_2 = 129;
	public static final int IMG_NABOJE_3 = 130;
	public static final int IMG_NABOJE_4 = 131;
	public static final int IMG_PALICA_0 = 217;
	public static final int IMG_PALICA_1 = 132;
	public static final int IMG_PALICA_2 = 133;
	public static final int IMG_PALICA_3 = 134;
	public static final int IMG_PALICA_4 = 135;
	public static final int IMG_PISTOL_0 = 220;
	public static final int IMG_PISTOL_1 = 136;
	public static final int IMG_PISTOL_2 = 137;
	public static final int IMG_PISTOL_3 = 138;
	public static final int IMG_PISTOL_4 = 139;
	
	public static final int IMG_DVOJPISTOL_0 = 224;
	public static final int IMG_DVOJPISTOL_1 = 140;
	public static final int IMG_DVOJPISTOL_2 = 141;
	public static final int IMG_DVOJPISTOL_3 = 142;
	public static final int IMG_DVOJPISTOL_4 = 143;

	// plus
	public static final int IMG_PLUS = 144;
	
	// exkluz
	public static final int IMG_POMOCNICI_0 = 146;
	public static final int IMG_POMOCNICI_1 = 147;
	public static final int IMG_POMOCNICI_2 = 148;
	public static final int IMG_POMOCNICI_3 = 149;
	public static final int IMG_PUSKA_0 = 222;
	public static final int IMG_PUSKA_1 = 150;
	public static final int IMG_PUSKA_2 = 151;
	public static final int IMG_PUSKA_3 = 152;
	public static final int IMG_PUSKA_4 = 153;
	public static final int IMG_SEKERA_0 = 219;
	public static final int IMG_SEKERA_1 = 154;
	public static final int IMG_SEKERA_2 = 155;
	public static final int IMG_SEKERA_3 = 156;
	public static final int IMG_SEKERA_4 = 157;
	public static final int IMG_SIPKA_ZBRANE  = 158;
	public static final int IMG_TEQUILA_0  = 225;
	public static final int IMG_TEQUILA_1 = 159;
	public static final int IMG_TEQUILA_2 = 160;
	public static final int IMG_TEQUILA_3 = 161;
	public static final int IMG_TEQUILA_4 = 162;
	
	public static final int IMG_POMOCNICI_VOZ_0 = 163;
	public static final int IMG_POMOCNICI_VOZ_1 = 164;
	public static final int IMG_POMOCNICI_VOZ_2 = 165;
	
	public static final int IMG_ZBRANE = 166;
	public static final int IMG_ZBRANIAR = 167;
	
	public static final int IMG_KLADKA_SHOP = 168;
	
	public static final int IMG_ROTACNAK_1 = 169;
	public static final int IMG_ROTACNAK_2 = 170;
	public static final int IMG_ROTACNAK_3 = 171;
	public static final int IMG_ROTACNAK_4 = 172;

	public static final int IMG_PLUS_COINS_2 = 173;
	public static final int IMG_COINS = 174;
	
	public static final int IMG_SIPKA_OBCHOD = 175;
	
	// shop
	public static final int IMG_POMOCNICI_SHOP_1 = 176;
	public static final int IMG_POMOCNICI_SHOP_2 = 177;
	public static final int IMG_POMOCNICI_SHOP_3 = 178;
	
	public static final int IMG_NABOJE_SHOP_1 = 179;
	public static final int IMG_NABOJE_SHOP_2 = 180;
	public static final int IMG_NABOJE_SHOP_3 = 181;
	public static final int IMG_NABOJE_SHOP_4 = 182;
	
	public static final int IMG_MESEC_SHOP_1 = 183;
	public static final int IMG_MESEC_SHOP_2 = 184;
	public static final int IMG_MESEC_SHOP_3 = 185;
	public static final int IMG_MESEC_SHOP_4 = 186;
	
	public static final int IMG_POMOCNICI_VOZ_SHOP_1 = 187;
	public static final int IMG_POMOCNICI_VOZ_SHOP_2 = 188;
	
	public static final int IMG_LEKARNICKA_SHOP_1 = 189;
	public static final int IMG_LEKARNICKA_SHOP_2 = 190;
	public static final int IMG_LEKARNICKA_SHOP_3 = 191;
	public static final int IMG_LEKARNICKA_SHOP_4 = 192;
	
	public static final int IMG_ADRENALIN_SHOP_1 = 193;
	public static final int IMG_ADRENALIN_SHOP_2 = 194;
	public static final int IMG_ADRENALIN_SHOP_3 = 195;
	public static final int IMG_ADRENALIN_SHOP_4 = 196;
	
	public static final int IMG_LEKARKA = 197;
	public static final int IMG_VOZ_DEN = 198;
	public static final int IMG_VOZ_NOC = 199;
	
	public static final int IMG_KSICHT_FARMACEUTKA = 200;
	public static final int IMG_SPEC_ZBRANIAR = 201;
	public static final int IMG_SPEC_FARMAR = 202;
	public static final int IMG_TOUCH_JUMP_RIGHT_1 = 203;
	public static final int IMG_TOUCH_JUMP_RIGHT_2 = 204;
	public static final int IMG_ZBRANE_2  = 205;
	
	public static final int IMG_HVIEZDICKA_ON = 206;
	public static final int IMG_HVIEZDICKA_OFF = 207;
	
	// oci
	public static final int IMG_OCI_BARMAN = 208;
	public static final int IMG_OCI_ZBRANIAR = 209;
	public static final int IMG_OCI_LEKARKA = 210;
	public static final int IMG_OCI_SERIF = 211;
	public static final int IMG_OCI_HOSTESKA = 212;
	
	public static final int IMG_SERIF = 213;
	public static final int IMG_ZOMBIE_TIEN = 214;
	public static final int IMG_PATTERN = 215;
	
	public static final int IMG_HOSTESKA =  216;
	
	public static final int IMG_KAKTUS_0 =  218;
	/**
	 * KAKTUS_1 to _4 take ids 108 to 111, between IMG_FAJKA (107) and IMG_RUMCAJS_1 (112), even
	 * though they are declared much further down.
	 */
	public static final int IMG_KAKTUS_1 = 108;
	public static final int IMG_KAKTUS_2 = 109;
	public static final int IMG_KAKTUS_3 = 110;
	public static final int IMG_KAKTUS_4 = 111;
	
	public static final int IMG_ROTACNAK_0 =  223;
	
	//map
	public static final int IMG_MAP_BOD1 =  226;
	public static final int IMG_MAP_BOD2 =  227;
	public static final int IMG_MAP_BOD3 =  228;
	
	public static final int IMG_MAP_CIARKY_ROVNE =  229;
	public static final int IMG_MAP_CIARKY_KRIVE_STUPAJUCE =  230;
	public static final int IMG_MAP_CIARKY_KRIVE_KLESAJUCE =  231;
	
	public static final int IMG_MAP_HORA1 =  232;
	public static final int IMG_MAP_HORA2 =  233;
	public static final int IMG_MAP_HORA3 =  234;
	public static final int IMG_MAP_HORA4 =  235;
	
	public static final int IMG_MAP_KOMPAS =  236;
	
	public static final int IMG_MAP_ICON_ADRENALIN =  237;
	public static final int IMG_MAP_ICON_BARMAN =  238;
	public static final int IMG_MAP_ICON_ZOMBIE_FARMAR =  239;
	public static final int IMG_MAP_ICON_FONTANA =  240;
	public static final int IMG_MAP_HERO =  241;
	public static final int IMG_MAP_ICON_HNIEZDO =  242;
	public static final int IMG_MAP_ICON_HOSTESKA =  243;
	public static final int IMG_MAP_ICON_ZOMBIE_INDIAN =  244;
	public static final int IMG_MAP_ICON_KAKTUS =  245;
	/**
	 * Declared among the map icons but numbered 256, after IMG_MAP_ICON_PISTOL (255). Any new map
	 * icon therefore needs its id checked against the whole list, not only against its neighbours.
	 */
	public static final int IMG_MAP_ICON_DVOJPISTOL =  256;
	
	
	public static final int IMG_MAP_ICON_RUMCAJS =  246;
	public static final int IMG_MAP_ICON_KAZATEL =  247;
	public static final int IMG_MAP_ICON_LEKARKA =  248;
	public static final int IMG_MAP_ICON_LEKARNICKA =  249;
	public static final int IMG_MAP_ICON_MESEC =  250;
	
	
	public static final int IMG_MAP_ICON_ZOMBIE_MOZOG =  251;
	public static final int IMG_MAP_ICON_NABOJE =  252;
	
	public static final int IMG_MAP_OKRAJ_LEFT =  253;
	public static final int IMG_MAP_OKRAJ_RIGHT =  254;
	
	public static final int IMG_MAP_ICON_PISTOL =  255;
	
	public static final int IMG_MAP_PODKLAD =  257;
	public static final int IMG_MAP_ICON_POMOCNIK1 =  258;
	public static final int IMG_MAP_ICON_POMOCNIK2 =  259;
	public static final int IMG_MAP_ICON_POMOCNIK3 =  260;
	public static final int IMG_MAP_ICON_PUSKA =  261;
	public static final int IMG_MAP_ICON_ROLNIK =  262;
	public static final int IMG_MAP_ICON_ROTACNAK =  263;
	public static final int IMG_MAP_ICON_SEKERA =  264;
	public static final int IMG_MAP_ICON_SERIF =  265;
	public static final int IMG_MAP_ICON_STUDNA =  266;
	public static final int IMG_MAP_ICON_TEQUILA =  267;
	public static final int IMG_MAP_ICON_TIME =  268;
	
	public static final int IMG_MAP_ICON_ZBRANIAR =  269;
	public static final int IMG_MAP_ICON_ZOMBIE_ZENA =  270;
	
	public static final int IMG_FONTANKA_DEN =  271;
	public static final int IMG_STUDNA_NOC =  272;
	public static final int IMG_MAP_ICON_ZOMBIE_BOSS =  273;
	
	public static final int IMG_MAP_ICON_DEN =  274;
	public static final int IMG_MAP_ICON_NOC =  275;
	
	public static final int IMG_ACHIEVEMENT_ICON =  276;

	public static final int IMG_SRDIECKO =  277;
	public static final int IMG_MAP_ICON_SESTRA =  278;
	public static final int IMG_MAP_ICON_VOZ =  279;
	
	public static final int IMG_KSICHT_BARMAN =  280;
	public static final int IMG_KSICHT_HOSTESKA =  281;
	public static final int IMG_KSICHT_SERIF =  282;
	public static final int IMG_JASKYNA_LAVA_DEN =  283;
	public static final int IMG_JASKYNA_PRAVA_DEN =  284;
	
	public static final int IMG_MAP_NAHROBOK_1 =  285;
	public static final int IMG_MAP_NAHROBOK_2 =  286;
	public static final int IMG_MAP_NAHROBOK_3 =  287;
	public static final int IMG_MAP_STROM_1 =  288;
	public static final int IMG_MAP_STROM_2 =  289;
	public static final int IMG_MAP_STROM_3 =  290;

	public static final int IMG_KSICHT_BOSS = 291;
	
	public static final int IMG_KLADKA_SHOP_ITEM = 292;
	
	public static final int IMG_ACHIV_NOT_COMPLETED_ICON =  293;
	
	public static final int IMG_TUT_CHODZA_UTOK = 294;
	public static final int IMG_TUT_KRABICA = 295;
	public static final int IMG_TUT_SKOK = 296;
	public static final int IMG_CONTINUE_REWARD = 297;
	
	public static final int IMG_KSICHT_HRAC_1 = 298;
	public static final int IMG_KSICHT_HRAC_2 = 299;
	public static final int IMG_KSICHT_HRAC_3 = 300;
	public static final int IMG_KSICHT_HRAC_4 = 301;
	public static final int IMG_KSICHT_HRAC_5 = 302;
	public static final int IMG_KSICHT_HRAC_6 = 303;
	public static final int IMG_KSICHT_HRAC_7 = 304;
	public static final int IMG_KSICHT_HRAC_8 = 305;
	public static final int IMG_KSICHT_HRAC_9 = 306;
	public static final int IMG_KSICHT_HRAC_10 = 307;
	public static final int IMG_KSICHT_HRAC_11 = 308;
	public static final int IMG_SRDIECKO2 = 309;
	public static final int IMG_SHERIFF_BUTTON  = 310;
	public static final int IMG_PLUS_COINS_NEW = 311;
	public static final int IMG_PLUS_COINS_PODKLAD_NEW = 312;
	public static final int IMG_PLUS_COINS_ZIARA = 313;
	public static final int IMG_FACEBOOK = 314;
	public static final int IMG_OKO = 315;
	public static final int IMG_SCROLL = 316;
	public static final int IMG_POMLCKA = 317;
	public static final int IMG_VIP_ZBRANE = 318; 
	
	public static final int IMG_ADRENALIN_0_LOCKED = 319;
	public static final int IMG_LEKARNICKA_0_LOCKED = 320;
	public static final int IMG_NABOJE_0_LOCKED= 321;
	public static final int IMG_MESEC_0_LOCKED = 322;
	public static final int IMG_POMOCNICI_0_LOCKED = 323;
	public static final int IMG_VOZ_0_LOCKED = 324;
	public static final int IMG_WEAPON_STVORCEK = 325;
	public static final int IMG_SALE_BG_SMALL = 326;
	public static final int IMG_SALE_BG_BIG = 327;
	public static final int IMG_HODINY_1 = 328;
	public static final int IMG_KAMEN_1 = 329;
	public static final int IMG_KAMEN_2 = 330;
	public static final int IMG_KAMEN_3 = 331;
	public static final int IMG_KOMIN_1 = 332;
	public static final int IMG_KOREN_1 = 333;
	public static final int IMG_KOREN_2 = 334;
	public static final int IMG_LANO_1 = 335;
	public static final int IMG_LANO_2 = 336;
	public static final int IMG_LANO_3 = 337;
	public static final int IMG_LANO_4 = 338;
	public static final int IMG_NADRZ_1 = 339;
	public static final int IMG_POZADIE_JASKYNA_1 = 340;
	public static final int IMG_POZADIE_JASKYNA_2 = 341;
	public static final int IMG_POZADIE_JASKYNA_3 = 342;
	public static final int IMG_POZADIE_JASKYNA_4 = 343;
	public static final int IMG_POZADIE_JASKYNA_5 = 344;
	public static final int IMG_REBRIK_1 = 345;
	public static final int IMG_SUD = 346;
	public static final int IMG_TRAM_1 = 347;
	public static final int IMG_ZEM_JASKYNA_3 = 348;
	public static final int IMG_KAZATEL_PROJEKTIL = 349;
	
	public static final int IMG_TIEN_JASKYNA = 350;
	public static final int IMG_PROJEKTIL = 351;
	public static final int IMG_BANICI = 352;
	public static final int IMG_PODZEMNY_VOZ = 353;
	public static final int IMG_MAP_ICON_BANICI = 354;
	public static final int IMG_MAP_ICON_STAN = 355;
	public static final int IMG_MAP_ICON_PODZEMIE = 356;
	public static final int IMG_BOSS_UTEK = 357;
	public static final int IMG_WANTED_TABULA = 358;
	public static final int IMG_WANTED_FACE = 359;
	
	
	// total images
	public static final int TOTAL_IMGS = 360;
	/**
	 * One past SPR_SKIN_BLUE (23). Slot 19 has no constant and no case in loadSprite, so it stays
	 * null.
	 */
	public static final int TOTAL_SPRS = 24;

	/**
	 * Sprite ids index resSprs, resSprsW and resSprsH. Each id must also have a case in loadSprite
	 * that names the sheet file and its grid, or loading it does nothing.
	 */
	public static final int SPR_GREEN_BUTTONS = 0;
	public static final int SPR_GREEN_PRESSED_BUTTONS = 1;
	public static final int SPR_MENU_ICONS = 2;
	public static final int SPR_PAUSE_ICONS = 3;
	public static final int SPR_ORANGE_SKIN = 4;
	public static final int SPR_SKIN_BROWN = 5;
	public static final int SPR_LEVEL_BUTTON = 6;
	public static final int SPR_LEVEL_SMALL_STAR = 7;
	public static final int SPR_LEVEL_BIG_STAR = 8;

	public static final int SPR_LOADING_DOTS = 9;
	public static final int SPR_FLAGS= 10;
	public static final int SPR_HUD_ICONS = 11;
	public static final int SPR_MENU_ICONS_PRESSED = 12;
	public static final int SPR_SKIN_BROWN_DARK = 13;
	
	public static final int SPR_SKIN_GREEN_SIMPLE_BORDER = 14;
	public static final int SPR_SKIN_ORANGE_SIMPLE_BORDER = 15;
	public static final int SPR_SKIN_RED = 16;
	public static final int SPR_SKIN_PODKLAD_MINCE = 17;
	public static final int SPR_SKIN_YELLOW = 18;
	public static final int SPR_TABULA_ANIM = 20;
	public static final int SPR_SKIN_GREEN_LIGHT = 21;
	public static final int SPR_SKIN_GREEN_DARK = 22;
	public static final int SPR_SKIN_BLUE = 23;

	// fonts
	public static final int GFONT_MAIN = 0;
	public static final int GFONT_LEVEL_BUTTON_BLACK = 1;
	public static final int GFONT_LEVEL_BUTTON_GRAY = 2;
	public static final int GFONT_HUD = 3;
	public static final int GFONT_STATS_FONT = 4;
	public static final int GFONT_MAIN_BIG = 5;
	public static final int GFONT_MAP = 6;
	
	public static final int GFONT_SALE_BIG = 7;
	public static final int GFONT_SALE_SMALL = 8;


	// total fonts
	public static final int TOTAL_GFONTS = 9;
	
	/**
	 * Sizes resTexts, so 0 (TEXT_MAIN) is its only valid index.
	 */
	public static final int TOTAL_TEXTS = 1;	
	
	// buttons
	public static final int GREEN_BTN_SOUND_ON = 0;
	public static final int GREEN_BTN_SOUND_OFF = 1;
	
	public static final int GREEN_BTN_NO = 2;
	public static final int GREEN_BTN_YES = 3;
	public static final int GREEN_BTN_QUIT = 4;
	
	public static final int GREEN_BTN_BACK_TO_MENU = 5;
	public static final int GREEN_BTN_BACK = 6;
	public static final int GREEN_BTN_FORWARD = 7;

	// texts
	public static final int TEXT_MAIN = 0;
	public static final int TEXT_REALY_QUIT = 3;
	public static final int TEXT_1_STAR = 8;
	public static final int TEXT_2_STAR = 9;
	public static final int TEXT_3_STAR = 10;
	public static final int TEXT_WIN = 7;
	public static final int TEXT_PERFECT_RES = 11;
	public static final int TEXT_MAIN_INSTRUCTIONS = 2;
	public static final int TEXT_MAIN_ENABLE_MUSIC = 4;
	public static final int TEXT_MAIN_YES = 5;
	public static final int TEXT_MAIN_NO = 6;
	
	/**
	 * Prefix for every graphics path. It stays "/" unless initGraphicsDirs sees an 800x480 screen
	 * and switches it to "/480x800/". Slots loaded before that switch keep the images read from
	 * the old directory.
	 */
	public static String graphicsDisplayDir = "/";

	/**
	 * Parallel per-image arrays. resImgsW and resImgsH start at 0, take the image size on a
	 * successful load, and are set to -1 by freeImage, so both 0 and -1 mean the slot holds
	 * nothing.
	 */
	public static Image resImgs[] = new Image[TOTAL_IMGS];
	public static String resStrs[] = new String[TOTAL_IMGS];
	public static int resImgsW[] = new int[TOTAL_IMGS];
	public static int resImgsH[] = new int[TOTAL_IMGS];

	/**
	 * Parallel per-sprite arrays. The size entries are written only on a successful load, and
	 * neither free method resets them, so after a free they still hold the last loaded size.
	 */
	public static Sprite resSprs[] = new Sprite[TOTAL_SPRS];
	public static int resSprsW[] = new int[TOTAL_SPRS];
	public static int resSprsH[] = new int[TOTAL_SPRS];

	/**
	 * One built GFont per font id. A null slot means loadGFont has not run for that id or its
	 * glyph image failed to load.
	 */
	public static GFont resGFonts[] = new GFont[TOTAL_GFONTS];

	public static ResourceBundle resTexts[] = new ResourceBundle[TOTAL_TEXTS];

	/**
	 * Prefix for text bundle paths, plus the language code it was built from. Both are set
	 * together by initLangDirs, which must run before loadText for the bundle to come from the
	 * chosen language folder.
	 */
	public static String langDir = "/";
	public static String lang = "";

	/**
	 * Cuts a sheet into a grid of equal frames and wraps it in a Sprite. The result is null if img
	 * is null, cols or rows is 0, or the Sprite constructor rejects the frame size, because every
	 * exception is swallowed here.
	 */
	public static Sprite createSprite(Image img, int cols, int rows) {
		Sprite spr = null;
		try {
			// Integer division drops any remainder: a 250-pixel-wide sheet with 8 columns gives
			// 31-pixel frames with 2 pixels left over.
			int fw = img.getWidth() / cols;
			int fh = img.getHeight() / rows;

			// Under MIDP, Sprite requires the image size to be an exact multiple of the frame size
			// and otherwise throws IllegalArgumentException. Here that exception is caught and spr
			// stays null, so a sheet whose size does not divide evenly by its grid yields no
			// sprite.
			spr = new Sprite(img, fw, fh);
		} catch (Exception ex) {
		}
		return spr;
	}



	/**
	 * Turns a level editor index into an image id, using one of two tables picked by whether the
	 * current game is underground. An index with no entry in the chosen table returns 0.
	 */
	public static int getResourceIdxFromEditorIdx(int index) {
	int retIndex=0;
	// ScreenGame.isUnderground() is read on every call, so the same editor index maps to different
	// images depending on the game state at the moment of the call.
	if (ScreenGame.isUnderground()) {
		switch (index) {
		case 1:
			retIndex = Resources.IMG_HODINY_1;
			break;
		case 2:
			retIndex = Resources.IMG_KAMEN_1;
			break;
		case 3:
			retIndex = Resources.IMG_KAMEN_2;
			break;
		case 4:
			retIndex = Resources.IMG_KAMEN_3;
			break;
		case 5:
			retIndex = Resources.IMG_KOMIN_1;
			break;
		case 6:
			retIndex = Resources.IMG_KOREN_1;
			break;
		case 7:
			retIndex = Resources.IMG_KOREN_2;
			break;
		case 8:
			retIndex = Resources.IMG_LANO_1;
			break;
		case 9:
			retIndex = Resources.IMG_LANO_2;
			break;
		case 10:
			retIndex = Resources.IMG_LANO_3;
			break;
		case 11:
			retIndex = Resources.IMG_LANO_4;
			break;
		case 12:
			retIndex = Resources.IMG_NADRZ_1;
			break;
		// The underground table has no entries for 13 to 17; the numbering continues at 18 with
		// IMG_REBRIK_1.
		case 18:
			retIndex = Resources.IMG_REBRIK_1;
			break;
		case 19:
			retIndex = Resources.IMG_SUD;
			break;
		case 20:
			retIndex = Resources.IMG_TRAM_1;
			break;
		}
	} else {
		// Editor indexes 2 to 17 map in order to DEN_1 to DEN_16, and 18 to 33 to NOC_1 to NOC_16.
		// For example, 18 gives IMG_DECOR_NOC_1 (40) here, while the underground table maps 18 to
		// IMG_REBRIK_1 (345).
		switch (index) {
		case 2:
			retIndex = Resources.IMG_DECOR_DEN_1;
			break;
		case 3:
			retIndex = Resources.IMG_DECOR_DEN_2;
			break;
		case 4:
			retIndex = Resources.IMG_DECOR_DEN_3;
			break;
		case 5:
			retIndex = Resources.IMG_DECOR_DEN_4;
			break;
		case 6:
			retIndex = Resources.IMG_DECOR_DEN_5;
			break;
		case 7:
			retIndex = Resources.IMG_DECOR_DEN_6;
			break;
		case 8:
			retIndex = Resources.IMG_DECOR_DEN_7;
			break;
		case 9:
			retIndex = Resources.IMG_DECOR_DEN_8;
			break;
		case 10:
			retIndex = Resources.IMG_DECOR_DEN_9;
			break;
		case 11:
			retIndex = Resources.IMG_DECOR_DEN_10;
			break;
		case 12:
			retIndex = Resources.IMG_DECOR_DEN_11;
			break;
		case 13:
			retIndex = Resources.IMG_DECOR_DEN_12;
			break;
		case 14:
			retIndex = Resources.IMG_DECOR_DEN_13;
			break;
		case 15:
			retIndex = Resources.IMG_DECOR_DEN_14;
			break;
		case 16:
			retIndex = Resources.IMG_DECOR_DEN_15;
			break;
		case 17:
			retIndex = Resources.IMG_DECOR_DEN_16;
			break;
		case 18:
			retIndex = Resources.IMG_DECOR_NOC_1;
			break;
		case 19:
			retIndex = Resources.IMG_DECOR_NOC_2;
			break;
		case 20:
			retIndex = Resources.IMG_DECOR_NOC_3;
			break;
		case 21:
			retIndex = Resources.IMG_DECOR_NOC_4;
			break;
		case 22:
			retIndex = Resources.IMG_DECOR_NOC_5;
			break;
		case 23:
			retIndex = Resources.IMG_DECOR_NOC_6;
			break;
		case 24:
			retIndex = Resources.IMG_DECOR_NOC_7;
			break;
		case 25:
			retIndex = Resources.IMG_DECOR_NOC_8;
			break;
		case 26:
			retIndex = Resources.IMG_DECOR_NOC_9;
			break;
		case 27:
			retIndex = Resources.IMG_DECOR_NOC_10;
			break;
		case 28:
			retIndex = Resources.IMG_DECOR_NOC_11;
			break;
		case 29:
			retIndex = Resources.IMG_DECOR_NOC_12;
			break;
		case 30:
			retIndex = Resources.IMG_DECOR_NOC_13;
			break;
		case 31:
			retIndex = Resources.IMG_DECOR_NOC_14;
			break;
		case 32:
			retIndex = Resources.IMG_DECOR_NOC_15;
			break;
		case 33:
			retIndex = Resources.IMG_DECOR_NOC_16;
			break;
		// From 34 on, the two sets alternate: 34 gives DEN_17, 35 NOC_17, 36 DEN_18 and 37 NOC_18.
		case 34:
			retIndex = Resources.IMG_DECOR_DEN_17;
			break;
		case 35:
			retIndex = Resources.IMG_DECOR_NOC_17;
			break;
		case 36:
			retIndex = Resources.IMG_DECOR_DEN_18;
			break;
		case 37:
			retIndex = Resources.IMG_DECOR_NOC_18;
			break;
		}
	 }
  // 0 is also the value of IMG_SPLASH, so an unmapped index, such as 1 in the non-underground
  // table, yields the splash image id.
  return retIndex;
}
	
	
	/**
	 * Loads one image at the current global image config. Any exception from Image.createImage is
	 * caught and the method returns null, so callers must check the result.
	 */
	public static Image createImage(String path) {
	Image img = null;

		if (MainCanvas.showTrace) {
			System.out.println("wants to createImage: " + path);
		}
		try {
			img = Image.createImage(path);
		} catch (Exception e) {
			if (MainCanvas.showTrace) {
				System.out.println("Creating Image error [\"" + path + "\"]: "
						+ e);
			}
			// The catch path leaves img null, so a missing or undecodable file shows up only as a
			// null return, plus a log line when tracing is on.
			img = null;
		}

		return img;
	}

	/**
	 * Like createImage(path), but decodes with the given Bitmap.Config by swapping the global
	 * image config in for the duration of this one load.
	 */
	public static Image createImage(String path, Bitmap.Config config) {
		Image img = null;
		if (MainCanvas.showTrace) {
			System.out.println("wants to createImage: " + path);
		}
		// The current global config is saved first so that it can be restored afterwards. Without
		// this, a single load requesting ARGB_8888 would change the format of every later load
		// that relies on the global setting.
		Bitmap.Config configTmp = Image.getImageConfig();
		try {
			Image.setImageConfig(config);
			img = Image.createImage(path);
			// The config is restored on the success path here and again in the catch block. A
			// failed read therefore also leaves the global config as it was.
			Image.setImageConfig(configTmp);
		} catch (Exception e) {
			if (MainCanvas.showTrace) {
				System.out.println("Creating Image error [\"" + path + "\"]: "
						+ e);
			}
			img = null;
			Image.setImageConfig(configTmp);

		}
		return img;
	}

	/**
	 * Loads one sprite sheet. The switch gives the file name and grid for each sprite id. Any id
	 * without a case leaves sprStr null, so the call does nothing.
	 */
	public static void loadSprite(int index) {
		String sprStr = null;

		// The 1x1 defaults are never used on their own, because every case sets both values and an
		// unmatched id loads nothing.
		int frameCols = 1;
		int frameRows = 1;
		switch (index) {
		case SPR_GREEN_BUTTONS:
			sprStr = "ikony_01";
			frameCols = 8;
			frameRows = 1;
			break;
		case SPR_GREEN_PRESSED_BUTTONS:
			sprStr = "ikony_03";
			frameCols = 8;
			frameRows = 1;
			break;

		case SPR_MENU_ICONS:
			sprStr = "ikony_02";
			frameCols = 5;
			frameRows = 1;
			break;

		case SPR_PAUSE_ICONS:
			sprStr = "pauza";
			frameCols = 2;
			frameRows = 1;
			break;

		// Sheets with a 3x3 grid are cut into nine equal frames, numbered row by row.
		case SPR_ORANGE_SKIN:
			sprStr = "button";
			frameCols = 3;
			frameRows = 3;
			break;

		case SPR_SKIN_BROWN:
			sprStr = "dialogove_okno";
			frameCols = 3;
			frameRows = 3;
			break;

		case SPR_LEVEL_BUTTON:
			sprStr = "okna";
			frameCols = 2;
			frameRows = 1;
			break;
		case SPR_LEVEL_SMALL_STAR:
			sprStr = "hviezdy_okna";
			frameCols = 2;
			frameRows = 1;
			break;

		case SPR_LEVEL_BIG_STAR:
			sprStr = "hviezdy_result";
			frameCols = 2;
			frameRows = 1;
			break;

		case SPR_LOADING_DOTS:
			sprStr = "loading_dots";
			frameCols = 2;
			frameRows = 1;
			break;

		case SPR_FLAGS:
			sprStr = "vlajky";
			frameCols = 6;
			frameRows = 1;
			break;

		case SPR_HUD_ICONS:
			sprStr = "ikony";
			frameCols = 4;
			frameRows = 1;
			break;

		case SPR_MENU_ICONS_PRESSED:
			sprStr = "ikony_04";
			frameCols = 5;
			frameRows = 1;
			break;

		case SPR_SKIN_BROWN_DARK:
			sprStr = "dialogove_okno2";
			frameCols = 3;
			frameRows = 3;
			break;

		case SPR_SKIN_GREEN_SIMPLE_BORDER:
			sprStr = "dialogove_okno3";
			frameCols = 3;
			frameRows = 3;
			break;
		case SPR_SKIN_ORANGE_SIMPLE_BORDER:
			sprStr = "dialogove_okno4";
			frameCols = 3;
			frameRows = 3;
			break;

		case SPR_SKIN_RED:
			sprStr = "dialogove_okno5";
			frameCols = 3;
			frameRows = 3;
			break;
		case SPR_SKIN_PODKLAD_MINCE:
			sprStr = "podklad_mince";
			frameCols = 3;
			frameRows = 1;
			break;
		case SPR_SKIN_YELLOW:
			sprStr = "dialogove_okno6";
			frameCols = 3;
			frameRows = 3;
			break;
		// The only sheet cut vertically: one column and five rows, so each frame is one fifth of
		// the image height.
		case SPR_TABULA_ANIM:
			sprStr = "tabula";
			frameCols = 1;
			frameRows = 5;
			break;
		case SPR_SKIN_GREEN_LIGHT:
			sprStr = "dialogove_okno8";
			frameCols = 3;
			frameRows = 3;
			break;
		case SPR_SKIN_GREEN_DARK:
			sprStr = "dialogove_okno7";
			frameCols = 3;
			frameRows = 3;
			break;
		case SPR_SKIN_BLUE:
			sprStr = "dialogove_okno9";
			frameCols = 3;
			frameRows = 3;
			break;
		}

		if (sprStr != null) {
			// A filled slot is left as it is, so calling this again costs nothing. To reload from
			// a new graphicsDisplayDir, the slot must be freed first.
			if (Resources.resSprs[index] == null) {
				// Sprite sheets are always decoded as ARGB_8888, which keeps the alpha channel.
				// The default image config in loadImage, RGB_565, has no alpha.
				Image img = createImage(graphicsDisplayDir + sprStr + ".png",
						Bitmap.Config.ARGB_8888);
				Resources.resSprs[index] = createSprite(img,
						frameCols, frameRows);
				// If the file was missing or the grid did not fit, the slot stays null and the
				// size entries keep their previous values.
				if (resSprs[index] != null) {
					Resources.resSprsW[index] = resSprs[index].getWidth();
					Resources.resSprsH[index] = resSprs[index].getHeight();
				}
			}
		}
	}

	/**
	 * Loads one image by id. The switch gives a file name and, for some ids, a decode config. Ids
	 * with no case leave imgStr null and load nothing.
	 */
	public static void loadImage(int index) {

		String imgStr = null;
		// RGB_565 uses 2 bytes per pixel and has no alpha channel. It applies to every case that
		// does not set config, which covers most of the non-map images.
		Bitmap.Config config = Bitmap.Config.RGB_565;
		switch (index) {
		case IMG_SPLASH:
			imgStr = "splash";
			break;
		case IMG_INLOGIC_LOGO:
			imgStr = "l";
			break;
		case IMG_ROTATE:
			imgStr = "rot";
			break;
			// LANGS
		case IMG_LANG_EN:
			imgStr = "lang_en";
			break;
		case IMG_LANG_DE:
			imgStr = "lang_de";
			break;
		case IMG_LANG_FR:
			imgStr = "lang_fr";
			break;
		case IMG_LANG_IT:
			imgStr = "lang_it";
			break;
		case IMG_LANG_ES:
			imgStr = "lang_es";
			break;
		case IMG_LANG_PT:
			imgStr = "lang_pt";
			break;
		case IMG_LANG_RU:
			imgStr = "lang_ru";
			break;
		case IMG_LANG_SK:
			imgStr = "lang_sk";
			break;

		case IMG_PLAYER:
			imgStr = "hero";
			break;
		case IMG_SELECTOR:
			imgStr = "rucka";
			break;
		case IMG_PODKLAD_1:
			imgStr = "podklad_01";
			config = Bitmap.Config.RGB_565;
			break;
		case IMG_PROSTREDIE_1:
			imgStr = "prostredie_1";
			break;
		case IMG_PROSTREDIE_2:
			imgStr = "prostredie_2";
			break;
		case IMG_LEVEL_LOCKED:
			imgStr = "kladka_okna";
			break;
		case IMG_PERFORATED_BG:
			imgStr = "bodky";
			break;
		case IMG_HUD:
			config = Bitmap.Config.RGB_565;
			imgStr = "status_bar";
			break;

// decor

		case IMG_DECOR_DEN_1:
			imgStr = "decor_den_01";
			break;
		case IMG_DECOR_DEN_2:
			imgStr = "decor_den_02";
			break;
		case IMG_DECOR_DEN_3:
			imgStr = "decor_den_03";
			break;
		case IMG_DECOR_DEN_4:
			imgStr = "decor_den_04";
			break;
		case IMG_DECOR_DEN_5:
			imgStr = "decor_den_05";
			break;
		case IMG_DECOR_DEN_6:
			imgStr = "decor_den_06";
			break;
		case IMG_DECOR_DEN_7:
			imgStr = "decor_den_07";
			break;
		case IMG_DECOR_DEN_8:
			imgStr = "decor_den_08";
			break;
		case IMG_DECOR_DEN_9:
			imgStr = "decor_den_09";
			break;
		case IMG_DECOR_DEN_10:
			imgStr = "decor_den_10";
			break;
		case IMG_DECOR_DEN_11:
			imgStr = "decor_den_11";
			break;
		case IMG_DECOR_DEN_12:
			imgStr = "decor_den_12";
			break;
		case IMG_DECOR_DEN_13:
			imgStr = "decor_den_13";
			break;
		case IMG_DECOR_DEN_14:
			imgStr = "decor_den_14";
			break;
		case IMG_DECOR_DEN_15:
			imgStr = "decor_den_15";
			break;
		case IMG_DECOR_DEN_16:
			imgStr = "decor_den_16";
			break;
		case IMG_DECOR_DEN_17:
			imgStr = "decor_den_17";
			break;
		case IMG_DECOR_DEN_18:
			imgStr = "decor_den_18";
			break;
		case IMG_DECOR_NOC_1:
			imgStr = "decor_noc_01";
			break;
		case IMG_DECOR_NOC_2:
			imgStr = "decor_noc_02";
			break;
		case IMG_DECOR_NOC_3:
			imgStr = "decor_noc_03";
			break;
		case IMG_DECOR_NOC_4:
			imgStr = "decor_noc_04";
			break;
		case IMG_DECOR_NOC_5:
			imgStr = "decor_noc_05";
			break;
		case IMG_DECOR_NOC_6:
			imgStr = "decor_noc_06";
			break;
		case IMG_DECOR_NOC_7:
			imgStr = "decor_noc_07";
			break;
		case IMG_DECOR_NOC_8:
			imgStr = "decor_noc_08";
			break;
		case IMG_DECOR_NOC_9:
			imgStr = "decor_noc_09";
			break;
		case IMG_DECOR_NOC_10:
			imgStr = "decor_noc_10";
			break;
		case IMG_DECOR_NOC_11:
			imgStr = "decor_noc_11";
			break;
		case IMG_DECOR_NOC_12:
			imgStr = "decor_noc_12";
			break;
		case IMG_DECOR_NOC_13:
			imgStr = "decor_noc_13";
			break;
		case IMG_DECOR_NOC_14:
			imgStr = "decor_noc_14";
			break;
		case IMG_DECOR_NOC_15:
			imgStr = "decor_noc_15";
			break;
		case IMG_DECOR_NOC_16:
			imgStr = "decor_noc_16";
			break;
		case IMG_DECOR_NOC_17:
			imgStr = "decor_noc_17";
			break;
		case IMG_DECOR_NOC_18:
			imgStr = "decor_noc_18";
			break;

// backgrounds

		case IMG_POZADIE_DEN:
			// The background and ground images set RGB_565 explicitly; this is the same value as
			// the default.
			config = Bitmap.Config.RGB_565;
			imgStr = "pozadie_3";
			break;
		case IMG_POZADIE_NOC:
			config = Bitmap.Config.RGB_565;
			imgStr = "pozadie_4";
			break;
		case IMG_POZADIE_HORY_DEN:
			config = Bitmap.Config.RGB_565;
			imgStr = "pozadie_5";
			break;
		case IMG_POZADIE_HORY_NOC:
			config = Bitmap.Config.RGB_565;
			imgStr = "pozadie_6";
			break;
		case IMG_ZEM_DEN:
			config = Bitmap.Config.RGB_565;
			imgStr = "zem_01";
			break;
		case IMG_ZEM_NOC:
			config = Bitmap.Config.RGB_565;
			imgStr = "zem_02";
			break;
		case IMG_OBLOHA_DEN:
			config = Bitmap.Config.RGB_565;
			imgStr = "pozadie_1";
			break;
		case IMG_OBLOHA_NOC:
			config = Bitmap.Config.RGB_565;
			imgStr = "pozadie_2";
			break;

		case IMG_PACK_LOCKED:
			imgStr = "kladka_prostredie";
			break;

		case IMG_SIPKA_DEN:
			imgStr = "sipka_den";
			break;
		case IMG_SIPKA_NOC:
			imgStr = "sipka_noc";
			break;
		case IMG_TIEN_DEN:
			imgStr = "tien_1";
			break;
		case IMG_TIEN_NOC:
			imgStr = "tien_2";
			break;
		case IMG_KSICHT_HRAC:
			imgStr = "ksicht_1";
			break;
		case IMG_KSICHT_FARMAR:
			imgStr = "ksicht_4";
			break;
		case IMG_KSICHT_KOCIS:
			imgStr = "ksicht_2";
			break;
		case IMG_KSICHT_ZBRANIAR:
			imgStr = "ksicht_3";
			break;
		case IMG_KSICHT_SESTRA:
			imgStr = "ksicht_5";
			break;
		case IMG_WEAPON_CRATE_DEN:
			// These four slots use the same files as IMG_DECOR_DEN_1/_2 and IMG_DECOR_NOC_1/_2.
			// Loading both ids reads the file twice and keeps two separate Image objects, and
			// freeing one slot leaves the other loaded.
			imgStr = "decor_den_01";
			break;
		case IMG_AMMO_BOX_DEN:
			imgStr = "decor_den_02";
			break;
		case IMG_WEAPON_CRATE_NOC:
			imgStr = "decor_noc_01";
			break;
		case IMG_AMMO_BOX_NOC:
			imgStr = "decor_noc_02";
			break;
		case IMG_FONTANKA_NOC:
			imgStr = "fontanka_noc";
			break;
		case IMG_STUDNA_DEN:
			imgStr = "studna_den";
			break;
		
		case IMG_ZENSKA:
			imgStr = "zenska";
			break;
			
			
		case IMG_JASKYNA_LAVA_NOC:
			imgStr = "jaskyna_lava_noc";
			break;
			
		case IMG_JASKYNA_PRAVA_NOC:
			imgStr = "jaskyna_prava_noc";
			break;
			
			
// touch	
			
		case IMG_TOUCH_LEFT_1:
			imgStr = "sipka_lava_40";
			break;
		case IMG_TOUCH_RIGHT_1:
			imgStr = "sipka_prava_40";
			break;

		case IMG_TOUCH_JUMP_LEFT_1:
			imgStr = "skok_41";
			break;

		case IMG_TOUCH_FIRE_1:
			imgStr = "utok_40";
			break;
		case IMG_TOUCH_LEFT_2:
			imgStr = "sipka_lava_60";
			break;
		case IMG_TOUCH_RIGHT_2:
			imgStr = "sipka_prava_60";
			break;

		case IMG_TOUCH_JUMP_LEFT_2:
			imgStr = "skok_61";
			break;

		case IMG_TOUCH_FIRE_2:
			imgStr = "utok_60";
			break;
			
			
			
		case IMG_MAIN_MENU_GUN:
			imgStr = "pistol_menu";
			break;
		case IMG_UPGRADE_ARROW:
			imgStr = "sipka";
			break;
		case IMG_CONSUMABLES_GRAY_BUTTON:
			imgStr = "cons_gray_button";
			break;
		case IMG_CONSUMABLES_ORANGE_BUTTON:
			imgStr = "cons_orange_button";
			break;
			
			
// konzumpcion tovar 
			
			
		case IMG_ADRENALIN_0:
			imgStr = "adrenalin0";
			break;
		case IMG_ADRENALIN_1:
			imgStr = "adrenalin1";
			break;
		case IMG_ADRENALIN_2:
			imgStr = "adrenalin2";
			break;
		case IMG_ADRENALIN_3:
			imgStr = "adrenalin3";
			break;
		case IMG_ADRENALIN_4:
			imgStr = "adrenalin4";
			break;
		case IMG_BARMAN:
			imgStr = "barman";
			break;
		case IMG_FAJKA:
			imgStr = "fajka";
			break;
		case IMG_KAKTUS_1:
			imgStr = "kaktus1";
			break;
		case IMG_KAKTUS_2:
			imgStr = "kaktus2";
			break;
		case IMG_KAKTUS_3:
			imgStr = "kaktus3";
			break;
		case IMG_KAKTUS_4:
			imgStr = "kaktus4";
			break;
		case IMG_RUMCAJS_1:
			imgStr = "kanon1";
			break;
		case IMG_RUMCAJS_2:
			imgStr = "kanon2";
			break;
		case IMG_RUMCAJS_3:
			imgStr = "kanon3";
			break;
		case IMG_RUMCAJS_4:
			imgStr = "kanon4";
			break;
		case IMG_KRIZIK:
			imgStr = "krizik";
			break;

		case IMG_LEKARNICKA_0:
			imgStr = "lekarnicka0";
			break;

		case IMG_LEKARNICKA_1:
			imgStr = "lekarnicka1";
			break;
		case IMG_LEKARNICKA_2:
			imgStr = "lekarnicka2";
			break;
		case IMG_LEKARNICKA_3:
			imgStr = "lekarnicka3";
			break;
		case IMG_LEKARNICKA_4:
			imgStr = "lekarnicka4";
			break;

		case IMG_MESEC_0:
			imgStr = "mesec0";
			break;
		case IMG_MESEC_1:
			imgStr = "mesec1";
			break;
		case IMG_MESEC_2:
			imgStr = "mesec2";
			break;
		case IMG_MESEC_3:
			imgStr = "mesec3";
			break;
		case IMG_MESEC_4:
			imgStr = "mesec4";
			break;
		case IMG_NABOJE_0:
			imgStr = "naboje0";
			break;
		case IMG_NABOJE_1:
			imgStr = "naboje1";
			break;
		case IMG_NABOJE_2:
			imgStr = "naboje2";
			break;
		case IMG_NABOJE_3:
			imgStr = "naboje3";
			break;
		case IMG_NABOJE_4:
			imgStr = "naboje4";
			break;
		case IMG_PALICA_0:
			imgStr = "palica0";
			break;
		case IMG_PALICA_1:
			imgStr = "palica1";
			break;
		case IMG_PALICA_2:
			imgStr = "palica2";
			break;
		case IMG_PALICA_3:
			imgStr = "palica3";
			break;
		case IMG_PALICA_4:
			imgStr = "palica4";
			break;
			
		case IMG_PISTOL_0:
			imgStr = "pistol0";
			break;
		
		case IMG_PISTOL_1:
			imgStr = "pistol1";
			break;
		case IMG_PISTOL_2:
			imgStr = "pistol2";
			break;
		case IMG_PISTOL_3:
			imgStr = "pistol3";
			break;
		case IMG_PISTOL_4:
			imgStr = "pistol4";
			break;
			
			
			
		case IMG_DVOJPISTOL_0:
			imgStr = "pistole0";
			break;
	
		case IMG_DVOJPISTOL_1:
			imgStr = "pistole1";
			break;
		case IMG_DVOJPISTOL_2:
			imgStr = "pistole2";
			break;
		case IMG_DVOJPISTOL_3:
			imgStr = "pistole3";
			break;
		case IMG_DVOJPISTOL_4:
			imgStr = "pistole4";
			break;
		
		case IMG_PLUS:
			imgStr = "plus";
			break;

		case IMG_POMOCNICI_0:
			imgStr = "pomocnici0";
			break;
		case IMG_POMOCNICI_1:
			imgStr = "pomocnici1";
			break;
		case IMG_POMOCNICI_2:
			imgStr = "pomocnici2";
			break;
		case IMG_POMOCNICI_3:
			imgStr = "pomocnici3";
			break;

		case IMG_PUSKA_0:
			imgStr = "puska0";
			break;
		case IMG_PUSKA_1:
			imgStr = "puska1";
			break;
		case IMG_PUSKA_2:
			imgStr = "puska2";
			break;
		case IMG_PUSKA_3:
			imgStr = "puska3";
			break;
		case IMG_PUSKA_4:
			imgStr = "puska4";
			break;
			
		case IMG_ROTACNAK_0:
			imgStr = "rotacny0";
			break;
			
			
		case IMG_ROTACNAK_1:
			imgStr = "rotacny1";
			break;
		case IMG_ROTACNAK_2:
			imgStr = "rotacny2";
			break;
		case IMG_ROTACNAK_3:
			imgStr = "rotacny3";
			break;
		case IMG_ROTACNAK_4:
			imgStr = "rotacny4";
			break;
		case IMG_SEKERA_0:
			imgStr = "sekera0";
			break;
		case IMG_SEKERA_1:
			imgStr = "sekera1";
			break;
		case IMG_SEKERA_2:
			imgStr = "sekera2";
			break;
		case IMG_SEKERA_3:
			imgStr = "sekera3";
			break;
		case IMG_SEKERA_4:
			imgStr = "sekera4";
			break;
		case IMG_SIPKA_ZBRANE:
			imgStr = "sipka_zbrane";
			break;
		case IMG_TEQUILA_0:
			imgStr = "tequila0";
			break;
		case IMG_TEQUILA_1:
			imgStr = "tequila1";
			break;
		case IMG_TEQUILA_2:
			imgStr = "tequila2";
			break;
		case IMG_TEQUILA_3:
			imgStr = "tequila3";
			break;
		case IMG_TEQUILA_4:
			imgStr = "tequila4";
			break;
		case IMG_POMOCNICI_VOZ_0:
			imgStr = "voz0";
			break;
		case IMG_POMOCNICI_VOZ_1:
			imgStr = "voz1";
			break;
		case IMG_POMOCNICI_VOZ_2:
			imgStr = "voz2";
			break;
		case IMG_ZBRANE:
			imgStr = "zbrane";
			break;
		case IMG_ZBRANIAR:
			imgStr = "zbraniar";
			break;
		case IMG_KLADKA_SHOP:
			imgStr = "kladka_shop";
			break;
			
		case IMG_KLADKA_SHOP_ITEM:
			imgStr = "kladka_item";
			break;	
			
		case IMG_ACHIV_NOT_COMPLETED_ICON:
			imgStr = "achiv_not_completed";
			break;
			
// TUTORIAL
			
		case IMG_TUT_CHODZA_UTOK:
			imgStr = "tutorial_chodza_utok";
			break;
			
		case IMG_TUT_KRABICA:
			imgStr = "tutorial_krabica";
			break;	
		case IMG_TUT_SKOK:
			imgStr = "tutorial_skok";
			break;
		case IMG_CONTINUE_REWARD:
			imgStr = "continue_reward";
			break;
			

			
		case IMG_PLUS_COINS_2:
			imgStr = "plus_love2";
			break;
		case IMG_COINS:
			imgStr = "toliare";
			break;
		case IMG_SIPKA_OBCHOD:
			imgStr = "sipka_obchod";
			break;
			
		case IMG_POMOCNICI_SHOP_1:
			imgStr = "pomocnik1";
			break;
		case IMG_POMOCNICI_SHOP_2:
			imgStr = "pomocnik2";
			break;

		case IMG_POMOCNICI_SHOP_3:
			imgStr = "pomocnik3";
			break;

		case IMG_NABOJE_SHOP_1:
			imgStr = "menu_naboje1";
			break;
		case IMG_NABOJE_SHOP_2:
			imgStr = "menu_naboje2";
			break;
		case IMG_NABOJE_SHOP_3:
			imgStr = "menu_naboje3";
			break;
		case IMG_NABOJE_SHOP_4:
			imgStr = "menu_naboje4";
			break;

		case IMG_MESEC_SHOP_1:
			imgStr = "menu_mesec1";
			break;
		case IMG_MESEC_SHOP_2:
			imgStr = "menu_mesec2";
			break;
		case IMG_MESEC_SHOP_3:
			imgStr = "menu_mesec3";
			break;

		case IMG_MESEC_SHOP_4:
			imgStr = "menu_mesec4";
			break;

		case IMG_POMOCNICI_VOZ_SHOP_1:
			imgStr = "pomocnik4";
			break;
		case IMG_POMOCNICI_VOZ_SHOP_2:
			imgStr = "pomocnik5";
			break;

		case IMG_LEKARNICKA_SHOP_1:
			imgStr = "menu_lekarnicka1";
			break;
		case IMG_LEKARNICKA_SHOP_2:
			imgStr = "menu_lekarnicka2";
			break;
		case IMG_LEKARNICKA_SHOP_3:
			imgStr = "menu_lekarnicka3";
			break;

		case IMG_LEKARNICKA_SHOP_4:
			imgStr = "menu_lekarnicka4";
			break;
			
		case IMG_ADRENALIN_SHOP_1:
			imgStr = "menu_adrenalin1";
			break;
			
		case IMG_ADRENALIN_SHOP_2:
			imgStr = "menu_adrenalin2";
			break;

		case IMG_ADRENALIN_SHOP_3:
			imgStr = "menu_adrenalin3";
			break;

		case IMG_ADRENALIN_SHOP_4:
			imgStr = "menu_adrenalin4";
			break;
			
			
		case IMG_ZBRANE_2:
			imgStr = "zbrane2";
			break;
			
			
		case IMG_LEKARKA:
			imgStr = "lekarka";
			break;	
		
		case IMG_VOZ_DEN:
			imgStr = "voz_den";
			break;
			
		case IMG_VOZ_NOC:
			imgStr = "voz_noc";
			break;
			
			
		case IMG_KSICHT_FARMACEUTKA:
			imgStr = "ksicht_6";
			break;	
			
		case IMG_SPEC_ZBRANIAR:
			imgStr = "zbraniar2";
			break;	
			
		case IMG_SPEC_FARMAR:
			imgStr = "farmar";
			break;	
		
		case IMG_TOUCH_JUMP_RIGHT_1:
			imgStr = "skok_40";
			break;
			
			
		case IMG_TOUCH_JUMP_RIGHT_2:
			imgStr = "skok_60";
			break;
			
			
		case IMG_HVIEZDICKA_ON:
			imgStr = "hviezdicka_01";
			break;	
			
			
		case IMG_HVIEZDICKA_OFF:
			imgStr = "hviezdicka_02";
			break;	
			
		 
		case IMG_OCI_BARMAN:
			imgStr = "oci_barman";
			break;	
			
		case IMG_OCI_ZBRANIAR:
			imgStr = "oci_zbraniar";
			break;	
			
			
		case IMG_OCI_LEKARKA:
			imgStr = "oci_lekarka";
			break;	
			
		case IMG_OCI_SERIF:
			imgStr = "oci_serif";
			break;	
			
		case IMG_OCI_HOSTESKA:
			imgStr = "oci_hosteska";
			break;	
			
		 
		case IMG_SERIF:
			imgStr = "seriff";
			break;	
	
		case IMG_ZOMBIE_TIEN:
			imgStr = "tien";
			break;	
			
		case IMG_PATTERN:
			imgStr = "pattern";
			break;	
			
		case IMG_HOSTESKA:
			imgStr = "hosteska";
			break;	
	
		case IMG_KAKTUS_0:
			imgStr = "kaktus0";
			break;	
			
			
			
		// The _0 entries for RUMCAJS and KAKTUS are placed here, far from their _1 to _4 cases, in
		// line with their separate ids.
		case IMG_RUMCAJS_0:
			imgStr = "kanon0";
			break;	
			
		
		// Names containing "map/" place the file in a subfolder of graphicsDisplayDir. For
		// example, on an 800x480 screen this id reads "/480x800/map/bod1.png".
		case IMG_MAP_BOD1:
			imgStr = "map/bod1";
			break;
		case IMG_MAP_BOD2:
			imgStr = "map/bod2";
			break;	
		case IMG_MAP_BOD3:
			imgStr = "map/bod3";
			break;	

		case IMG_MAP_CIARKY_ROVNE:
			imgStr = "map/ciarky_1";
			break;	
		case IMG_MAP_CIARKY_KRIVE_STUPAJUCE:
			imgStr = "map/ciarky_2";
			break;	
		case IMG_MAP_CIARKY_KRIVE_KLESAJUCE:
			imgStr = "map/ciarky_3";
			break;	

			
		case IMG_MAP_HORA1:
			// The map mountains, compass and most map icons request ARGB_8888, which keeps alpha
			// at 4 bytes per pixel, twice the memory of the default.
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/hora_1";
			break;	
		case IMG_MAP_HORA2:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/hora_2";
			break;	
		case IMG_MAP_HORA3:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/hora_3";
			break;	
		case IMG_MAP_HORA4:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/hora_4";
			break;	
		
		case IMG_MAP_KOMPAS:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/kompas";
			break;	
		
			
// ICONY NA MAPU			
		
			
		case IMG_MAP_ICON_ADRENALIN:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_adrenalin";
			break;		
		case IMG_MAP_ICON_BARMAN:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_barman";
			break;		
			
		case IMG_MAP_ICON_ZOMBIE_FARMAR:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_bradac";
			break;		
		case IMG_MAP_ICON_FONTANA:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_fontana";
			break;		
		case IMG_MAP_HERO:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_hero";
			break;		
		case IMG_MAP_ICON_HNIEZDO:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_hniezdo";
			break;		
		case IMG_MAP_ICON_HOSTESKA:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_hostestka";
			break;		
		case IMG_MAP_ICON_ZOMBIE_INDIAN:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_indian";
			break;		
		case IMG_MAP_ICON_KAKTUS:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_kaktus";
			break;		
			
		case IMG_MAP_ICON_RUMCAJS:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_kanon";
			break;		
			
		case IMG_MAP_ICON_KAZATEL:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_kazatel";
			break;		
		
		case IMG_MAP_ICON_LEKARKA:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_lekarka";
			break;		
		
		case IMG_MAP_ICON_LEKARNICKA:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_lekarnicka";
			break;		
		
		case IMG_MAP_ICON_MESEC:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_mesec";
			break;		
		
		case IMG_MAP_ICON_ZOMBIE_MOZOG:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_mozog";
			break;		
		
		case IMG_MAP_ICON_NABOJE:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_naboje";
			break;		
			
		case IMG_MAP_OKRAJ_LEFT:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_okraj1";
			break;	
		case IMG_MAP_OKRAJ_RIGHT:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_okraj2";
			break;	
			
		case IMG_MAP_ICON_PISTOL:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_pistol";
			break;	
			
		case IMG_MAP_ICON_DVOJPISTOL:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_pistole";
			break;	
			
		case IMG_MAP_PODKLAD:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_podklad";
			break;	
			
		case IMG_MAP_ICON_POMOCNIK1:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_pomocnik1";
			break;	
			
		case IMG_MAP_ICON_POMOCNIK2:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_pomocnik2";
			break;	
			
		case IMG_MAP_ICON_POMOCNIK3:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_pomocnik3";
			break;	

			
		case IMG_MAP_ICON_PUSKA:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_puska";
			break;	
			
		case IMG_MAP_ICON_ROLNIK:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_rolnik";
			break;	
			
		case IMG_MAP_ICON_ROTACNAK:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_rotacny";
			break;	
			
		case IMG_MAP_ICON_SEKERA:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_sekera";
			break;	
		
		case IMG_MAP_ICON_SERIF:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_serif";
			break;	
			
		case IMG_MAP_ICON_STUDNA:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_studna";
			break;	
		
		case IMG_MAP_ICON_TEQUILA:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_tequila";
			break;	
		
		case IMG_MAP_ICON_TIME:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_time";
			break;	
		
		case IMG_MAP_ICON_ZBRANIAR:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_zbraniar";
			break;	
		
		case IMG_MAP_ICON_ZOMBIE_ZENA:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_zombicka";
			break;	
		
		
		case IMG_FONTANKA_DEN:
			imgStr = "fontanka_den";
			break;
		case IMG_STUDNA_NOC:
			imgStr = "studna_noc";
			break;
		// Unlike most map/ entries, this one and the IMG_MAP_ICON_DEN and IMG_MAP_ICON_NOC entries
		// below do not set config, so they decode with the default RGB_565.
		case IMG_MAP_ICON_ZOMBIE_BOSS:
			imgStr = "map/mapa_boss";
			break;
		
		case IMG_MAP_ICON_DEN:
			imgStr = "map/slnko";
			break;
		case IMG_MAP_ICON_NOC:
			imgStr = "map/mesiac";
			break;
		case IMG_ACHIEVEMENT_ICON:
			imgStr = "hviezda";
			break;	
		case IMG_SRDIECKO:
			imgStr = "srdiecko";
			break;
			
		case IMG_MAP_ICON_SESTRA:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_sestra";
			break;	
			
		case IMG_MAP_ICON_VOZ:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_voz";
			break;	
			
		case IMG_KSICHT_BARMAN:
			imgStr = "ksicht_barman";
			break;
			
		case IMG_KSICHT_HOSTESKA:
			imgStr = "ksicht_hosteska";
			break;
			
		case IMG_KSICHT_SERIF:
			imgStr = "ksicht_sheriff";
			break;	
		
		case IMG_JASKYNA_LAVA_DEN:
			imgStr = "jaskyna_lava_den";
			break;
			
		case IMG_JASKYNA_PRAVA_DEN:
			imgStr = "jaskyna_prava_den";
			break;
			
		case IMG_MAP_NAHROBOK_1:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_nahrobok1";
			break;	
		case IMG_MAP_NAHROBOK_2:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_nahrobok2";
			break;	
		case IMG_MAP_NAHROBOK_3:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_nahrobok3";
			break;	
		case IMG_MAP_STROM_1:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_strom1";
			break;	
		case IMG_MAP_STROM_2:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_strom2";
			break;	
		case IMG_MAP_STROM_3:
			config = Bitmap.Config.ARGB_8888;
			imgStr = "map/mapa_strom3";
			break;	
		case IMG_KSICHT_BOSS:
			imgStr = "hlava1";
			break;	
			
			
		case IMG_KSICHT_HRAC_1:
			imgStr = "hlava_01";
			break;	
			
		case IMG_KSICHT_HRAC_2:
			imgStr = "hlava_02";
			break;	
		case IMG_KSICHT_HRAC_3:
			imgStr = "hlava_03";
			break;	
		case IMG_KSICHT_HRAC_4:
			imgStr = "hlava_04";
			break;	
		case IMG_KSICHT_HRAC_5:
			imgStr = "hlava_05";
			break;	
		case IMG_KSICHT_HRAC_6:
			imgStr = "hlava_06";
			break;	
		case IMG_KSICHT_HRAC_7:
			imgStr = "hlava_07";
			break;	
		case IMG_KSICHT_HRAC_8:
			imgStr = "hlava_08";
			break;	
		case IMG_KSICHT_HRAC_9:
			imgStr = "hlava_09";
			break;	
		case IMG_KSICHT_HRAC_10:
			imgStr = "hlava_10";
			break;	
		case IMG_KSICHT_HRAC_11:
			imgStr = "hlava_11";
			break;	
			
			
			
		case IMG_SRDIECKO2:
			imgStr = "srdiecko2";
			break;
	
		case IMG_SHERIFF_BUTTON:
			imgStr = "seriff_hlava_tlacidlo";
			break;

		case IMG_PLUS_COINS_NEW:
			imgStr = "plus_love_new";
			break;
			
		case IMG_PLUS_COINS_PODKLAD_NEW:
			imgStr = "plus_love_podklad_new";
			break;
			
		case IMG_PLUS_COINS_ZIARA:
			imgStr = "plus_love_ziara";
			break;	
			
		case IMG_FACEBOOK:
			imgStr = "facebook";
			break;	
			
		case IMG_OKO:
			imgStr = "oko";
			break;		
			
		case IMG_SCROLL:
			imgStr = "scroll";
			break;
			
		case IMG_POMLCKA:
			imgStr = "pomlcka";
			break;
			
		case IMG_VIP_ZBRANE:
			imgStr = "vip_zbrane";
			break;
			
		case IMG_ADRENALIN_0_LOCKED:
			imgStr = "adrenalin0_locked";
			break;
			
		case IMG_LEKARNICKA_0_LOCKED:
			imgStr = "lekarnicka0_locked";
			break;	
		case IMG_NABOJE_0_LOCKED:
			imgStr = "naboje0_locked";
			break;		
			
			
		case IMG_MESEC_0_LOCKED:
			imgStr = "mesec0_locked";
			break;	
			
		case IMG_POMOCNICI_0_LOCKED:
			imgStr = "pomocnici0_locked";
			break;	
			
		case IMG_VOZ_0_LOCKED:
			imgStr = "voz0_locked";
			break;	
			
		case IMG_WEAPON_STVORCEK:
			imgStr = "stvorcek_otaznik";
			break;	
			
			case IMG_SALE_BG_SMALL:
				imgStr = "papier_01";
				break;	
			case IMG_SALE_BG_BIG:
				imgStr = "papier_02";
				break;	
				
			case IMG_HODINY_1:
				imgStr = "hodiny_1";
				break;	
		
			case IMG_KAMEN_1:
				imgStr = "kamen_1";
				break;	
				
			case IMG_KAMEN_2:
				imgStr = "kamen_2";
				break;	
				
			case IMG_KAMEN_3:
				imgStr = "kamen_3";
				break;	
			case IMG_KOMIN_1:
				imgStr = "komin_1";
				break;	
			case IMG_KOREN_1:
				imgStr = "koren_1";
				break;	
				
			case IMG_KOREN_2:
				imgStr = "koren_2";
				break;	
				
			case IMG_LANO_1:
				imgStr = "lano_1";
				break;	
				
			case IMG_LANO_2:
				imgStr = "lano_2";
				break;	
				
			case IMG_LANO_3:
				imgStr = "lano_3";
				break;	
				
			case IMG_LANO_4:
				imgStr = "lano_4";
				break;	
				
			case IMG_NADRZ_1:
				imgStr = "nadrz_1";
				break;	
			
			case IMG_POZADIE_JASKYNA_1:
				imgStr = "pozadie_jaskyna_1";
				break;	
			case IMG_POZADIE_JASKYNA_2:
				imgStr = "pozadie_jaskyna_2";
				break;		
			case IMG_POZADIE_JASKYNA_3:
				imgStr = "pozadie_jaskyna_3";
				break;	
			case IMG_POZADIE_JASKYNA_4:
				imgStr = "pozadie_jaskyna_4";
				break;	
			case IMG_POZADIE_JASKYNA_5:
				imgStr = "pozadie_jaskyna_5";
				break;	
				
			case IMG_REBRIK_1:
				imgStr = "rebrik_1";
				break;	
				
			case IMG_SUD:
				imgStr = "sud";
				break;	
			case IMG_TRAM_1:
				imgStr = "tram_1";
				break;	
				
			case IMG_ZEM_JASKYNA_3:
				imgStr = "zem_jaskyna_3";
				break;	
				
			case IMG_KAZATEL_PROJEKTIL:
				imgStr = "zaklinac_10";
				break;	
			case IMG_PROJEKTIL:
				imgStr = "gulka_01";
				break;	
			case IMG_TIEN_JASKYNA:
				imgStr = "tien_3";
				break;	
				
				
			case IMG_BANICI:
				imgStr = "banici_01";
				break;	
			case IMG_PODZEMNY_VOZ:
				imgStr = "stan_01";
				break;	
				
			case IMG_MAP_ICON_BANICI:
				config = Bitmap.Config.ARGB_8888;
				imgStr = "map/mapa_banici";
				break;	
			case IMG_MAP_ICON_STAN:
				config = Bitmap.Config.ARGB_8888;
				imgStr = "map/mapa_stan";
				break;	
			case IMG_MAP_ICON_PODZEMIE:
				config = Bitmap.Config.ARGB_8888;
				imgStr = "map/podzemie";
				break;	
				
			case IMG_BOSS_UTEK:
				imgStr = "boss_utek";
				break;	
				
			case IMG_WANTED_TABULA:
				imgStr = "tabula_mapa";
				break;		
			case IMG_WANTED_FACE:
				imgStr = "boss_mapa";
				break;	
		}

		// The full path is graphicsDisplayDir + name + ".png"; for example, IMG_PLAYER with the
		// default "/" reads "/hero.png".
		if (imgStr != null) {
			// As with sprites, an occupied slot is not reloaded. freeImage must run first for a
			// changed directory or config to take effect.
			if (resImgs[index] == null) {
				if (config == null) {
					resImgs[index] = createImage(graphicsDisplayDir + imgStr
							+ ".png");
				} else {
					resImgs[index] = createImage(graphicsDisplayDir + imgStr
							+ ".png", config);
				}
				// Sizes are recorded only when the image loaded. A failed load leaves the slot
				// null and the sizes at 0, or at -1 if the slot was freed earlier.
				if (resImgs[index] != null) {
					Resources.resImgsW[index] = resImgs[index].getWidth();
					Resources.resImgsH[index] = resImgs[index].getHeight();
				}
			}
		}
	}

	/**
	 * After each sprite it calls refreshLoading, so the loading screen can repaint between sheets
	 * during a long batch.
	 */
	public static void loadSprites(int[] indexes) {
		for (int i = 0; i < indexes.length; i++) {
			loadSprite(indexes[i]);
			refreshLoading();
		}
	}

	/**
	 * Unlike loadSprites, this triggers no loading-screen repaint between images.
	 */
	public static void loadImages(int[] indexes) {
		for (int i = 0; i < indexes.length; i++) {
			loadImage(indexes[i]);
		}
	}

	/**
	 * The bitmap is recycled while the slot still references it, and only then is the slot
	 * cleared. Freeing an empty slot is harmless because recycleBitmap ignores null. The -1 sizes
	 * mark the slot as freed.
	 */
	public static void freeImage(int index) {
		recycleBitmap(resImgs[index]);
		resImgs[index] = null;
		resImgsW[index] = -1;
		resImgsH[index] = -1;
	}

	/**
	 * Releases the sprite's data and empties the slot. resSprsW and resSprsH are left unchanged.
	 */
	public static void freeSprite(int index) {
		resSprs[index].releaseData();
		resSprs[index] = null;
	}

	/**
	 * Does the same as freeImage for each listed id. A repeated id is harmless, because the second
	 * pass finds a null slot and recycleBitmap ignores it.
	 */
	public static void freeImages(int[] indexes) {
		for (int i = 0; i < indexes.length; i++) {
			recycleBitmap(resImgs[indexes[i]]);
			resImgs[indexes[i]] = null;
			resImgsW[indexes[i]] = -1;
			resImgsH[indexes[i]] = -1;
		}
	}

	/**
	 * The null check lets a caller free a list that includes sprites that were never loaded or
	 * were already freed. Those slots are simply set to null again.
	 */
	public static void freeSprites(int[] indexes) {
		for (int i = 0; i < indexes.length; i++) {
			if (resSprs[indexes[i]] != null) {
				resSprs[indexes[i]].releaseData();
			}
			resSprs[indexes[i]] = null;
		}
	}

	/**
	 * Builds the text bundle for a text id from langDir. Unlike the other loaders, there is no
	 * check for an existing entry, so every call replaces the current bundle with a new one.
	 */
	public static void loadText(int index) {
		String resStr = null;
		switch (index) {
		case TEXT_MAIN:
			resStr = langDir + "m.csr";
			break;
		}

		// The bundle is built with ZombiesMidlet.singleton, so that field must already be set when
		// texts load. For example, after initLangDirs("sk"), TEXT_MAIN reads "/lang/sk/m.csr".
		resTexts[index] = new ResourceBundle(ZombiesMidlet.singleton, resStr);

	}

	/**
	 * Only drops the reference; the bundle holds no bitmap, so nothing is recycled here.
	 */
	public static void freeText(int index) {
		resTexts[index] = null;
	}

	/**
	 * Builds the level-button digit font. The glyph image height picks the matching table of
	 * per-digit widths, one entry for each key character in the same order, so the same code
	 * serves several screen resolutions.
	 */
	static private GFont createGFontNums(Image image) {

		char key[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
		short offs[] = null;

		switch (image.getHeight()) {
		case 11:
			offs = new short[] { 9, 7, 10, 9, 9, 8, 8, 8, 8, 8 };
			break;
		case 14:
			offs = new short[] { 12, 9, 13, 12, 11, 10, 12, 11, 11, 11 };
			break;
		case 21:
			offs = new short[] { 17, 12, 16, 16, 15, 14, 15, 14, 15, 15 };
			break;
		case 31:
			offs = new short[] { 24, 17, 25, 24, 23, 21, 22, 20, 22, 22 };
			break;
		case 42:
			offs = new short[] { 32, 22, 32, 31, 30, 27, 29, 27, 29, 29 };
			break;
		}

		// The last argument reuses the width of '0'. For a glyph image 14 pixels high this is 12.
		// A height missing from the switch leaves offs null, so offs[0] throws
		// NullPointerException.
		return new GFont(image, key, offs, 2, offs[0]);
	}

	/**
	 * Digit font for the map screen. It has a table only for 18-pixel-high glyph images and passes
	 * 0 for both trailing arguments.
	 */
	static private GFont createGFontMapNums(Image image) {

		char key[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
		short offs[] = null;

		switch (image.getHeight()) {
		case 18:
			offs = new short[] { 13, 10, 13, 12, 13, 11, 12, 11, 12, 11 };
			break;
		}

		return new GFont(image, key, offs, 0, 0);
	}

	/**
	 * Stats digit font. Its key set adds '-' after the ten digits, so each table has a width for
	 * it at the end, at index 10.
	 */
	static private GFont createGFontStatsNums(Image image) {

		char key[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-' };
		short offs[] = null;

		switch (image.getHeight()) {
		case 9:
			offs = new short[] { 7, 5, 6, 6, 6, 5, 6, 6, 6, 6, 7, 4 };
			break;
		case 13:
			offs = new short[] { 11, 7, 10, 9, 9, 9, 9, 9, 9, 9, 10 };
			break;
		case 18:
			offs = new short[] { 14, 10, 14, 13, 13, 12, 12, 12, 12, 13, 13 };
			break;
		case 23:
			offs = new short[] { 18, 13, 18, 16, 17, 15, 16, 15, 16, 16, 17 };
			break;
		}

		return new GFont(image, key, offs, 2, offs[0]);
	}

	/**
	 * Red sale digits in the large size, with '-' and '%' added to the ten digits. Only a
	 * 40-pixel-high glyph image has a table.
	 */
	static private GFont createGFontBigSaleNums(Image image) {
		char key[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-',
				'%' };
		short offs[] = null;

		switch (image.getHeight()) {
		case 40:
			offs = new short[] { 31, 22, 32, 29, 29, 26, 28, 26, 28, 28, 22,
					33 };

			break;
		}

		return new GFont(image, key, offs, 0, 0);
	}

	/**
	 * Small version of the sale font, with the same twelve keys. Only a 26-pixel-high glyph image
	 * has a table.
	 */
	static private GFont createGFontSmallSaleNums(Image image) {

		char key[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-',
				'%' };
		short offs[] = null;

		switch (image.getHeight()) {
		case 26:
			offs = new short[] { 20, 14, 20, 19, 19, 16, 18, 16, 18, 18, 19,
					22 };
			break;
		}

		return new GFont(image, key, offs, 0, 0);
	}

	/**
	 * HUD digit font, with ':' added. Its width, from 2 to 4 pixels depending on height, is much
	 * smaller than any digit's. Heights 5, 7, 10, 15 and 21 are supported.
	 */
	static private GFont createGFontHUDNums(Image image) {
		char key[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', ':' };
		short offs[] = null;

		switch (image.getHeight()) {
		case 5:
			offs = new short[] { 5, 4, 5, 5, 5, 4, 5, 5, 4, 5, 2 };
			break;
		case 7:
			offs = new short[] { 6, 5, 7, 6, 6, 6, 6, 6, 6, 6, 2 };
			break;
		case 10:
			offs = new short[] { 8, 7, 8, 8, 8, 7, 8, 8, 8, 8, 2 };
			break;
		case 15:
			offs = new short[] { 12, 8, 12, 12, 11, 11, 11, 10, 11, 11, 3 };
			break;
		case 21:
			offs = new short[] { 16, 11, 16, 16, 15, 14, 15, 14, 15, 15, 4 };
			break;
		}

		return new GFont(image, key, offs, 0, 0);
	}

	/**
	 * Builds a text font. The glyph image height selects both the width table and the key set, so
	 * a font file must match one of the two heights handled below.
	 */
	static private GFont createGFontInstr(Image image) {
		char key[] = { 'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
				'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č',
				'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï', 'Î', 'Ľ', 'Ň', 'Ñ',
				'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ý', 'Ŕ', 'Ř',
				'Ś', 'Š', 'Ť', 'Ž', 'ß', '&', '@', '\\', '%', '+', '=', '÷',
				'-', '.', ',', ':', '\'', '"', '!', '?', '¡', '¿', '_', '0',
				'1', '2', '3', '4', '5', '6', '7', '8', '9', '|', '©', '(', ')',
				'/', 'Ğ', 'Ş', 'İ', ';' };
		// keyAll repeats key exactly and then appends currency signs and further letters. This way
		// the first entries of each width table line up with the same characters in both sets.
		char[] keyAll = { 'A', 'Æ', 'B', 'C', 'D', 'Ð', 'E', 'F', 'G', 'H', 'I',
				'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
				'W', 'X', 'Y', 'Z', 'Á', 'À', 'Ä', 'Å', 'Â', 'Ã', 'Ç', 'Č',
				'Ď', 'É', 'È', 'Ë', 'Ê', 'Í', 'Ì', 'Ï', 'Î', 'Ľ', 'Ň', 'Ñ',
				'Ó', 'Ò', 'Ö', 'Ô', 'Õ', 'Ú', 'Ù', 'Ü', 'Û', 'Ů', 'Ý', 'Ŕ', 'Ř',
				'Ś', 'Š', 'Ť', 'Ž', 'ß', '&', '@', '\\', '%', '+', '=', '÷',
				'-', '.', ',', ':', '\'', '"', '!', '?', '¡', '¿', '_', '0',
				'1', '2', '3', '4', '5', '6', '7', '8', '9', '|', '©', '(', ')',
				'/', 'Ğ', 'Ş', 'İ', ';',
				// currency signs
				'$', '€', '£',
				'č',
				'k', 'r', 't',
				'₹', '₪',
				'¥', 'e', 'x', '¢', 'c', 'z', 'ł',
				'р', 'у', 'б', '₩', 'p',
				'角', '元',
				'圓' };

		short offs[] = null;
		// passed to GFont as its third argument; 1 for the full currency font
		int fontType = 0;

		// At height 26 the extended keyAll set and fontType 1 are used. At height 36 the basic key
		// set and fontType 0 stay in place, so currency glyphs exist only in the 26-pixel font.
		switch (image.getHeight()) {
		case 26:
			fontType = 1;
			key = keyAll;
			offs = new short[] { 18, 20, 14, 15, 13, 15, 11, 11, 16, 14, 7, 11,
					12, 10, 18, 13, 16, 13, 16, 13, 12, 11, 12, 16, 20, 16, 15,
					15, 17, 17, 17, 18, 18, 18, 15, 14, 14, 11, 11, 11, 11, 6, 6,
					8, 7, 10, 13, 14, 16, 16, 16, 16, 16, 13, 12, 12, 12, 12, 16,
					13, 13, 12, 12, 11, 16, 14, 16, 15, 10, 12, 13, 13, 14, 11, 4,
					5, 5, 5, 9, 8, 14, 8, 14, 10, 13, 10, 13, 13, 12, 11, 11, 10,
					12, 11, 4, 14, 6, 6, 11, 16, 12, 7, 5, 12, 15, 12, 11, 10, 9,
					7, 14, 17, 15, 11, 12, 10, 11, 10, 7, 12, 11, 10, 21, 12, 16,
					17, 16 };
			break;
		case 36:
			offs = new short[] { 24, 28, 18, 20, 19, 21, 15, 14, 23, 19, 8, 15,
					17, 15, 26, 19, 22, 18, 22, 18, 17, 15, 17, 22, 27, 21, 22,
					22, 24, 24, 25, 25, 24, 24, 21, 20, 19, 15, 15, 16, 15, 9, 9,
					11, 10, 15, 19, 19, 22, 22, 22, 22, 22, 17, 17, 17, 17, 17,
					21, 18, 18, 17, 17, 15, 22, 19, 23, 21, 13, 14, 17, 18, 20, 9,
					4, 5, 6, 5, 9, 12, 20, 11, 19, 14, 18, 13, 18, 17, 17, 15, 16,
					15, 16, 16, 4, 17, 8, 8, 13, 22, 17, 9, 6 };
			break;
		}

		// The last argument is half the width of 'A', rounded down: 18 / 2 = 9 at height 26 and 24
		// / 2 = 12 at height 36. Any other height leaves offs null, so offs[0] throws
		// NullPointerException.
		return new GFont(image, key, offs, fontType, offs[0] / 2);
	}

	/**
	 * Loads one bitmap font if its slot is empty. It reads the glyph image as ARGB_8888 and hands
	 * it to the builder that knows that image's character layout. A missing image leaves the slot
	 * null.
	 */
	static public void loadGFont(int index) {

		Image tmpImg = null;

		if (resGFonts[index] == null) {
			switch (index) {
			case GFONT_MAIN:
				// GFONT_MAIN and GFONT_MAIN_BIG share createGFontInstr. Their images must have
				// heights 26 and 36 (in either order) for the builder to find width tables.
				tmpImg = Resources.createImage(graphicsDisplayDir + "font.png",
						Bitmap.Config.ARGB_8888);
				if (tmpImg != null) {
					resGFonts[index] = createGFontInstr(tmpImg);
				}
				break;
			case GFONT_LEVEL_BUTTON_BLACK:
				tmpImg = Resources.createImage(graphicsDisplayDir
						+ "cisla_okna_01.png", Bitmap.Config.ARGB_8888);
				if (tmpImg != null) {
					resGFonts[index] = createGFontNums(tmpImg);
				}
				break;
			case GFONT_LEVEL_BUTTON_GRAY:
				tmpImg = Resources.createImage(graphicsDisplayDir
						+ "cisla_okna_02.png", Bitmap.Config.ARGB_8888);
				if (tmpImg != null) {
					resGFonts[index] = createGFontNums(tmpImg);
				}
				break;
			case GFONT_HUD:
				tmpImg = Resources.createImage(graphicsDisplayDir + "cisla.png",
						Bitmap.Config.ARGB_8888);
				if (tmpImg != null) {
					resGFonts[index] = createGFontHUDNums(tmpImg);
				}
				break;
			case GFONT_STATS_FONT:
				tmpImg = Resources.createImage(graphicsDisplayDir
						+ "cisla_svetle.png", Bitmap.Config.ARGB_8888);
				if (tmpImg != null) {
					resGFonts[index] = createGFontStatsNums(tmpImg);
				}
				break;

			case GFONT_MAIN_BIG:
				tmpImg = Resources.createImage(graphicsDisplayDir + "font_big.png",
						Bitmap.Config.ARGB_8888);
				if (tmpImg != null) {
					resGFonts[index] = createGFontInstr(tmpImg);
				}
				break;

			case GFONT_MAP:
				tmpImg = Resources.createImage(graphicsDisplayDir
						+ "map/font_cisla.png", Bitmap.Config.ARGB_8888);
				if (tmpImg != null) {
					resGFonts[index] = createGFontMapNums(tmpImg);
				}
				break;

			case GFONT_SALE_BIG:
				tmpImg = Resources.createImage(graphicsDisplayDir
						+ "cisla_cervene_02.png", Bitmap.Config.ARGB_8888);
				if (tmpImg != null) {
					resGFonts[index] = createGFontBigSaleNums(tmpImg);
				}
				break;

			case GFONT_SALE_SMALL:
				tmpImg = Resources.createImage(graphicsDisplayDir
						+ "cisla_cervene_01.png", Bitmap.Config.ARGB_8888);
				if (tmpImg != null) {
					resGFonts[index] = createGFontSmallSaleNums(tmpImg);
				}
				break;
			}
		}
	}

	/**
	 * Loads each listed font in turn. A font that is already loaded is skipped, so overlapping
	 * lists are cheap.
	 */
	public static void loadGFonts(int[] i) {
		for (int index = 0; index < i.length; index++) {
			loadGFont(i[index]);
		}
	}

	/**
	 * Only drops the reference. Unlike freeImage, the glyph image's bitmap is not recycled here.
	 */
	public static void freeGFont(int index) {
		resGFonts[index] = null;
	}

	/**
	 * Clears each listed font slot. Repeated or already empty ids are harmless.
	 */
	public static void freeGFonts(int[] i) {
		for (int index = 0; index < i.length; index++) {
			resGFonts[i[index]] = null;
		}
	}

	/**
	 * Recycles the Android bitmap behind an Image and then calls finalizeBitmap on it. A null
	 * image, or one whose bitmap is already null, is skipped, so every free path can call this
	 * without checking the slot first.
	 */
	public static void recycleBitmap(Image img) {
		final int sdkVersion = Build.VERSION.SDK_INT;
		if (img != null && img.getBitmap() != null) {
			img.getBitmap().recycle();
			img.finalizeBitmap();
		}
	}

	/**
	 * Picks the graphics folder from the screen size. It must run before any image, sprite or font
	 * is loaded, because those paths are built from graphicsDisplayDir at load time.
	 */
	public static void initGraphicsDirs(int width, int hight) {
		System.out.println("++++width: " + width);
		System.out.println("++++height: " + hight);
		// Only an exact 800 by 480 size selects "/480x800/". A 480 by 800 size, or any other,
		// leaves the previous value, which is "/" by default.
		if (width == 800 && hight == 480) {
			graphicsDisplayDir = "/480x800/";
		}
	}

	/**
	 * Sets the language code and the matching folder. For example, "de" gives langDir "/lang/de/".
	 * An already loaded bundle is unaffected until loadText runs again.
	 */
	public static void initLangDirs(String _lang) {
		lang = _lang;
		langDir = "/lang/" + lang + "/";
	}

	/**
	 * Repaints the loading screen through ZombiesMidlet.mainCanvas, but only while
	 * MainCanvas.loading is set. Calls made outside a loading phase therefore do nothing.
	 */
	public static void refreshLoading() {
		if (MainCanvas.loading) {
			ZombiesMidlet.mainCanvas.repaintLoading();
		}
	}

}
