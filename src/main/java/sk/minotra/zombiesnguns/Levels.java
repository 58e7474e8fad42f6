/*
 * Holds the campaign's level data and rules as static state: a fixed 30-entry sequence of level
 * types, enemy quotas per level, and a sliding window of randomly generated types for levels past
 * that sequence. currentLevel is a 0-based index and drives most lookups. setNextLevel advances
 * it, flips the day/night flag and clears the cached random row choices; near the end of the fixed
 * sequence it also shifts the generated window and appends a new type. Quota lookups pick a random
 * buffer row on first use and reuse it until the next setNextLevel, so repeated calls during play
 * see one stable target. The face, briefing and weapon image lookups share two static length
 * baselines and turn shrinking text vectors into step counters that select an image id per level,
 * while requirementsForLevelResult reads live ScreenGame state to decide the outcome.
 */
package sk.minotra.zombiesnguns;

import java.util.Vector;

public class Levels
{
	/**
	 * Level type ids run from 1 to 29 and 0 is not among them. Generated slots hold -1 after
	 * resetGeneratedLevels, and the switches below send such values to their default handling.
	 */
	public static final int LEVEL_TYPE_DEFEND_VOZ = 			1;
	public static final int LEVEL_TYPE_SURVIVE =				2;
	public static final int LEVEL_TYPE_FIND_VOZ =				3;
	public static final int LEVEL_TYPE_SURVIVE_TIME =			4;
	public static final int LEVEL_TYPE_DESTROY_HNIEZDO =		5;
	public static final int LEVEL_TYPE_COMPANIONS =				6;
	public static final int LEVEL_TYPE_BIG_BOSS =				7;
	public static final int LEVEL_TYPE_SPECIAL_TYPE_MOZOG =		8;
	public static final int LEVEL_TYPE_HARD_1 =					9;
	public static final int LEVEL_TYPE_DEFEND_ZENSKA =			10;
	public static final int LEVEL_TYPE_FIND_ZENSKA =			11;
	public static final int LEVEL_TYPE_DEFEND_ZBRANIAR =		12;
	public static final int LEVEL_TYPE_FIND_ZBRANIAR =			13;
	public static final int LEVEL_TYPE_DEFEND_FARMAR =			14;
	public static final int LEVEL_TYPE_FIND_FARMAR =			15;
	public static final int LEVEL_TYPE_DEFEND_STUDNA =			16;
	public static final int LEVEL_TYPE_FIND_STUDNA =			17;
	public static final int LEVEL_TYPE_DEFEND_FONTANKA =		18;
	public static final int LEVEL_TYPE_FIND_FONTANKA =			19;
	public static final int LEVEL_TYPE_FIND_HNIEZDO =			20;
	public static final int LEVEL_TYPE_SPECIAL_TYPE_INDIAN =	21;
	public static final int LEVEL_TYPE_SPECIAL_TYPE_ZENA =		22;
	public static final int LEVEL_TYPE_HARD_2 =					23;
	public static final int LEVEL_TYPE_HARD_3 =					24;
	public static final int LEVEL_TYPE_DEFEND_TWO =				25;
	public static final int LEVEL_TYPE_DEFEND_DOUBLE_VOZ =		26;
	public static final int LEVEL_TYPE_FIND_LADDER =			27;
	public static final int LEVEL_TYPE_DEFEND_BANIKOV =			28;
	public static final int LEVEL_TYPE_FIND_BANIKOV =			29;
	
	/**
	 * Outcomes of requirementsForLevelResult; RESULT_NOT_MEETED means neither the success nor the
	 * failure condition holds yet.
	 */
	public static final int RESULT_SUCCESS =					0;
	public static final int RESULT_FAILED =						1;
	public static final int RESULT_NOT_MEETED =					2;
	
	/**
	 * 0-based index of the level being played. The per-level switches below add 1 and compare
	 * against 1-based numbers, so currentLevel 13 is matched as case 14.
	 */
	public static int currentLevel = 0;
	
	/**
	 * 0 for day and 1 for night. setNextLevel sets it to currentLevel % 2, so even indices are day
	 * and odd indices are night.
	 */
	public static int isNight = 0;
	
	/**
	 * Asset file names for day and night. The background and foreground sets each offer three
	 * scenes per time of day, and the getters below pick one at random.
	 */
	public static final String FILE_HORY_DEN = "2_0.b";
	public static final String FILE_HORY_NOC = "2_1.b";
	
	public static final String FILE_POZADIE_DEN_FILLER = "1_0.b";
	public static final String FILE_POZADIE_DEN_FARMA = "1_1.b";
	public static final String FILE_POZADIE_DEN_CINTORIN = "1_2.b";
	public static final String FILE_POZADIE_NOC_FILLER = "1_3.b";
	public static final String FILE_POZADIE_NOC_FARMA = "1_4.b";
	public static final String FILE_POZADIE_NOC_CINTORIN = "1_5.b";
	
	public static final String FILE_POPREDIE_DEN_FILLER = "0_0.b";
	public static final String FILE_POPREDIE_DEN_FARMA = "0_1.b";
	public static final String FILE_POPREDIE_DEN_CINTORIN = "0_2.b";
	public static final String FILE_POPREDIE_NOC_FILLER = "0_3.b";
	public static final String FILE_POPREDIE_NOC_FARMA = "0_4.b";
	public static final String FILE_POPREDIE_NOC_CINTORIN = "0_5.b";
	
	/**
	 * Fixed sequence of level types for indices 0 to 29, indexed by currentLevel. getLevelType
	 * reads it below index 30 and reads the generated window above 30.
	 */
	public static int[] levelType = 
	{
		LEVEL_TYPE_SURVIVE,
		LEVEL_TYPE_DEFEND_ZBRANIAR, 
		LEVEL_TYPE_FIND_ZENSKA,
		LEVEL_TYPE_DEFEND_ZENSKA, 
		LEVEL_TYPE_FIND_VOZ,  
		LEVEL_TYPE_DEFEND_VOZ, 
		LEVEL_TYPE_DEFEND_FARMAR, 
		LEVEL_TYPE_DEFEND_VOZ,
		LEVEL_TYPE_FIND_STUDNA, 
		LEVEL_TYPE_DEFEND_STUDNA,  
		LEVEL_TYPE_DEFEND_VOZ,  
		LEVEL_TYPE_SURVIVE_TIME,  
		LEVEL_TYPE_COMPANIONS,  
		LEVEL_TYPE_BIG_BOSS,
		LEVEL_TYPE_FIND_BANIKOV, 
		LEVEL_TYPE_DEFEND_BANIKOV,
		LEVEL_TYPE_SURVIVE_TIME,
		LEVEL_TYPE_DEFEND_VOZ,   
		LEVEL_TYPE_FIND_HNIEZDO,   
		LEVEL_TYPE_DESTROY_HNIEZDO,
		LEVEL_TYPE_DEFEND_DOUBLE_VOZ,   
		LEVEL_TYPE_DEFEND_VOZ,
		LEVEL_TYPE_SURVIVE_TIME,   
		LEVEL_TYPE_DEFEND_TWO,   
		LEVEL_TYPE_DESTROY_HNIEZDO,
		LEVEL_TYPE_SURVIVE_TIME,
		LEVEL_TYPE_COMPANIONS,
		LEVEL_TYPE_DEFEND_BANIKOV,
		LEVEL_TYPE_BIG_BOSS,
		LEVEL_TYPE_FIND_LADDER
	};
	
	/**
	 * One width per fixed level. getCurrentLevelWidth falls back to defaultLevelWidth for index 30
	 * and above, and the entries stay 0 unless set from outside this class.
	 */
	public static int[] levelWidth = new int[30];
	
	/**
	 * Quotas for level indices 0 to 9, with five counts per level addressed by the index argument.
	 * getAllReqEnemiesForLevel sums a row, so level index 4 needs 10+5+3+7+1 = 26 kills.
	 */
	private static int[][] levelsReqNumOfEnemies = 
	{
		{5, 0, 0, 0, 0},
		{5, 1, 0, 0, 0},
		{6, 0, 4, 1, 0},
		{5, 0, 4, 4, 0},
		{10, 5, 3, 7, 1},
		{5, 5, 2, 4, 0},
		{5, 0, 5, 8, 0},
		{5, 2, 5, 10, 0},
		{0, 10, 5, 15, 0},
		{5, 5, 5, 20, 2},
	};
	
	/**
	 * Cached random row of the normal buffers, with or without the last column; it is -1 until
	 * first drawn. setNextLevel clears it, so each level draws once and all five columns of a
	 * level come from one row.
	 */
	public static int bufferChoosedIndex = -1;
	
		private static int[][] levelsReqNumOfEnemiesBufferNormal =  
		{
			{15, 5, 10, 10, 3},
			{22, 0, 5, 20, 2},
			{12, 10, 20, 2, 2},
		};
		
/**
 * Each row moves its last count into the third column, so the totals match the normal rows:
 * 15+5+10+10+3 and 15+5+13+10+0 are both 43.
 */
private static int[][] levelsReqNumOfEnemiesBufferNormalWithoutFarar = 
{
	{15, 5, 13, 10, 0},
	{22, 0, 7, 20, 0},
	{12, 10, 22, 2, 0},

};
	
	public static int bufferSpecialChoosedIndex = -1;
	
		/**
		 * Special rows are chosen by level type rather than by a random draw: type 8 takes row 0,
		 * type 22 row 1 and type 21 row 2.
		 */
		private static int[][] levelsReqNumOfEnemiesBufferSpecial =  
		{
			{55, 0, 0, 0, 7}, 	// mozog
			{0, 40, 0, 0, 4},	// zena
			{0, 0, 45, 0, 4},	// indian
		};

	/**
	 * Cached random row shared by the hard and the hard-without tables. Both tables have three
	 * rows, so an index drawn for one is valid in the other.
	 */
	public static int bufferHardChoosedIndex = -1;
	
		private static int[][] levelsReqNumOfEnemiesBufferHard  =  
		{
			{5, 25, 5, 22, 6},
			{25, 5, 20, 10, 5},
			{20, 5, 5, 25, 7},
		};
		
		/**
		 * Redistributes each hard row's last count over other columns while keeping its total:
		 * 5+25+5+22+6 and 5+28+5+25+0 are both 63.
		 */
		private static int[][] levelsReqNumOfEnemiesBufferHardWithoutFarar  =  
		{
			{5, 28, 5, 25, 0},
			{25, 5, 25, 10, 0},
			{24, 5, 5, 28, 0},
		};
		
		/**
		 * Fixed quotas for 1-based levels 14, 25 and 30. They override the buffer choice in the
		 * lookups below.
		 */
		private static int[] levelsReqNumOfEnemiesBufferLevel14  =  {20, 0, 0, 0, 0};
		
		private static int[] levelsReqNumOfEnemiesBufferLevel25  =  {0, 0, 30, 0, 0};
		
		private static int[] levelsReqNumOfEnemiesBufferLevel30  =  {0, 50, 0, 0, 0};
	
	
	
	/**
	 * Returns one column of a level's quota. Indices below 10 read the fixed table. Later indices
	 * go through three switches in order, and each later match overwrites result: first by type,
	 * then by 1-based level, then, for type 5, by level again. Example: index 13 is level 14 with
	 * type 7; the type switch first takes a normal buffer row, and the level switch then replaces
	 * it with {20, 0, 0, 0, 0}.
	 */
	public static int getLevelsReqNumOfEnemies(int level, int index)
	{
		int result = 0;
		// levels past the fixed table take their counts from the buffers
		if (level >= levelsReqNumOfEnemies.length)
		{
			int current_level = level + 1;
			int current_type = getLevelType(level);
			switch (current_type)
			{
				// The default label shares this branch, so type 7, types 10 to 20, types 25 to 29
				// and -1 all use the normal buffer here.
				default:
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					
					// The row is drawn only while the cache is -1, which keeps every column and
					// every later call for this level on the same row.
					if (bufferChoosedIndex == -1)
					{
						bufferChoosedIndex = Common.getRandomUInt(levelsReqNumOfEnemiesBufferNormal.length);
					}
					result =  (levelsReqNumOfEnemiesBufferNormal[bufferChoosedIndex][index]);
				break;
				
				// Special and hard types each map to a fixed row with no random draw.
				case 8:
					result =  (levelsReqNumOfEnemiesBufferSpecial[0][index]);
				break;
				case 21:
					result =  (levelsReqNumOfEnemiesBufferSpecial[2][index]);
				break;
				case 22:
					result =  (levelsReqNumOfEnemiesBufferSpecial[1][index]);
				break;
				
				case 9:
					result =  (levelsReqNumOfEnemiesBufferHard[0][index]);
				break;
				case 23:
					result =  (levelsReqNumOfEnemiesBufferHard[1][index]);
				break;
				case 24:
					result =  (levelsReqNumOfEnemiesBufferHard[2][index]);
				break;
			}
			
			// Overrides by 1-based level number regardless of type. Levels 15 and 29 draw buffer
			// rows, while 14 and 30 use their fixed rows.
			switch(current_level)
			{
				case 10:
				case 15:
					if (bufferChoosedIndex == -1)
					{
						bufferChoosedIndex = Common.getRandomUInt(levelsReqNumOfEnemiesBufferNormal.length);
					}
					result =  (levelsReqNumOfEnemiesBufferNormal[bufferChoosedIndex][index]);
				break;
				
				case 14:
					result = levelsReqNumOfEnemiesBufferLevel14[index];
				break;
				
				case 29:
					if (bufferHardChoosedIndex == -1)
					{
						bufferHardChoosedIndex = Common.getRandomUInt(levelsReqNumOfEnemiesBufferHard.length);
					}
					result =  (levelsReqNumOfEnemiesBufferHard[bufferHardChoosedIndex][index]);
				break;
				
				case 30:
					result = levelsReqNumOfEnemiesBufferLevel30[index];
				break;
				
				default:
				break;
			}
			
			// Type 5 levels replace any earlier result. Level 20 uses a hard row without the last
			// count, level 25 uses its fixed row, and any other type 5 level uses a normal row
			// without the last count. Example: index 19 has type 5 and is level 20, so the
			// hard-without table decides.
			switch(current_type)
			{
				case 5:
			switch(current_level)
			{
				case 20:
					if (bufferHardChoosedIndex == -1)
					{
						// Draws into the same cache that the hard table uses, so a hard row chosen
						// earlier for this level is reused here.
						bufferHardChoosedIndex = Common.getRandomUInt(levelsReqNumOfEnemiesBufferHardWithoutFarar.length);
					}
					result =  (levelsReqNumOfEnemiesBufferHardWithoutFarar[bufferHardChoosedIndex][index]);
				break;
				
				case 25:
					result = levelsReqNumOfEnemiesBufferLevel25[index];
				break;
				
				default:
					if (bufferChoosedIndex == -1)
					{
						bufferChoosedIndex = Common.getRandomUInt(levelsReqNumOfEnemiesBufferNormalWithoutFarar.length);
					}
					result =  (levelsReqNumOfEnemiesBufferNormalWithoutFarar[bufferChoosedIndex][index]);
				
			}					
				break;
				
				default:
				break;
			}
			
		}
		else
		{
			// Requires level >= 0 and index from 0 to 4, since the table rows hold five counts.
			result = levelsReqNumOfEnemies[level][index];
		}

		return result;
	}
	
	/**
	 * Sums columns 0 to 4. Because the buffer rows are cached, all five reads come from one row.
	 * Level index 0 gives 5+0+0+0+0 = 5.
	 */
	public static int getAllReqEnemiesForLevel(int level)
	{
		int result = 0;
		
		for (int i = 0; i < 5; i++)
		{
			result += getLevelsReqNumOfEnemies(level, i);
		}
		
		return result;
	}
	
	/**
	 * Uses the same three-step lookup as getLevelsReqNumOfEnemies with two differences: the type
	 * comes from getLevelTypeForLevel, and levels 10, 15 and 29 all take a hard buffer row. It
	 * shares the cached row indices with the other lookup, so whichever method draws first fixes
	 * the row for both.
	 */
	public static int getLevelsReqNumOfEnemiesForLevel(int levelOrig, int index)
	{
		int result = 0;
		int level = levelOrig;
		
		if (level >= levelsReqNumOfEnemies.length)
		{
			int current_level = level + 1;
			int current_type = getLevelTypeForLevel(level);
			switch (current_type)
			{
				default:
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
					
					if (bufferChoosedIndex == -1)
					{
						bufferChoosedIndex = Common.getRandomUInt(levelsReqNumOfEnemiesBufferNormal.length);
					}
					result =  (levelsReqNumOfEnemiesBufferNormal[bufferChoosedIndex][index]);
				break;
				
				case 8:
					result =  (levelsReqNumOfEnemiesBufferSpecial[0][index]);
				break;
				case 21:
					result =  (levelsReqNumOfEnemiesBufferSpecial[2][index]);
				break;
				case 22:
					result =  (levelsReqNumOfEnemiesBufferSpecial[1][index]);
				break;
				
				case 9:
					result =  (levelsReqNumOfEnemiesBufferHard[0][index]);
				break;
				case 23:
					result =  (levelsReqNumOfEnemiesBufferHard[1][index]);
				break;
				case 24:
					result =  (levelsReqNumOfEnemiesBufferHard[2][index]);
				break;
			}
			
			switch(current_level)
			{
				case 10:
				case 15:
				case 29:
					if (bufferHardChoosedIndex == -1)
					{
						bufferHardChoosedIndex = Common.getRandomUInt(levelsReqNumOfEnemiesBufferHard.length);
					}
					result =  (levelsReqNumOfEnemiesBufferHard[bufferHardChoosedIndex][index]);
				break;
				
				case 14:
					result = levelsReqNumOfEnemiesBufferLevel14[index];
				break;
				
				case 30:
					result = levelsReqNumOfEnemiesBufferLevel30[index];
				break;
				
				default:
				break;
			}
			
			switch(current_type)
			{
				case 5:
			switch(current_level)
			{
				case 20:
					if (bufferHardChoosedIndex == -1)
					{
						bufferHardChoosedIndex = Common.getRandomUInt(levelsReqNumOfEnemiesBufferHardWithoutFarar.length);
					}
					result =  (levelsReqNumOfEnemiesBufferHardWithoutFarar[bufferHardChoosedIndex][index]);
				break;
				
				case 25:
					result = levelsReqNumOfEnemiesBufferLevel25[index];
				break;
				
				default:
					if (bufferChoosedIndex == -1)
					{
						bufferChoosedIndex = Common.getRandomUInt(levelsReqNumOfEnemiesBufferNormalWithoutFarar.length);
					}
					result =  (levelsReqNumOfEnemiesBufferNormalWithoutFarar[bufferChoosedIndex][index]);
				
			}					
				break;
				
				default:
				break;
			}
			
		}
		else
		{
			result = levelsReqNumOfEnemies[level][index];
		}

		return result;
		
	}
	
	public static int getCurrentLevelType()
	{
		return getLevelType(currentLevel);
	}
	
	/**
	 * Sliding window of generated level types for indices past the fixed sequence;
	 * generateNextLevel shifts it left and appends at the end. It holds zeros until
	 * resetGeneratedLevels fills every slot with -1. generatedLevelsUnderground runs in parallel,
	 * one flag per slot.
	 */
	public static int[] generatedLevels = new int[ScreenLoading.AMOUNT_OF_NEXT_GENERATED_LEVELS];
	public static boolean[] generatedLevelsUnderground = new boolean[ScreenLoading.AMOUNT_OF_NEXT_GENERATED_LEVELS];
	/**
	 * Caps the redraws in generateNextLevel at 500, so the loop ends even when every drawable type
	 * is already in the window.
	 */
	private static int antiLoop = 0;
	private static int ANTILOOP_MAX = 500;
	
	/**
	 * Below 30 this reads the fixed table, and exactly 30 returns 1 (LEVEL_TYPE_DEFEND_VOZ). Above
	 * 30 the slot is (index - 30) + (30 - currentLevel) + 1, which is index - currentLevel + 1.
	 * The current level therefore reads slot 1 and the next level reads slot 2; with currentLevel
	 * 35, index 36 reads slot 2.
	 */
	public static int getLevelType(int index)
	{
		return (index < levelType.length ? levelType[index] : index > levelType.length ? generatedLevels[(index - levelType.length) + (levelType.length - currentLevel) + 1] : 1 );
	}	
	
	/**
	 * Uses the same slot mapping as getLevelType, index - currentLevel + 1, to read the
	 * underground flag of a generated level.
	 */
	public static boolean isLevelGeneratedUnderground(int index)
	{
		return (generatedLevelsUnderground[(index - levelType.length) + (levelType.length - currentLevel) + 1]);
	}
	
	/**
	 * Reads the slot directly, for callers that already hold a window position rather than a level
	 * index.
	 */
	public static boolean isLevelGeneratedUndergroundForLoading(int index)
	{
		return (generatedLevelsUnderground[index]);
	}
	
	/**
	 * For every level above 30 the slot expression reduces to the constant 1, so it reads the slot
	 * that getLevelType uses for the current level, whatever currentLevel is.
	 */
	public static int getLevelTypeForLevel(int level)
	{
		return (level < levelType.length ? levelType[level] : level > levelType.length ? generatedLevels[(level - levelType.length) + (levelType.length - level) + 1] : 1 );
	}	
	
	private static boolean isInGeneratedLevel(int gen)
	{
		int len = generatedLevels.length;
		for (int i = 0; i < len; i++)
		{
			if (generatedLevels[i] == gen)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Allocates fresh arrays sized by ScreenLoading.AMOUNT_OF_NEXT_GENERATED_LEVELS instead of
	 * clearing in place. Every slot is marked empty with -1 and not underground.
	 */
	public static void resetGeneratedLevels()
	{
		generatedLevels = new int[ScreenLoading.AMOUNT_OF_NEXT_GENERATED_LEVELS];
		generatedLevelsUnderground = new boolean[ScreenLoading.AMOUNT_OF_NEXT_GENERATED_LEVELS];
		
		for (int i = 0; i < ScreenLoading.AMOUNT_OF_NEXT_GENERATED_LEVELS; i++)
		{
			generatedLevels[i] = -1;
			generatedLevelsUnderground[i] = false;
		}
	}
	
	/**
	 * Clearing the three cached row indices first makes the next quota lookup draw new rows for
	 * the new level. Once currentLevel exceeds 30 minus the window size, each advance appends and
	 * saves one generated type, which keeps the window filled ahead of the player.
	 */
	public static void setNextLevel()
	{
		bufferChoosedIndex = -1;
		bufferSpecialChoosedIndex = -1;
		bufferHardChoosedIndex = -1;
		currentLevel++;
		isNight = (currentLevel) % 2;
		
		if (currentLevel > (levelType.length - ScreenLoading.AMOUNT_OF_NEXT_GENERATED_LEVELS))
		{
			generateNextLevel(true);
		}
	}
	
	/**
	 * Shifts the window left by one and appends a new type in the last slot, together with its
	 * underground flag. With shouldSave it then persists the window through MainCanvas.
	 */
	public static void generateNextLevel(boolean shouldSave)
	{		
		int len = generatedLevels.length;
		// The snapshots are read while the live arrays are overwritten. Slot i receives the old
		// slot i+1, and the last slot keeps its old value until it is replaced below.
		int[] tempGenerated = generatedLevels.clone();
		boolean[] tempGeneratedUnderground = generatedLevelsUnderground.clone();
		for (int i = 0; i < generatedLevels.length - 1; i++)
		{
			generatedLevels[i] = tempGenerated[i+1];
			generatedLevelsUnderground[i] = tempGeneratedUnderground[i+1]; 
		}
		
		int generated = getGeneratedLevel(len);
		
		// Redraws while the candidate already appears in the window, so generated types avoid
		// repeats within it. After 500 redraws the last candidate is accepted even if it repeats.
		antiLoop = 0;
		while (isInGeneratedLevel(generated))
		{
			generated = getGeneratedLevel(len);
			antiLoop++;
			if (antiLoop > ANTILOOP_MAX)
			{
				break;
			}
		}
		
		generatedLevels[len - 1] = generated;
		
		// Types 26, 16 and 18 are never underground. Every other type is underground when
		// getRandomUInt(100) returns less than 60.
		if ( (generated != LEVEL_TYPE_DEFEND_DOUBLE_VOZ) && 
				(generated != LEVEL_TYPE_DEFEND_STUDNA) && 
				(generated != LEVEL_TYPE_DEFEND_FONTANKA) )
		{
			generatedLevelsUnderground[len - 1] = (Common.getRandomUInt(100) < 60 ? true : false);
		}
		else
		{
			generatedLevelsUnderground[len - 1] = false;
		}
		
		if (shouldSave)
		{
			MainCanvas.getInstance().saveGenLevels();
		}
	}
	
	/**
	 * Values 7 and 8 of the 13-way draw match no case and keep LEVEL_TYPE_DEFEND_VOZ, and
	 * survive-time owns two values, 2 and 11. The checks after the draw use currentLevel, not the
	 * index of the level being appended. When currentLevel + 1 is a multiple of 10, a hard or
	 * nest-destroy type replaces the draw; a multiple of 20 forces the boss type. With
	 * currentLevel 39, 40 satisfies both checks and the boss wins because its check comes last.
	 */
	private static int getGeneratedLevel(int len)
	{
		int type = LEVEL_TYPE_DEFEND_VOZ;
		
		// tu vygeneruj co bude dalsi typ levelu
		int count = 13;
		switch (Common.getRandomUInt(count))
		{
			case 0:
				type = LEVEL_TYPE_COMPANIONS;  
				break;
			case 1:
				type = LEVEL_TYPE_SURVIVE;  
				break;
			case 2:
			case 11:
				type = LEVEL_TYPE_SURVIVE_TIME;  
			break;
			case 3:
				type = LEVEL_TYPE_SPECIAL_TYPE_MOZOG;    
			break;
			case 4:
				type = LEVEL_TYPE_SPECIAL_TYPE_ZENA;    
			break;
			case 5:				// indiania
				type = LEVEL_TYPE_SPECIAL_TYPE_INDIAN;    
			break;
			case 6:
				type = LEVEL_TYPE_DEFEND_DOUBLE_VOZ;    
			break;
			case 9:
				type = LEVEL_TYPE_DEFEND_STUDNA;  
			break;
			case 10:
				type = LEVEL_TYPE_DEFEND_FONTANKA;  
			break;
			case 12:
				type = LEVEL_TYPE_DEFEND_BANIKOV;  
			break;			
		}
		
		if ( (currentLevel + 1) % 10 == 0)
		{
			count = 5;
			// Values 3 and 4 both give LEVEL_TYPE_DESTROY_HNIEZDO, so it takes two of the five
			// values.
			switch (Common.getRandomUInt(count))
			{
				case 0:
					type = LEVEL_TYPE_HARD_1;  
				break;
				case 1:
					type = LEVEL_TYPE_HARD_2;  
				break;
				case 2:
					type = LEVEL_TYPE_HARD_3;  
				break;
				case 3:
				case 4:
					type = LEVEL_TYPE_DESTROY_HNIEZDO;  
				break;
			}
		}
		
		if ( (currentLevel + 1) % 20 == 0)
		{
			type = LEVEL_TYPE_BIG_BOSS;
		}
		
		return type;
	}
	
	/**
	 * Redraws a weapon index from getRandomUInt(9) until it qualifies. In the first three levels
	 * any unlocked slot qualifies; later, any purchased slot except 0. The loop has no cap, so at
	 * least one qualifying slot must exist or the call never returns.
	 */
	public static int getRandomWeaponBasedOnLevel()
	{
		int result = Common.getRandomUInt(9);
		
		if (currentLevel < 3)   // tu vzdy default
		{
			while (MainCanvas.getInstance().shopController.currentWeapons[result].locked)
			{
				result = Common.getRandomUInt(9);
			}
		}
		else
		{
			while (!MainCanvas.getInstance().shopController.currentWeapons[result].purchased || result == 0)
			{
				result = Common.getRandomUInt(9);
			}
		}
		
		return result;
	}
	
	/**
	 * This 0 to 9 numbering groups types and does not follow the LEVEL_TYPE constants; for
	 * example, 1 yields "LEVEL_TYPE_DEFEND" and 2 yields "LEVEL_TYPE_SURVIVE". Any other value
	 * returns an empty string.
	 */
	public static String getLevelTypeName(int index)
	{
		String result = "";
		
		switch (index)
		{
			case 0:
				result = "LEVEL_TYPE_KILL_AMOUNT";
			break;
			
			case 1:
				result = "LEVEL_TYPE_DEFEND";
			break;
			
			case 2:
				result = "LEVEL_TYPE_SURVIVE";
			break;
			
			case 3:
				result = "LEVEL_TYPE_FIND";
			break;
			
			case 4:
				result = "LEVEL_TYPE_SURVIVE_TIME";
			break;
			
			case 5:
				result = "LEVEL_TYPE_DESTROY";
			break;
			
			case 6:
				result = "LEVEL_TYPE_COMPANIONS";
			break;
			
			case 7:
				result = "LEVEL_TYPE_BIG_BOSS";
			break;
			
			case 8:
				result = "LEVEL_TYPE_SPECIAL_TYPE";
			break;
			
			case 9:
				result = "LEVEL_TYPE_HARD";
			break;
		}
		
		return result;
	}
	
	/**
	 * The argument is tested against 0 in the same way as the isNight flag: 0 gives the day file
	 * and any other value gives the night file.
	 */
	public static String getHoryFTLFileName(int level)
	{
		return (level == 0 ? FILE_HORY_DEN : FILE_HORY_NOC);
	}

	public static String getPozadieFTLFileName()
	{
		return getPozadieFTLFileName(currentLevel);
	}
	
	
	/**
	 * The choice comes from the static isNight flag and a fresh draw of getRandomUInt(3), so two
	 * calls for the same level can return different scenes.
	 */
	public static String getPozadieFTLFileName(int level)
	{	
		String result = "";
		int random = Common.getRandomUInt(3);
				
		if (isNight == 0)
		{
			switch (random)
			{
				case 0:
					result = FILE_POZADIE_DEN_FILLER;
					break;
				case 1:
					result = FILE_POZADIE_DEN_FARMA;
					break;
				case 2:
					result = FILE_POZADIE_DEN_CINTORIN;
					break;
			}
		}
		else
		{
			switch (random)
			{
				case 0:
					result = FILE_POZADIE_NOC_FILLER;
					break;
				case 1:
					result = FILE_POZADIE_NOC_FARMA;
					break;
				case 2:
					result = FILE_POZADIE_NOC_CINTORIN;
					break;
			}
		}
		
		return result;
	}
	
	
	public static String getPopredieFTLFileName()
	{
		return getPopredieFTLFileName(currentLevel);
	}
	
	/**
	 * Works like the background picker, with its own random draw, so background and foreground
	 * scenes are chosen independently.
	 */
	public static String getPopredieFTLFileName(int level)
	{		
		int random = Common.getRandomUInt(3);
		String result = "";
		
		if (isNight == 0)
		{
			switch (random)
			{
			case 0:
				result = FILE_POPREDIE_DEN_FILLER;
				break;
			case 1:
				result = FILE_POPREDIE_DEN_FARMA;
				break;
			case 2:
				result = FILE_POPREDIE_DEN_CINTORIN;
				break;
			}
		}
		else
		{
			switch (random)
			{
			case 0:
				result = FILE_POPREDIE_NOC_FILLER;
				break;
			case 1:
				result = FILE_POPREDIE_NOC_FARMA;
				break;
			case 2:
				result = FILE_POPREDIE_NOC_CINTORIN;
				break;
			}
		}
		
		return result;
	}
	
	public static int getFaceImageForMissionText(Vector objectives, Vector techTxt)
	{
		return getFaceImageForMissionText(objectives, techTxt, currentLevel);
	}
		
	/**
	 * Picks a face image id for the mission text being shown, or -1 for no face. The first call
	 * that sees a non-empty vector stores its size as a baseline. Each later call takes the step
	 * as baseline minus current size; for example, a baseline of 3 objectives with 2 left gives
	 * step 1. A null or empty vector resets its baseline to -1 and leaves its step at -1.
	 */
	public static int getFaceImageForMissionText(Vector objectives, Vector techTxt, int level)
	{
		int result = -1;
		int opravObjective = -1;
		int defaultResult = 291;
		
		// The baselines are static and shared with getBriefingImageForMission and
		// getWeaponImageForMission, so whichever of the three first sees a non-empty vector sets
		// the baseline for all of them.
		if ( (objectives != null) && (objectives.size() != 0) )
		{
			if (lastStartTextsLen == -1)
			{
				lastStartTextsLen = objectives.size();
			}
			
			opravObjective = lastStartTextsLen - objectives.size();
		}
		else
		{
			lastStartTextsLen = -1;
		}
		
		int opravTech = -1;
		
		if ( (techTxt != null) && (techTxt.size() != 0) )
		{
			if (lastEndTextsLen == -1)
			{
				lastEndTextsLen = techTxt.size();
			}
			
			opravTech = lastEndTextsLen - techTxt.size();
		}
		else
		{
			lastEndTextsLen = -1;
		}
		
		int type = getLevelType(level);
		
		
		// Indices 29 and above first get a choice based on their type. At index 29 the level
		// switch below can still overwrite it; past index 29 no level case matches, and the
		// type-based value stands.
		if ( (level + 1) > 29)						// gen levely
		{
			switch (type)
			{
				case 4:
					switch (opravObjective)
					{
					case 0:
						result = getHeroFace();
						break;
					case 1:
						result = getHeroFace();
						break;
					};
					break;
					
				case 5:
					switch (opravObjective)
					{
					case 0:
						result = getHeroFace();
						break;
					};
					break;
				
				case 6:
					switch (opravObjective)
					{
					case 0:
						result = 282;
						break;
					};
					break;
				// For boss levels, objective step 0 shows defaultResult. After that, tech step 0
				// shows the hero face and tech step 1 shows defaultResult.
				case 7:
					switch (opravObjective)
					{
					case 0:
						result = defaultResult;
						break;
					default:
						switch (opravTech)
						{
						case 0:
							result = getHeroFace();
							break;
						case 1:
							result = defaultResult;
							break;
						}
					};
					break;
					
				case 8:
				case 21:
				case 22:
					switch (opravObjective)
					{
					case 0:
						result = getHeroFace();
						break;
					};
					break;
					
				case 10:
					switch (opravObjective)
					{
					case 0:
						result = 75;
						break;
					};
					break;
				
				case 12:
					switch (opravObjective)
					{
					case 0:
						result = 74;
						break;
					};
					break;
					
				case 14:
					switch (opravObjective)
					{
					case 0:
						result = 72;
						break;
					};
					break;
					
				case 16:
					switch (opravObjective)
					{
					case 0:
						result = 282;
						break;
					};
					break;
					
				case 18:
					switch (opravObjective)
					{
					case 0:
						result = 73;
						break;
					};
					break;
					
				case 25:
					switch (opravObjective)
					{
					case 0:
						result = 74;
						break;
					};
					break;
										
				case 28:
					switch (opravObjective)
					{
					case 0:
						result = getHeroFace();
						break;
					};
					break;
					
			}
		}
		
		// Cases are keyed by 1-based level. Where a case has a default branch, an objective step
		// of -1 (no objectives) or any unlisted step falls through to the tech step, so tech texts
		// pick the face only in those situations.
		switch (level + 1)
		{
		case 1:
			switch (opravObjective)
			{
			case 0:
				break;
			case 1:
				result = getHeroFace();
				break;
			}
			break;
		case 2:
			switch (opravObjective)
			{
			case 0:
				break;
			case 1:
				break;
			case 2:
				result = 74;
				break;
			default:
				switch (opravTech)
				{
				case 0:
				case 1:
				case 2:
					result = 74;
					break;
				}
			}
			break;
		case 3:
			switch (opravObjective)
			{
			case 0:
				result = 200;
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = 75;
					break;
				}
			}
			break;
		case 4:
			switch (opravObjective)
			{
			case 0:
				result = 75;
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = 75;
					break;
				}
			}
			break;
		case 5:
			switch (opravObjective)
			{
			case 0:
				result = 200;
				break;
			case 1:
				result = getHeroFace();
				break;
			}
			break;
		case 6:
			switch (opravObjective)
			{
			case 0:
				result = getHeroFace();
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = 200;
					break;
				}
			}
			break;
		case 7:
			switch (opravObjective)
			{
			case 0:
				result = 72;
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = 72;
					break;
				}
			}
			break;
		case 8:
			switch (opravObjective)
			{
			case 0:
				result = 72;
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = 72;
					break;
				}
			}
			break;
		case 9:
			switch (opravObjective)
			{
			case 0:
				result = getHeroFace();
				break;
			}
			
			
			break;
		case 10:
			switch (opravObjective)
			{
			case 0:
				result = getHeroFace();
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = getHeroFace();
					break;
				}
			}
			break;
			
		case 11:
			switch (opravObjective)
			{
			case 0:
				result = 74;
				break;
			}			
			break;
			
		case 12:
			switch (opravObjective)
			{
			case 0:
				result = getHeroFace();
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = 74;
					break;
				}
			}
			break;
			
		case 13:
			switch (opravObjective)
			{
			case 0:
				result = 280;
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = getHeroFace();
					break;
				}
			}
			break;
			
		// Level 14: objective step 0 gives 282 and step 1 gives defaultResult. Past the
		// objectives, tech step 0 gives defaultResult, step 1 sets -1 for no face, and step 2
		// gives 74.
		case 14:
			switch (opravObjective)
			{
			case 0:
				result = 282;
				break;
			case 1:
				result = defaultResult;
				break;
			default:
				switch (opravTech)
				{
				case 2:
					result = 74;
					break;
				case 1:
					result = -1;
					break;
				case 0:
					result = defaultResult;
					break;
				}
			}
			break;
			
		case 15:
			switch (opravObjective)
			{
			case 0:
				result = 282;
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = getHeroFace();
					break;
				}
			}
			break;
			
		case 16:
			switch (opravObjective)
			{
			case 0:
				result = 282;
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = 282;
					break;
				}
			}
			break;
			
		case 17:
			switch (opravObjective)
			{
			case 0:
				result = getHeroFace();
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = getHeroFace();
					break;
				}
			}
			break;
			
		case 18:
			switch (opravObjective)
			{
			case 0:
				result = 74;
				break;
			case 1:
				result = 282;
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = defaultResult;
					break;
				}
			}
			break;
			
		case 19:
			switch (opravObjective)
			{
			case 0:
				result = getHeroFace();
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = getHeroFace();
					break;
				}
			}
			break;
			
		case 20:
			switch (opravObjective)
			{
			case 0:
				result = 282;	
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = getHeroFace();
					break;
				}
			}
			break;
			
		case 21:
			switch (opravObjective)
			{
			case 0:
				result = getHeroFace();
				break;
			}
			break;
			
		case 22:
			switch (opravObjective)
			{
			case 0:
				result = 282;
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = 282;
					break;
				}
			}
			break;
			
		case 23:
			switch (opravObjective)
			{
			case 0:
				result = getHeroFace();
				break;
			}
			break;
			
		case 24:
			switch (opravObjective)
			{
			case 0:
				result = 74;
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = defaultResult;
					break;
				}
			}
			break;
			
		case 25:
			switch (opravObjective)
			{
			case 0:
				result = getHeroFace();
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = getHeroFace();
					break;
				}
			}
			break;
			
		case 26:
			switch (opravObjective)
			{
			case 0:
				result = getHeroFace();
				break;
			}
			break;
			
		case 27:
			switch (opravObjective)
			{
			case 0:
				result = 280;
				break;
			default:
				switch (opravTech)
				{
				case 0:
					result = defaultResult;
					break;
				}
			}
			break;
			
		case 28:
			switch (opravObjective)
			{
			case 0:
				result = getHeroFace();
				break;
			}
			break;
			
		// Tech steps 0 to 4 each select an image; step 5 or later leaves -1.
		case 29:
			switch (opravObjective)
			{
			case 0:
				result = defaultResult;
				break;
				
			default:
				switch (opravTech)
				{
				case 0:
					result = getHeroFace();
					break;
				case 1:
					result = defaultResult;
					break;
				case 2:
					result = 282;
					break;
				case 3:
					result = 281;
					break;
				case 4:
					result = 200;
					break;
				}
			}
			break;
			
		case 30:
			switch (opravObjective)
			{
			case 0:
				result = getHeroFace();
				break;
			}
			break;
		}
		
		return result;
		
	}
	
	/**
	 * Baselines for the step counters: the size of the objective and tech vectors when first seen
	 * non-empty, or -1 when unset.
	 */
	static int lastStartTextsLen = -1;
	static int lastEndTextsLen = -1;
	
	public static int getBriefingImageForMissionInCurrentLevel( Vector objectives, Vector techTxt )
	{
		return getBriefingImageForMission(objectives, techTxt, currentLevel);
	}
	
	/**
	 * Uses the same step counting as the face lookup, but only three levels have briefing images.
	 * These are level 1 at objective step 0, level 2 at steps 0 and 1, and level 14 at tech step 1
	 * once the objectives are empty. Everything else returns -1.
	 */
	public static int getBriefingImageForMission(Vector objectives, Vector techTxt, int level)
	{
		int result = -1;
		int opravObjective = -1;
				
		if ( (objectives != null) && (objectives.size() != 0) )
		{
			if (lastStartTextsLen == -1)
			{
				lastStartTextsLen = objectives.size();
			}
			
			opravObjective = lastStartTextsLen - objectives.size();
		}
		else
		{
			lastStartTextsLen = -1;
		}
		
		int opravTech = -1;
		
		if ( (techTxt != null) && (techTxt.size() != 0) )
		{
			if (lastEndTextsLen == -1)
			{
				lastEndTextsLen = techTxt.size();
			}
			
			opravTech = lastEndTextsLen - techTxt.size();
		}
		else
		{
			lastEndTextsLen = -1;
		}
		
		switch (level + 1)
		{
		case 1:
			switch (opravObjective)
			{
			case 0:
				result = 294;
				break;
			}
			break;
		case 2:
			switch (opravObjective)
			{
			case 0:
				result = 296;
				break;
			case 1:
				result = 295;
				break;
			}
			break;
		case 14:
			if ( (objectives == null) || (objectives.size() == 0) )
			{
				switch (opravTech)
				{
				case 1:
					result = 357;
					break;
				}
			}
			break;
		}
		
		return result;
	}
	
	public static int getWeaponImageForMissionInCurrentLevel( Vector objectives, Vector techTxt )
	{
		return getWeaponImageForMission(objectives, techTxt, currentLevel);
	}
	
	/**
	 * Uses the same step counting and returns a weapon image id for a few fixed levels, or -1
	 * otherwise.
	 */
	public static int getWeaponImageForMission(Vector objectives, Vector techTxt, int level)
	{
		int result = -1;
		int opravObjective = -1;
				
		if ( (objectives != null) && (objectives.size() != 0) )
		{
			if (lastStartTextsLen == -1)
			{
				lastStartTextsLen = objectives.size();
			}
			
			opravObjective = lastStartTextsLen - objectives.size();
		}
		else
		{
			lastStartTextsLen = -1;
		}
		
		int opravTech = -1;
		
		if ( (techTxt != null) && (techTxt.size() != 0) )
		{
			if (lastEndTextsLen == -1)
			{
				lastEndTextsLen = techTxt.size();
			}
			
			opravTech = lastEndTextsLen - techTxt.size();
		}
		else
		{
			lastEndTextsLen = -1;
		}
		
		switch (level + 1)
		{
		case 2:
			switch (opravTech)
			{
			case 0:
				break;
			case 1:
				result = 136;
				break;
			case 2:
				break;
			}
			break;
		case 4:
			// Objective steps 0 and 1 fall into the default branch, so the tech step alone decides
			// level 4; levels 7 and 14 are built the same way.
			switch (opravObjective)
			{
			case 0:
			case 1:
			
			default:
				switch (opravTech)
				{
				case 0:
					result = 108;
					break;
				}
			}
			break;
		case 5:
			switch (opravObjective)
			{
			case 0:
				result = 189;
				break;
			
			default:
				switch (opravTech)
				{
				case 0:
					break;
				}
			}
			break;
		
		case 7:
			switch (opravObjective)
			{
			case 0:

			
			default:
				switch (opravTech)
				{
				case 0:
					result = 150;
					break;
				}
			}
			break;
		case 8:
			switch (opravObjective)
			{
			case 0:
				result = 177;
				break;			
			default:
				switch (opravTech)
				{
				case 0:
					break;
				}
			}
			break;
		
		case 11:
			switch (opravObjective)
			{
			case 0:
				result = 159;
				break;
			}			
			break;
			
		case 12:
			switch (opravTech)
			{
			case 0:
				result = 112;
				break;
			}
			break;
			
		case 14:
			switch (opravObjective)
			{
			case 0:
			case 1:				
			default:
				switch (opravTech)
				{
				case 1:
				case 0:
					break;
				case 2:
					result = 140;
					break;
				}
			}
			break;
			
		case 18:
			switch (opravObjective)
			{
			// Step 0 sets 169 and then falls into case 1, whose break keeps 169.
			case 0:
				result = 169;
			case 1:
				break;
			
			default:
				switch (opravTech)
				{
				case 0:
					break;
				case 1:
					
					break;
				}
			}
			break;
		}
		
		
		return result;
		
	}
	
	/**
	 * Starting weapon type per 1-based level. Levels not listed, including every generated level,
	 * start with type 0.
	 */
	public static int getStartingWeaponTypeForLevel(int level)
	{
		int result = 0;
		
		switch (level + 1)
		{
		case 5:
			result = 1;
			break;
		case 8:
			result = 5;
			break;
		case 11:
			result = 8;
			break;
		case 13:
			result = 4;
			break;
		case 15:
			result = 7;
			break;
		case 3:
			result = 3;
			break;
		case 18:
		case 26:
			result = 6;
			break;
		}
		
		return result;
	}
	
	/**
	 * Returns milliseconds. The random part r is drawn once with getRandomUInt(20), stored in
	 * randomTimeChoosen and reused while that field is not -1; setNextLevel does not clear it.
	 * Level 26 gets 70 + r seconds and every other level 59 + r, so r = 7 gives 66000 for most
	 * levels and 77000 for level 26.
	 */
	public static int getSurvivalLevelTimeForLevel(int level)
	{
		int lev = level + 1;
		int sec = 50;
		int randomSec = (randomTimeChoosen != -1 ? randomTimeChoosen : Common.getRandomUInt(20) );
		randomTimeChoosen = randomSec;
		
		switch (lev)
		{
		case 12:
			sec = 59 + randomSec;
		    break;
		case 26:
			sec = 70 + randomSec;
		break;
		default:
			sec = 59 + randomSec;
		}
		return (sec * 1000);
	}
	
	public static int randomTimeChoosen = -1; 

	public static int getSurvivalLevelTimeForCurrentLevel()
	{	
		return getSurvivalLevelTimeForLevel(currentLevel);
	}
	
	/**
	 * Indices 30 and above share defaultLevelWidth, which is 0 unless set from outside this class.
	 */
	public static int getCurrentLevelWidth()
	{		
		return (currentLevel < levelWidth.length ? levelWidth[currentLevel] : defaultLevelWidth);
	}
	
	public static int defaultLevelWidth = 0;
	
	/**
	 * Maps selectedHead 0 to 10 to ids 298 to 308, that is 298 + selectedHead; any other value
	 * keeps 298.
	 */
	public static int getHeroFace()
	{
		int result = 298;
		
		switch (AchievementsController.selectedHead + 1)
		{
		case 1: result = 298; break;
		case 2: result = 299; break;
		case 3: result = 300; break;
		case 4: result = 301; break;
		case 5: result = 302; break;
		case 6: result = 303; break; 
		case 7: result = 304; break;
		case 8: result = 305; break;
		case 9: result = 306; break;
		case 10: result = 307; break;
		case 11: result = 308; break;
		}
		
		return result;
	}
	
	/**
	 * Pads the 1-based head number to two digits: head 3 gives "hlava_03achiv.png" and head 11
	 * gives "hlava_11achiv.png".
	 */
	public static String getAchivHeroImageName()
	{
		int head = AchievementsController.selectedHead + 1;
		return (head <= 9 ? "hlava_0" + head + "achiv.png" : "hlava_" + head + "achiv.png");
	}
	
	/**
	 * With no current rank this returns the image for number 11. Otherwise it returns the image
	 * for rankLevel + 1, padded the same way.
	 */
	public static String getAchivHeroImageNameForNextRank()
	{
		Achievement currentRank = MainCanvas.getInstance().achivsController.getCurrentRank();
		
		if (currentRank == null)
		{
			return "hlava_11achiv.png";
		}
		
		return (currentRank.rankLevel + 1 <= 9 ? "hlava_0" + (currentRank.rankLevel + 1) + "achiv.png" : "hlava_" + (currentRank.rankLevel + 1) + "achiv.png");
	}
	
	public static String getAchivHeroImageNameForRank(int rank)
	{
		return (rank <= 9 ? "hlava_0" + rank + "achiv.png" : "hlava_" + rank + "achiv.png");
	}
	
	public static String getShortLevelBriefing()
	{
		return getShortLevelBriefingForLevel(currentLevel);
	}
	
	/**
	 * Builds "<OBJECTIVE>: <objective text>" from text table 0. Every LEVEL_TYPE constant has a
	 * case; any other value, such as -1 from an empty generated slot, keeps the OBJ_SURVIVE key.
	 * On any Throwable the stack trace is printed and the partial result is returned: "N/A" if the
	 * first lookup failed, or only the prefix if the second one failed.
	 */
	public static String getShortLevelBriefingForLevel(int level)
	{
		String result = "N/A";
		String fileName = "OBJ_SURVIVE";
		
		try
		{
			result = Resources.resTexts[0].getHashedString("OBJECTIVE") + ": ";
			int levelType = getLevelType(level);
			switch (levelType)
			{
				case LEVEL_TYPE_BIG_BOSS:
					fileName = "OBJ_DESTROY_BOSS";
					break;
				
				case LEVEL_TYPE_SURVIVE:
				case LEVEL_TYPE_COMPANIONS:
					fileName = "OBJ_KILL_ZOMBIES";
					break;
					
				case LEVEL_TYPE_DEFEND_VOZ:
				case LEVEL_TYPE_HARD_1:
				case LEVEL_TYPE_HARD_2:
				case LEVEL_TYPE_HARD_3:
				case LEVEL_TYPE_SPECIAL_TYPE_INDIAN:
				case LEVEL_TYPE_SPECIAL_TYPE_MOZOG:
				case LEVEL_TYPE_SPECIAL_TYPE_ZENA:
					
					fileName = "OBJ_DEF_WAGON";
					break;
				
				case LEVEL_TYPE_DEFEND_BANIKOV:
					fileName = "OBJ_DEF_BANIKOV";
					break;
					
				case LEVEL_TYPE_DEFEND_FARMAR:
					fileName = "OBJ_DEF_FARMAR";
					break;
				case LEVEL_TYPE_DEFEND_FONTANKA:
					fileName = "OBJ_DEF_FOUNTAIN";
					break;
				case LEVEL_TYPE_DEFEND_STUDNA:
					fileName = "OBJ_DEF_WELL";
					break;
					
				case LEVEL_TYPE_DEFEND_ZBRANIAR:
					fileName = "OBJ_DEF_ZBRANIAR";
					break;
				
				case LEVEL_TYPE_DEFEND_ZENSKA:
					fileName = "OBJ_DEF_LADY";
					break;
				
				case LEVEL_TYPE_DESTROY_HNIEZDO:
					fileName = "OBJ_DESTROY_NEST";
					break;
					
				case LEVEL_TYPE_FIND_FARMAR:
				case LEVEL_TYPE_FIND_ZBRANIAR:
				case LEVEL_TYPE_FIND_ZENSKA:
					fileName = "OBJ_FIND_SURVIVORS";
					break;
					
				case LEVEL_TYPE_DEFEND_DOUBLE_VOZ:
					fileName = "OBJ_DEF_WAGONS";
					break;
					
				case LEVEL_TYPE_DEFEND_TWO:
					fileName = "OBJ_DEF_COUPLE";
					break;
					
				case LEVEL_TYPE_FIND_LADDER:
					fileName = "OBJ_FIND_LADDER";
					break;
					
				case LEVEL_TYPE_FIND_FONTANKA:
					fileName = "OBJ_FIND_FOUNTAIN";
					break;
					
					
				case LEVEL_TYPE_FIND_HNIEZDO:
					fileName = "OBJ_FIND_NEST";
					break;

				case LEVEL_TYPE_FIND_BANIKOV:
					fileName = "OBJ_FIND_BANIKOV";
					break;
					
					
				case LEVEL_TYPE_FIND_STUDNA:
					fileName = "OBJ_FIND_WELL";
					break;
					
				case LEVEL_TYPE_FIND_VOZ:
					fileName = "OBJ_FIND_WAGON";
					break;
					
				case LEVEL_TYPE_SURVIVE_TIME:
					fileName = "OBJ_SURVIVE";
					break;
					
			}
			result += Resources.resTexts[0].getHashedString(fileName);
		}
		catch (Throwable th)
		{
			th.printStackTrace();
		}
		
		
		
		return result;
	}
	
	public static boolean isNight()
	{
		return (isNight == 0 ? false : true);
	}
	
	public static boolean levelEnded()
	{
		return true;
	}
	
	/**
	 * Counts the hard and special types as defend levels. The set matches the group that
	 * requirementsForLevelResult judges by specialDataObjectLife and the kill quota.
	 */
	public static boolean isCurrentLevelTypeDefend()
	{
		boolean result = false;
		
		switch (getCurrentLevelType())
		{
		case LEVEL_TYPE_DEFEND_VOZ:
		case LEVEL_TYPE_SPECIAL_TYPE_MOZOG:
		case LEVEL_TYPE_HARD_1:
		case LEVEL_TYPE_DEFEND_ZENSKA:
		case LEVEL_TYPE_DEFEND_ZBRANIAR:
		case LEVEL_TYPE_DEFEND_FARMAR:
		case LEVEL_TYPE_DEFEND_STUDNA:
		case LEVEL_TYPE_DEFEND_FONTANKA:
		case LEVEL_TYPE_SPECIAL_TYPE_INDIAN:
		case LEVEL_TYPE_SPECIAL_TYPE_ZENA:
		case LEVEL_TYPE_HARD_2:
		case LEVEL_TYPE_HARD_3:
		case LEVEL_TYPE_DEFEND_TWO:
		case LEVEL_TYPE_DEFEND_DOUBLE_VOZ:
		case LEVEL_TYPE_DEFEND_BANIKOV:
			result = true;
			break;
		}
		
		return result;
	}
	
	public static boolean isCurrentLevelTypeDestroy()
	{
		boolean result = false;
		
		switch (getCurrentLevelType())
		{
		case LEVEL_TYPE_DESTROY_HNIEZDO:
			result = true;
			break;
		}
		
		return result;
	}
	
	/**
	 * Also covers LEVEL_TYPE_FIND_HNIEZDO, which requirementsForLevelResult judges with an earlier
	 * position threshold than the other find types.
	 */
	public static boolean isCurrentLevelTypeFind()
	{
		boolean result = false;
		
		switch (getCurrentLevelType())
		{
		case LEVEL_TYPE_FIND_VOZ:
		case LEVEL_TYPE_FIND_ZENSKA:
		case LEVEL_TYPE_FIND_ZBRANIAR:
		case LEVEL_TYPE_FIND_FARMAR:
		case LEVEL_TYPE_FIND_STUDNA:
		case LEVEL_TYPE_FIND_FONTANKA:
		case LEVEL_TYPE_FIND_HNIEZDO:
		case LEVEL_TYPE_FIND_LADDER:
		case LEVEL_TYPE_FIND_BANIKOV:
			result = true;
			break;
		}
		
		return result;
	}

	/**
	 * Decides the current level's outcome from live ScreenGame state, and for every listed type,
	 * player life at 0 or below fails first. Kill-count types compare kills with
	 * getAllReqEnemiesForLevel, whose cached rows keep the target fixed across repeated calls.
	 * Types not listed, including -1, return RESULT_NOT_MEETED.
	 */
	public static int requirementsForLevelResult()
	{
		int result = RESULT_NOT_MEETED;
		int type = getCurrentLevelType();
		switch (type)
		{
		case LEVEL_TYPE_BIG_BOSS:
			// Success needs both specialDataObjectLife at 0 or below and bossDeathPlayed. While
			// the life is gone but the flag is not yet set, the result stays not met.
			if (ScreenGame.getInstance().player.life <= 0)
			{
				result = RESULT_FAILED;
			}
			else
			{
				if (ScreenGame.getInstance().specialDataObjectLife > 0)
				{
					result = RESULT_NOT_MEETED;
				}
				else
				{
					if (ScreenGame.getInstance().bossDeathPlayed)
					{
						result = RESULT_SUCCESS;
					}
				}
			}
		break;
		
		case LEVEL_TYPE_COMPANIONS:
			if (ScreenGame.getInstance().player.life <= 0)
			{
				result = RESULT_FAILED;
			}
			else
			{
				
				if (ScreenGame.getInstance().getAllKilledEnemiesCount() >= Levels.getAllReqEnemiesForLevel(currentLevel))
				{
					result = RESULT_SUCCESS;
				}
			}
		break;
		
		case LEVEL_TYPE_DEFEND_BANIKOV:
		case LEVEL_TYPE_DEFEND_DOUBLE_VOZ:
		case LEVEL_TYPE_DEFEND_FARMAR:
		case LEVEL_TYPE_DEFEND_FONTANKA:
		case LEVEL_TYPE_DEFEND_STUDNA:
		case LEVEL_TYPE_DEFEND_TWO:
		case LEVEL_TYPE_DEFEND_VOZ:
		case LEVEL_TYPE_DEFEND_ZBRANIAR:
		case LEVEL_TYPE_DEFEND_ZENSKA:

		case LEVEL_TYPE_HARD_1:
		case LEVEL_TYPE_HARD_2:
		case LEVEL_TYPE_HARD_3:
		case LEVEL_TYPE_SPECIAL_TYPE_INDIAN:
		case LEVEL_TYPE_SPECIAL_TYPE_MOZOG:
		case LEVEL_TYPE_SPECIAL_TYPE_ZENA:
			if (ScreenGame.getInstance().player.life <= 0)
			{
				result = RESULT_FAILED;
			}
			else
			{
				// This check comes before the kill count, so losing the protected object fails the
				// level even when the quota is already met.
				if (ScreenGame.getInstance().specialDataObjectLife <= 0)  // wagon alebo cokolvek co chranime
				{
					result = RESULT_FAILED;
				}
				else
				{
					if (ScreenGame.getInstance().getAllKilledEnemiesCount() >= Levels.getAllReqEnemiesForLevel(currentLevel))
					{
						result = RESULT_SUCCESS;
					}
				}
			}
		break;
		
		case LEVEL_TYPE_FIND_BANIKOV:
		case LEVEL_TYPE_FIND_FARMAR:
		case LEVEL_TYPE_FIND_FONTANKA:
		case LEVEL_TYPE_FIND_STUDNA:
		case LEVEL_TYPE_FIND_VOZ:
		case LEVEL_TYPE_FIND_ZBRANIAR:
		case LEVEL_TYPE_FIND_ZENSKA:
		case LEVEL_TYPE_FIND_LADDER:
			if (ScreenGame.getInstance().player.life <= 0)
			{
				result = RESULT_FAILED;
			}
			else
			{
				// Succeeds as soon as the player's x is at or past specialDataPosX.
				if (ScreenGame.getInstance().player.posX >= ScreenGame.getInstance().specialDataPosX)
				{
					result = RESULT_SUCCESS;
				}
			}
		break;
		
		case LEVEL_TYPE_FIND_HNIEZDO:
			if (ScreenGame.getInstance().player.life <= 0)
			{
				result = RESULT_FAILED;
			}
			else
			{
				// Succeeds WIDTH2 / 2 before specialDataPosX, so with WIDTH2 of 480 the player
				// needs to reach 240 short of the target.
				if (ScreenGame.getInstance().player.posX >= ScreenGame.getInstance().specialDataPosX - MainCanvas.WIDTH2 / 2)
				{
					result = RESULT_SUCCESS;
				}
			}
		break;
		
		case LEVEL_TYPE_SURVIVE:
			if (ScreenGame.getInstance().player.life <= 0)
			{
				result = RESULT_FAILED;
			}
			else
			{
				if (ScreenGame.getInstance().getAllKilledEnemiesCount() >= Levels.getAllReqEnemiesForLevel(currentLevel))
				{
					result = RESULT_SUCCESS;
				}
			}
		break;
		
		case LEVEL_TYPE_DESTROY_HNIEZDO:
			if (ScreenGame.getInstance().player.life <= 0)
			{
				result = RESULT_FAILED;
			}
			else
			{
				if (ScreenGame.getInstance().specialDataObjectLife <= 0)
				{
					result = RESULT_SUCCESS;
				}
			}
		break;
		
		// Only failure is decided here, so for timed survival this method returns RESULT_FAILED or
		// RESULT_NOT_MEETED and never RESULT_SUCCESS.
		case LEVEL_TYPE_SURVIVE_TIME:
			if (ScreenGame.getInstance().player.life <= 0)
			{
				result = RESULT_FAILED;
			}
		break;
		}
		
		return result;
	}
	
	public static void tr(String s)
	{
		System.out.println(s);
	}
}
