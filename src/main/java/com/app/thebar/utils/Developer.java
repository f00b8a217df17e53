/*
 * Holds static lookup tables and small helpers for the app's category menu, networking, sharing
 * and mail. categType lists the eleven category labels. imgName and imgId list image file names
 * and drawable resource ids in the same order, two entries per item, and their first 22 entries
 * pair with those labels. One index therefore reaches an item's file name and its bundled
 * drawable. The four methods share no state with each other: one reads a whole stream into a
 * string, one downloads and decodes a bitmap and finishes the activity held in
 * ProgressActivity.pAct when the download fails, one builds a share dialog, and one opens a mail
 * app chooser.
 */
package com.app.thebar.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.app.thebar.ui.ProgressActivity;
import com.app.thebar.ui.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Every member is static, so callers use the class without an instance. None of the fields is
 * final, so any code can reassign them or change their elements, and every caller sees that change
 * for the rest of the process.
 */
public class Developer {
/**
 * Labels in menu order, eleven in all. The label at index i pairs with entries 2i and 2i+1 of both
 * imgName and imgId. For example, "Color" is index 3, so its images are imgName[6] "color_ck.png"
 * and imgName[7] "color_unck.png", with imgId[6] and imgId[7] beside them. Reordering, inserting
 * or removing a label means moving its pair in both image arrays to the matching position.
 */
public static String categType[]={"Drink Type","Spirits","Flavor","Color","By Brand","Quick Drinks","Mobile Sommelier","Theme Parties","Holidays","Outdoor Gatherings","Celebrations"};
	
 /**
  * One map instance is created at class load and shared by every caller for the life of the
  * process, keyed by a string and holding decoded bitmaps. HashMap has no synchronization of its
  * own, so code that reaches it from more than one thread must coordinate those calls itself.
  */
 public static HashMap<String,Bitmap>missingImages=new HashMap<String, Bitmap>();

	/**
	 * Entries come in pairs, the _ck name first and the _unck name second. The first 22 entries
	 * are the category pairs, in categType order. From index 22 on, the pairs are grouped per
	 * category, again in categType order, as the inline comments mark. No start offset is stored
	 * for any group, so a group's position can only be found by counting. Inserting one pair
	 * shifts every later index by two, in this array and in imgId. Some names occur in two groups:
	 * "nonalcoholic_ck.png" is in both Drink Type and Spirits, and "stirit_ck.png" is in both
	 * Drink Type and Quick Drinks, so a search that stops at the first match always lands in the
	 * Drink Type group.
	 */
	public static String []imgName=new String []
			{
			"drinktype_ck.png",
			"drinktype_unck.png",
			"spirits_ck.png",
			"spirits_unck.png",
			"flavor_ck.png",
			"flavor_unck.png",
			"color_ck.png",
			"color_unck.png",
			"bybrand_ck.png",
			"bybrand_unck.png",
			"quickdrinks_ck.png",
			"quickdrinks_unck.png",
			"mobilesommelier_ck.png",
			"mobilesommelier_unck.png",
			"themeparties_ck.png",
			"themeparties_unck.png",
			"holidays_ck.png",
			"holidays_unck.png",
			"outdoorgatherings_ck.png",
			"outdoorgatherings_unck.png",
			"celebrations_ck.png",
			"celebrations_unck.png",
			
			//Drink Type category (list item)
			
			"beerbased_ck.png",
			"beerbased_unck.png",
			"bloodymarys_ck.png",
			"bloodymarys_unck.png",
			"cocktails_ck.png",
			"cocktails_unck.png",
			"daiquiris_ck.png",
			"daiquiris_unck",
			"frozencocktails_ck.png",
			"frozencocktails_unck",
			"goodforgroups_ck.png",
			"goodforgroups_unck.png",
			"hotdrinks_ck.png",
			"hotdrinks_unck.png",
			"lowercalorie_ck",
			"lowercalorie_unck",
			"manhattans_ck.png",
			"manhattans_unck.png",
			"margaritas_ck.png",
			"margaritas_unck.png",
			"martinisflavoredvodkas_ck.png",
			"martinisflavoredvodkas_unck.png",
			"martinisgin_ck.png",
			"martinisgin_unck.png",
			"martinisliqueurs_ck.png",
			"martinisliqueurs_unck.png",
			"martinisother_ck.png",
			"martinisother_unck.png",
			"martinisvodka_ck.png",
			"martinisvodka_unck.png",
			"mixit_ck.png",
			"mixit_unck.png",
			"mojitos_ck.png",
			"mojitos_unck.png",
			"neat_ck.png",
			"neat_unck.png",
			"nonalcoholic_ck.png",
			"nonalcoholic_unck.png",
			"oldfashioneds_ck.png",
			"oldfashioneds_unck.png",
			"ontherocks_ck.png",
			"ontherocks_unck.png",
			"pourit_ck.png",
			"pourit_unck.png",
			"shots_ck.png",
			"shots_unck.png",
			"sours_ck.png",
			"sours_unck.png",
			"stirit_ck.png",
			"stirit_unck.png",
			"winebasedsangria_ck.png",
			"winebasedsangria_unck.png",
			
			//Spirits category (list item)
			
			"beer_ck.png",
			"beer_unck.png",
			"bourbon_ck.png",
			"bourbon_unck.png",
			"champagnesparklingwine_ck.png",
			"champagnesparklingwine_unck.png",
			"cognac_ck.png",
			"cognac_unck.png",
			"cordialsliqueurs_ck.png",
			"cordialsliqueurs_unck.png",
			"gin_ck.png",
			"gin_unck.png",
			"nonalcoholic_ck.png",
			"nonalcoholic_unck.png",
			"premiummaltbeverages_ck.png",
			"premiummaltbeverages_unck.png",
			"preparedcocktails_ck.png",
			"preparedcocktails_unck.png",
			"rum_ck.png",
			"rum_unck.png",
			"schnapps_ck.png",
			"schnapps_unck.png",
			"scotchwhiskyblends_ck.png",
			"scotchwhiskyblends_unck.png",
			"scotchwhiskyclassicmalts_ck.png",
			"scotchwhiskyclassicmalts_unck.png",
			"tequila_ck.png",
			"tequila_unck.png",
			"vodka_ck.png",
			"vodka_unck.png",
			
			//Flavor category (list item)
			
			"almond_ck.png",
			"almond_unck.png",
			"apple_ck.png",
			"apple_unck.png",
			"banana_ck.png",
			"banana_unck.png",
			"cherry_ck.png",
			"cherry_unck.png",
			"chocolate_ck.png",
			"chocolate_unck.png",
			"cinnamon_ck.png",
			"cinnamon_unck.png",
			"citrus_ck.png",
			"citrus_unck.png",
			"coconut_ck.png",
			"coconut_unck.png",
			"coffee_ck.png",
			"coffee_unck.png",
			"cranberry_ck.png",
			"cranberry_unck.png",
			"ginger_ck.png",
			"ginger_unck.png",
			"grapefruit_ck.png",
			"grapefruit_unck.png",
			"lemon_ck.png",
			"lemon_unck.png",
			"lime_ck.png",
			"lime_unck.png",
			"mango_ck.png",
			"mango_unck.png",
			"mint_ck.png",
			"mint_unck.png",
			"nutty_ck.png",
			"nutty_unck.png",
			"orange_ck.png",
			"orange_unck.png",
			"passionfruit_ck.png",
			"passionfruit_unck.png",
			"peach_ck.png",
			"peach_unck.png",
			"pineapple_ck.png",
			"pineapple_unck.png",
			"pomegranate_ck.png",
			"pomegranate_unck.png",
			"raspberry_ck.png",
			"raspberry_unck.png",
			"salty_ck.png",
			"salty_unck.png",
			"sour_ck.png",
			"sour_unck.png",
			"spicy_ck.png",
			"spicy_unck.png",
			"strawberry_ck.png",
			"strawberry_unck.png",
			"sweet_ck.png",
			"sweet_unck.png",
			"vanilla_ck.png",
			"vanilla_unck.png",
			"whitegrape_ck.png",
			"whitegrape_unck.png",
			
			//Color category (list item)
			
			"black_ck.png",
			"black_unck.png",
			"blue_ck.png",
			"blue_unck.png",
			"brown_ck.png",
			"brown_unck.png",
			"clear_ck.png",
			"clear_unck.png",
			"green_ck.png",
			"green_unck.png",
			"orange1_ck.png",
			"orange1_unck.png",
			"pink_ck.png",
			"pink_unck.png",
			"purple_ck.png",
			"purple_unck.png",
			"red_ck.png",
			"red_unck.png",
			"white_ck.png",
			"white_unck.png",
			"yellow_ck.png",
			"yellow_unck.png",
			
			//By Brand category (list item)
			
			"baileysirishcreamliqueur_ck.png",
			"baileysirishcreamliqueur_unck.png",
			"buchanansscotchwhisky_ck.png",
			"buchanansscotchwhisky_unck.png",
			"bulleitbourbon_ck.png",
			"bulleitbourbon_unck.png",
			"bushmillsirishwhiskey_ck.png",
			"bushmillsirishwhiskey_unck.png",
			"captainmorgan_ck.png",
			"captainmorgan_unck.png",
			"captainmorganparrotbay_ck.png",
			"captainmorganparrotbay_unck.png",
			"cirocvodka_ck.png",
			"cirocvodka_unck.png",
			"classicmalts_ck.png",
			"classicmalts_unck.png",
			"crownroyal_ck.png",
			"crownroyal_unck.png",
			"donjuliotequila_ck.png",
			"donjuliotequila_unck.png",
			"georgedickel_ck.png",
			"georgedickel_unck.png",
			"godiva_ck.png",
			"godiva_unck.png",
			"guinness_ck.png",
			"guinness_unck.png",
			"jeremiahweed_ck.png",
			"jeremiahweed_unck.png",
			"johnniewalker_ck.png",
			"johnniewalker_unnk.png",
			"ketelone_ck.png",
			"ketelone_unck.png",
			"myerssrum_ck.png",
			"myerssrum_unck.png",
			"oronocorum_ck.png",
			"oronocorum_unck.png",
			"pampero_ck.png",
			"pampero_unck.png",
			"redstripe_ck.png",
			"redstripe_unck.png",
			"seagramssevencrowndarkhoney_ck.png",
			"seagramssevencrowndarkhoney_unck.png",
			"smirnoffcocktails_ck.png",
			"smirnoffcocktails_unck.png",
			"smirnoffflavoredvodkas_ck.png",
			"smirnoffflavoredvodkas_unck.png",
			"smirnoffno21vodka_ck.png",
			"smirnoffno21vodka__unck.png",
			"smirnoff_ck.png",
			"smirnoff_unck.png",
			"tanqueraygin_ck.png",
			"tanqueraygin_unck.png",
			"tgifcocktails_ck.png",
			"tgifcocktails_unck.png",
			"zacaparum_ck.png",
			"zacaparum_unck.png",
			"zwack_ck.png",
			"zwack_unck",
			
			//Quick Drinks category (list item)
			
			"pourit_ck.png",
			"pour_unck.png",
			"stirit_ck.png",
			"stirit_unck.png",
			"mixit_ck.png",
			"mixit_unck.png",
			
			//Mobile Sommelier category (list item)
			
			"bordeauxblend_ck.png",
			"bordeauxblend_unck.png",
			"cabernetsauvignon_ck.png",
			"cabernetsauvignon_unck.png",
			"merlot_ck.png",
			"merlot_unck.png",
			"petitesirah_ck.png",
			"petitesirah_unck.png",
			"pinotnoir_ck.png",
			"pinotnoir_unck.png",
			"redblend_ck.png",
			"redblend_unck.png",
			"shiraz_ck.png",
			"shiraz_unck.png",
			"syrah_ck.png",
			"syrah_unck.png",
			"zinfandel_ck.png",
			"zinfandel_unck.png",
			"chardonnay_ck.png",
			"chardonnay_unck.png",
			"muscat_ck.png",
			"muscat_unck.png",
			"pinotblanc_ck.png",
			"pinotblanc_unck.png",
			"pinotgrigio_ck.png",
			"pinotgrigio_unck.png",
			"riesling_ck.png",
			"riesling_unck.png",
			"sauvignonblanc_ck.png",
			"sauvignonblanc_unck.png",
			"viognier_ck.png",
			"viognier_unck.png",
			
			//Theme Parties category (list item)
			
			"awardshownight_ck.png",
			"awardshownight_unck.png",
			"beforethebar_ck.png",
			"beforethebar_unck.png",
			"boardgamenight_ck.png",
			"boardgamenight_unck.png",
			"bookclub_ck.png",
			"bookclub_unck.png",
			"brunch_ck.png",
			"brunch_unck.png",
			"carnivalnight_ck.png",
			"carnivalnight_unck.png",
			"casinonight_ck.png",
			"casinonight_unck.png",
			"cocktailparty_ck.png",
			"cocktailparty_unck.png",
			"cubannight_ck.png",
			"cubannight_unck.png",
			"dessertparty_ck.png",
			"dessertparty_unck.png",
			"draftparty_ck.png",
			"draftparty_unck.png",
			"farewellparty_ck.png",
			"farewellparty_unck.png",
			"gameday_ck.png",
			"gameday_unck.png",
			"jewelryparty_ck.png",
			"jewelryparty_unck.png",
			"karaoke_ck.png",
			"karaoke_unck.png",
			"luauparty_ck.png",
			"luauparty_unck.png",
			"mardigras_ck.png",
			"mardigras_unck.png",
			"mexicannight_ck.png",
			"mexicannight_unck.png",
			"motorsportsparty_ck.png",
			"motorsportsparty_unck.png",
			"movienight_ck.png",
			"movienight_unck.png",
			"nauticalthemeparty_ck.png",
			"nauticalthemeparty_unck.png",
			"pokernight_ck.png",
			"pokernight_unck.png",
			"stockthebarparty_ck.png",
			"stockthebarparty_unck.png",
			"summerparty_ck.png",
			"summerparty_unck.png",
			"thebiggameparty_ck.png",
			"thebiggameparty_unck.png",
			"tikitropicalparty_ck.png",
			"tikitropicalparty_unck.png",
			"togaparty_ck.png",
			"togaparty_unck.png",
			"tournamentparty_ck.png",
			"tournamentparty_unck.png",
			"tvnighttvseasonfinaleparty_ck.png",
			"tvnighttvseasonfinaleparty_unck.png",
			"victoryparty_ck.png",
			"victoryparty_unck.png",
			
			//Holidays category (list item)
			
			"thofjuly_ck.png",
			"thofjuly_unck.png",
			"aprilfoolsday_ck.png",
			"aprilfoolsday_unck.png",
			"cincodemayo_ck.png",
			"cincodemayo_unck.png",
			"decemberholidays_ck.png",
			"decemberholidays_unck.png",
			"electionday_ck.png",
			"electionday_unck.png",
			"fathersday_ck.png",
			"fathersday_unck.png",
			"halloween_ck.png",
			"halloween_unck.png",
			"laborday_ck.png",
			"laborday_unck.png",
			"memorialday_ck.png",
			"memorialday_unck.png",
			"mothersday_ck.png",
			"mothersday_unck.png",
			"newyearseve_ck.png",
			"newyearseve_unck.png",
			"stpatricksday_ck.png",
			"stpatricksday_unck.png",
			"taxday_ck.png",
			"taxday_unck.png",
			"thanksgiving_ck.png",
			"thanksgiving_unck.png",
			"valentinesday_ck.png",
			"valentinesday_unck.png",
			
			//Outdoor Gatherings category (list item)
			
			"bbq_ck.png",
			"bbq_unck.png",
			"beachparty_ck.png",
			"beachparty_unck.png",
			"blockparty_ck.png",
			"blockparty_unck.png",
			"bonfireparty_ck.png",
			"bonfireparty_unck.png",
			"camping_ck.png",
			"camping_unck.png",
			"clambake_ck.png",
			"clambake_unck.png",
			"dayattheraces_ck.png",
			"dayattheraces_unck.png",
			"gardenparty_ck.png",
			"gardenparty_unck.png",
			"horseraces_ck.png",
			"horseraces_unck.png",
			"picnic_ck.png",
			"picnic_unck.png",
			"poolparty_ck.png",
			"poolparty_unck.png",
			"rooftopparty_ck.png",
			"rooftopparty_unck.png",
			"tailgating_ck.png",
			"tailgating_unck.png",
			
			//Celebrations category (list item)
			
			"anniversary_ck.png",
			"anniversary_unck.png",
			"babyshower_ck.png",
			"babyshower_unck.png",
			"bachelorparty_ck.png",
			"bachelorparty_unck.png",
			"bacheloretteparty_ck.png",
			"bacheloretteparty_unck.png",
			"bridalshower_ck.png",
			"bridalshower_unck.png",
			"classreunion_ck.png",
			"classreunion_unck.png",
			"engagementparty_ck.png",
			"engagementparty_unck.png",
			"familyreunion_ck.png",
			"familyreunion_unck.png",
			"girlsnight_ck.png",
			"girlsnight_unck.png",
			"graduation_ck.png",
			"graduation_unck.png",
			"groupbirthday_ck.png",
			"groupbirthday_unck.png",
			"guysnight_ck.png",
			"guysnight_unck.png",
			"happyhourathome_ck.png",
			"happyhourathome_unck.png",
			"herbirthday_ck.png",
			"herbirthday_unck.png",
			"hisbirthday_ck.png",
			"hisbirthday_unck.png",
			"housewarmingparty_ck.png",
			"housewarmingparty_unck.png",
			"retirementparty_ck.png",
			"retirementparty_unck.png",
			"surpriseparty_ck.png",
			"surpriseparty_unck.png",
			"weddingreception_ck.png",
			"weddingreception_unck.png",
		};

		/**
		 * Drawable resource ids from the generated R class, listed in the same order as imgName,
		 * so imgId[i] is the packaged image for the name imgName[i]. For example, index 8 holds
		 * R.drawable.bybrand_ck and imgName[8] holds "bybrand_ck.png". Both arrays must keep the
		 * same length and order, or lookups by a shared index return the wrong image. R ids are
		 * constants assigned at build time and can change from one build to the next, so only the
		 * names stay stable.
		 */
		public static int[]imgId=new int[]{
			R.drawable.drinktype_ck,
			R.drawable.drinktype_unck,
			R.drawable.spirits_ck,
			R.drawable.spirits_unck,
			R.drawable.flavor_ck,
			R.drawable.flavor_unck,
			R.drawable.color_ck,
			R.drawable.color_unck,
			R.drawable.bybrand_ck,
			R.drawable.bybrand_unck,
			R.drawable.quickdrinks_ck,
			R.drawable.quickdrinks_unck,
			R.drawable.mobilesommelier_ck,
			R.drawable.mobilesommelier_unck,
			R.drawable.themeparties_ck,
			R.drawable.themeparties_unck,
			R.drawable.holidays_ck,
			R.drawable.holidays_unck,
			R.drawable.outdoorgatherings_ck,
			R.drawable.outdoorgatherings_unck,
			R.drawable.celebrations_ck,
			R.drawable.celebrations_unck,
			
			//Drink Type Image
			
			R.drawable.beerbased_ck,
			R.drawable.beerbased_unck,
			R.drawable.bloodymarys_ck,
			R.drawable.bloodymarys_unck,
			R.drawable.cocktails_ck,
			R.drawable.cocktails_unck,
			R.drawable.daiquiris_ck,
			R.drawable.daiquiris_unck,
			R.drawable.frozencocktails_ck,
			R.drawable.frozencocktails_unck,
			R.drawable.goodforgroups_ck,
			R.drawable.goodforgroups_unck,
			R.drawable.hotdrinks_ck,
			R.drawable.hotdrinks_unck,
			R.drawable.lowercalorie_ck,
			R.drawable.lowercalorie_unck,
			R.drawable.manhattans_ck,
			R.drawable.manhattans_unck,
			R.drawable.margaritas_ck,
			R.drawable.margaritas_unck,
			R.drawable.martinisflavoredvodkas_ck,
			R.drawable.martinisflavoredvodkas_unck,
			R.drawable.martinisgin_ck,
			R.drawable.martinisgin_unck,
			R.drawable.martinisliqueurs_ck,
			R.drawable.martinisliqueurs_unck,
			R.drawable.martinisother_ck,
			R.drawable.martinisother_unck,
			R.drawable.martinisvodka_ck,
			R.drawable.martinisvodka_unck,
			R.drawable.mixit_ck,
			R.drawable.mixit_unck,
			R.drawable.mojitos_ck,
			R.drawable.mojitos_unck,
			R.drawable.neat_ck,
			R.drawable.neat_unck,
			R.drawable.nonalcoholic_ck,
			R.drawable.nonalcoholic_unck,
			R.drawable.oldfashioneds_ck,
			R.drawable.oldfashioneds_unck,
			R.drawable.ontherocks_ck,
			R.drawable.ontherocks_unck,
			R.drawable.pourit_ck,
			R.drawable.pourit_unck,
			R.drawable.shots_ck,
			R.drawable.shots_unck,
			R.drawable.sours_ck,
			R.drawable.sours_unck,
			R.drawable.stirit_ck,
			R.drawable.stirit_unck,
			R.drawable.winebasedsangria_ck,
			R.drawable.winebasedsangria_unck,
			
			//Spirits Image
			
			R.drawable.beer_ck,
			R.drawable.beer_unck,
			R.drawable.bourbon_ck,
			R.drawable.bourbon_unck,
			R.drawable.champagnesparklingwine_ck,
			R.drawable.champagnesparklingwine_unck,
			R.drawable.cognac_ck,
			R.drawable.cognac_unck,
			R.drawable.cordialsliqueurs_ck,
			R.drawable.cordialsliqueurs_unck,
			R.drawable.gin_ck,
			R.drawable.gin_unck,
			R.drawable.nonalcoholic_ck,
			R.drawable.nonalcoholic_unck,
			R.drawable.premiummaltbeverages_ck,
			R.drawable.premiummaltbeverages_unck,
			R.drawable.preparedcocktails_ck,
			R.drawable.preparedcocktails_unck,
			R.drawable.rum_ck,
			R.drawable.rum_unck,
			R.drawable.schnapps_ck,
			R.drawable.schnapps_unck,
			R.drawable.scotchwhiskyblends_ck,
			R.drawable.scotchwhiskyblends_unck,
			R.drawable.scotchwhiskyclassicmalts_ck,
			R.drawable.scotchwhiskyclassicmalts_unck,
			R.drawable.tequila_ck,
			R.drawable.tequila_unck,
			R.drawable.vodka_ck,
			R.drawable.vodka_unck,
			
			//Flavor Image
			
			R.drawable.almond_ck,
			R.drawable.almond_unck,
			R.drawable.apple_ck,
			R.drawable.apple_unck,
			R.drawable.banana_ck,
			R.drawable.banana_unck,
			R.drawable.cherry_ck,
			R.drawable.cherry_unck,
			R.drawable.chocolate_ck,
			R.drawable.chocolate_unck,
			R.drawable.cinnamon_ck,
			R.drawable.cinnamon_unck,
			R.drawable.citrus_ck,
			R.drawable.citrus_unck,
			R.drawable.coconut_ck,
			R.drawable.coconut_unck,
			R.drawable.coffee_ck,
			R.drawable.coffee_unck,
			R.drawable.cranberry_ck,
			R.drawable.cranberry_unck,
			R.drawable.ginger_ck,
			R.drawable.ginger_unck,
			R.drawable.grapefruit_ck,
			R.drawable.grapefruit_unck,
			R.drawable.lemon_ck,
			R.drawable.lemon_unck,
			R.drawable.lime_ck,
			R.drawable.lime_unck,
			R.drawable.mango_ck,
			R.drawable.mango_unck,
			R.drawable.mint_ck,
			R.drawable.mint_unck,
			R.drawable.nutty_ck,
			R.drawable.nutty_unck,
			R.drawable.orange_ck,
			R.drawable.orange_unck,
			R.drawable.passionfruit_ck,
			R.drawable.passionfruit_unck,
			R.drawable.peach_ck,
			R.drawable.peach_unck,
			R.drawable.pineapple_ck,
			R.drawable.pineapple_unck,
			R.drawable.pomegranate_ck,
			R.drawable.pomegranate_unck,
			R.drawable.raspberry_ck,
			R.drawable.raspberry_unck,
			R.drawable.salty_ck,
			R.drawable.salty_unck,
			R.drawable.sour_ck,
			R.drawable.sour_unck,
			R.drawable.spicy_ck,
			R.drawable.spicy_unck,
			R.drawable.strawberry_ck,
			R.drawable.strawberry_unck,
			R.drawable.sweet_ck,
			R.drawable.sweet_unck,
			R.drawable.vanilla_ck,
			R.drawable.vanilla_unck,
			R.drawable.whitegrape_ck,
			R.drawable.whitegrape_unck,
			
			//Color Image
			
			R.drawable.black_ck,
			R.drawable.black_unck,
			R.drawable.blue_ck,
			R.drawable.blue_unck,
			R.drawable.brown_ck,
			R.drawable.brown_unck,
			R.drawable.clear_ck,
			R.drawable.clear_unck,
			R.drawable.green_ck,
			R.drawable.green_unck,
			R.drawable.orange1_ck,
			R.drawable.orange1_unck,
			R.drawable.pink_ck,
			R.drawable.pink_unck,
			R.drawable.purple_ck,
			R.drawable.purple_unck,
			R.drawable.red_ck,
			R.drawable.red_unck,
			R.drawable.white_ck,
			R.drawable.white_unck,
			R.drawable.yellow_ck,
			R.drawable.yellow_unck,
			
			//By Brand Image
			
			R.drawable.baileysirishcreamliqueur_ck,
			R.drawable.baileysirishcreamliqueur_unck,
			R.drawable.buchanansscotchwhisky_ck,
			R.drawable.buchanansscotchwhisky_unck,
			R.drawable.bulleitbourbon_ck,
			R.drawable.bulleitbourbon_unck,
			R.drawable.bushmillsirishwhiskey_ck,
			R.drawable.bushmillsirishwhiskey_unck,
			R.drawable.captainmorgan_ck,
			R.drawable.captainmorgan_unck,
			R.drawable.captainmorganparrotbay_ck,
			R.drawable.captainmorganparrotbay_unck,
			R.drawable.cirocvodka_ck,
			R.drawable.cirocvodka_unck,
			R.drawable.classicmalts_ck,
			R.drawable.classicmalts_unck,
			R.drawable.crownroyal_ck,
			R.drawable.crownroyal_unck,
			R.drawable.donjuliotequila_ck,
			R.drawable.donjuliotequila_unck,
			R.drawable.georgedickel_ck,
			R.drawable.georgedickel_unck,
			R.drawable.godiva_ck,
			R.drawable.godiva_unck,
			R.drawable.guinness_ck,
			R.drawable.guinness_unck,
			R.drawable.jeremiahweed_ck,
			R.drawable.jeremiahweed_unck,
			R.drawable.johnniewalker_ck,
			R.drawable.johnniewalker_unnk,
			R.drawable.ketelone_ck,
			R.drawable.ketelone_unck,
			R.drawable.myerssrum_ck,
			R.drawable.myerssrum_unck,
			R.drawable.oronocorum_ck,
			R.drawable.oronocorum_unck,
			R.drawable.pampero_ck,
			R.drawable.pampero_unck,
			R.drawable.redstripe_ck,
			R.drawable.redstripe_unck,
			R.drawable.seagramssevencrowndarkhoney_ck,
			R.drawable.seagramssevencrowndarkhoney_unck,
			R.drawable.smirnoffcocktails_ck,
			R.drawable.smirnoffcocktails_unck,
			R.drawable.smirnoffflavoredvodkas_ck,
			R.drawable.smirnoffflavoredvodkas_unck,
			R.drawable.smirnoffno21vodka_ck,
			R.drawable.smirnoffno21vodka__unck,
			R.drawable.smirnoff_ck,
			R.drawable.smirnoff_unck,
			R.drawable.tanqueraygin_ck,
			R.drawable.tanqueraygin_unck,
			R.drawable.tgifcocktails_ck,
			R.drawable.tgifcocktails_unck,
			R.drawable.zacaparum_ck,
			R.drawable.zacaparum_unck,
			R.drawable.zwack_ck,
			R.drawable.zwack_unck,
			
			//Quick Drinks Image
			
			R.drawable.pourit_ck,
			R.drawable.pour_unck,
			R.drawable.stirit_ck,
			R.drawable.stirit_unck,
			R.drawable.mixit_ck,
			R.drawable.mixit_unck,
			
			//Mobile Sommelier Image
			
			R.drawable.bordeauxblend_ck,
			R.drawable.bordeauxblend_unck,
			R.drawable.cabernetsauvignon_ck,
			R.drawable.cabernetsauvignon_unck,
			R.drawable.merlot_ck,
			R.drawable.merlot_unck,
			R.drawable.petitesirah_ck,
			R.drawable.petitesirah_unck,
			R.drawable.pinotnoir_ck,
			R.drawable.pinotnoir_unck,
			R.drawable.redblend_ck,
			R.drawable.redblend_unck,
			R.drawable.shiraz_ck,
			R.drawable.shiraz_unck,
			R.drawable.syrah_ck,
			R.drawable.syrah_unck,
			R.drawable.zinfandel_ck,
			R.drawable.zinfandel_unck,
			R.drawable.chardonnay_ck,
			R.drawable.chardonnay_unck,
			R.drawable.muscat_ck,
			R.drawable.muscat_unck,
			R.drawable.pinotblanc_ck,
			R.drawable.pinotblanc_unck,
			R.drawable.pinotgrigio_ck,
			R.drawable.pinotgrigio_unck,
			R.drawable.riesling_ck,
			R.drawable.riesling_unck,
			R.drawable.sauvignonblanc_ck,
			R.drawable.sauvignonblanc_unck,
			R.drawable.viognier_ck,
			R.drawable.viognier_unck,
			
			//Theme Parties Image
			
			R.drawable.awardshownight_ck,
			R.drawable.awardshownight_unck,
			R.drawable.beforethebar_ck,
			R.drawable.beforethebar_unck,
			R.drawable.boardgamenight_ck,
			R.drawable.boardgamenight_unck,
			R.drawable.bookclub_ck,
			R.drawable.bookclub_unck,
			R.drawable.brunch_ck,
			R.drawable.brunch_unck,
			R.drawable.carnivalnight_ck,
			R.drawable.carnivalnight_unck,
			R.drawable.casinonight_ck,
			R.drawable.casinonight_unck,
			R.drawable.cocktailparty_ck,
			R.drawable.cocktailparty_unck,
			R.drawable.cubannight_ck,
			R.drawable.cubannight_unck,
			R.drawable.dessertparty_ck,
			R.drawable.dessertparty_unck,
			R.drawable.draftparty_ck,
			R.drawable.draftparty_unck,
			R.drawable.farewellparty_ck,
			R.drawable.farewellparty_unck,
			R.drawable.gameday_ck,
			R.drawable.gameday_unck,
			R.drawable.jewelryparty_ck,
			R.drawable.jewelryparty_unck,
			R.drawable.karaoke_ck,
			R.drawable.karaoke_unck,
			R.drawable.luauparty_ck,
			R.drawable.luauparty_unck,
			R.drawable.mardigras_ck,
			R.drawable.mardigras_unck,
			R.drawable.mexicannight_ck,
			R.drawable.mexicannight_unck,
			R.drawable.motorsportsparty_ck,
			R.drawable.motorsportsparty_unck,
			R.drawable.movienight_ck,
			R.drawable.movienight_unck,
			R.drawable.nauticalthemeparty_ck,
			R.drawable.nauticalthemeparty_unck,
			R.drawable.pokernight_ck,
			R.drawable.pokernight_unck,
			R.drawable.stockthebarparty_ck,
			R.drawable.stockthebarparty_unck,
			R.drawable.summerparty_ck,
			R.drawable.summerparty_unck,
			R.drawable.thebiggameparty_ck,
			R.drawable.thebiggameparty_unck,
			R.drawable.tikitropicalparty_ck,
			R.drawable.tikitropicalparty_unck,
			R.drawable.togaparty_ck,
			R.drawable.togaparty_unck,
			R.drawable.tournamentparty_ck,
			R.drawable.tournamentparty_unck,
			R.drawable.tvnighttvseasonfinaleparty_ck,
			R.drawable.tvnighttvseasonfinaleparty_unck,
			R.drawable.victoryparty_ck,
			R.drawable.victoryparty_unck,
			
			//Holidays Image
			
			R.drawable.thofjuly_ck,
			R.drawable.thofjuly_unck,
			R.drawable.aprilfoolsday_ck,
			R.drawable.aprilfoolsday_unck,
			R.drawable.cincodemayo_ck,
			R.drawable.cincodemayo_unck,
			R.drawable.decemberholidays_ck,
			R.drawable.decemberholidays_unck,
			R.drawable.electionday_ck,
			R.drawable.electionday_unck,
			R.drawable.fathersday_ck,
			R.drawable.fathersday_unck,
			R.drawable.halloween_ck,
			R.drawable.halloween_unck,
			R.drawable.laborday_ck,
			R.drawable.laborday_unck,
			R.drawable.memorialday_ck,
			R.drawable.memorialday_unck,
			R.drawable.mothersday_ck,
			R.drawable.mothersday_unck,
			R.drawable.newyearseve_ck,
			R.drawable.newyearseve_unck,
			R.drawable.stpatricksday_ck,
			R.drawable.stpatricksday_unck,
			R.drawable.taxday_ck,
			R.drawable.taxday_unck,
			R.drawable.thanksgiving_ck,
			R.drawable.thanksgiving_unck,
			R.drawable.valentinesday_ck,
			R.drawable.valentinesday_unck,
			
			//Outdoor Gatherings Image
			
			R.drawable.bbq_ck,
			R.drawable.bbq_unck,
			R.drawable.beachparty_ck,
			R.drawable.beachparty_unck,
			R.drawable.blockparty_ck,
			R.drawable.blockparty_unck,
			R.drawable.bonfireparty_ck,
			R.drawable.bonfireparty_unck,
			R.drawable.camping_ck,
			R.drawable.camping_unck,
			R.drawable.clambake_ck,
			R.drawable.clambake_unck,
			R.drawable.dayattheraces_ck,
			R.drawable.dayattheraces_unck,
			R.drawable.gardenparty_ck,
			R.drawable.gardenparty_unck,
			R.drawable.horseraces_ck,
			R.drawable.horseraces_unck,
			R.drawable.picnic_ck,
			R.drawable.picnic_unck,
			R.drawable.poolparty_ck,
			R.drawable.poolparty_unck,
			R.drawable.rooftopparty_ck,
			R.drawable.rooftopparty_unck,
			R.drawable.tailgating_ck,
			R.drawable.tailgating_unck,
			
			//Celebrations Image
			
			R.drawable.anniversary_ck,
			R.drawable.anniversary_unck,
			R.drawable.babyshower_ck,
			R.drawable.babyshower_unck,
			R.drawable.bachelorparty_ck,
			R.drawable.bachelorparty_unck,
			R.drawable.bacheloretteparty_ck,
			R.drawable.bacheloretteparty_unck,
			R.drawable.bridalshower_ck,
			R.drawable.bridalshower_unck,
			R.drawable.classreunion_ck,
			R.drawable.classreunion_unck,
			R.drawable.engagementparty_ck,
			R.drawable.engagementparty_unck,
			R.drawable.familyreunion_ck,
			R.drawable.familyreunion_unck,
			R.drawable.girlsnight_ck,
			R.drawable.girlsnight_unck,
			R.drawable.graduation_ck,
			R.drawable.graduation_unck,
			R.drawable.groupbirthday_ck,
			R.drawable.groupbirthday_unck,
			R.drawable.guysnight_ck,
			R.drawable.guysnight_unck,
			R.drawable.happyhourathome_ck,
			R.drawable.happyhourathome_unck,
			R.drawable.herbirthday_ck,
			R.drawable.herbirthday_unck,
			R.drawable.hisbirthday_ck,
			R.drawable.hisbirthday_unck,
			R.drawable.housewarmingparty_ck,
			R.drawable.housewarmingparty_unck,
			R.drawable.retirementparty_ck,
			R.drawable.retirementparty_unck,
			R.drawable.surpriseparty_ck,
			R.drawable.surpriseparty_unck,
			R.drawable.weddingreception_ck,
			R.drawable.weddingreception_unck,

		};
		
	   /**
	    * Reads the stream line by line into one string and returns it. It declares Exception, so
	    * every caller must catch or rethrow it, although the calls inside throw IOException. The
	    * method takes ownership of the stream and closes it after the last line, so the caller
	    * must not read from that stream again.
	    */
	   public static String convertStreamToString(InputStream is) throws Exception {
	        // InputStreamReader is built without a charset, so it uses the platform default, which
	        // is UTF-8 on Android. Input in another encoding, such as ISO-8859-1, shows accented
	        // characters as replacement characters.
	        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	        // Accumulates the decoded text. The whole stream is held in memory twice at the end,
	        // once here and once in the returned String.
	        StringBuilder sb = new StringBuilder();
	        String line = null;
	        // The loop ends only when readLine returns null at end of stream, so a stream that
	        // never ends keeps this call blocked.
	        while ((line = reader.readLine()) != null) {
	            // readLine drops line terminators and each line then gets "\n", so "\r\n" input
	            // comes out as "\n". A non-empty result always ends with a newline, and an empty
	            // stream gives "". Only " &amp; " with one space on each side becomes "#". "Gin
	            // &amp; Tonic" becomes "Gin#Tonic", while "Gin&amp;Tonic" is left as it is.
	            sb.append(line.replace(" &amp; ", "#") + "\n");
	        }
	        // Closes the underlying stream directly rather than the reader. The reader has no
	        // other resource of its own, so this releases the connection or file that supplied the
	        // data.
	        is.close();
	        // Logs the entire text at debug level under the tag "XML ". Logcat cuts long messages
	        // at a fixed size, so large documents appear only partly in the log, while the
	        // returned string stays complete.
	        Log.d("XML ",""+ sb.toString());
	        return sb.toString();
	    }
	   /**
	    * Fetches the given URL and decodes the body into a Bitmap. It returns null in three cases:
	    * the URL string cannot be parsed, an IOException happens during the request, or the body
	    * is not an image BitmapFactory can decode. Only the first two cases finish the progress
	    * screen. The call blocks on the network, so it has to run off the UI thread; Android
	    * throws NetworkOnMainThreadException otherwise, and that exception is not caught here.
	    */
	   public static Bitmap downloadFile(String imageURL) {
		   // Stays null unless decoding succeeds, and this single variable is the method's result
		   // on every path after the URL is parsed.
		   Bitmap bmImg=null;
		   
		   URL myFileUrl =null;          
		   try {
		        // A string with no protocol, such as "images/a.png", throws MalformedURLException
		        // and is handled by the catch below.
		        myFileUrl= new URL(imageURL);
		   } catch (MalformedURLException e) {
		        e.printStackTrace();
		        // ProgressActivity.pAct is a static field that may be unset, so it is checked
		        // before finish is called. Finishing it closes that screen even though no bitmap
		        // came back.
		        if(ProgressActivity.pAct!=null){
		        	ProgressActivity.pAct.finish();
		        }
		        // Returns at once, because without a URL there is nothing to open.
		        return null;
		   }
		   try {	    
		        // openConnection returns a URLConnection. The cast holds only for http and https
		        // URLs, and a URL with another scheme, such as "file:", throws ClassCastException,
		        // which is not caught here.
		        HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();
		        // Marks the connection for reading. HttpURLConnection already allows input by
		        // default, so this states the intent rather than changing the behaviour.
		        conn.setDoInput(true);
		        // Opens the connection and sends the request. Connection failures, such as an
		        // unknown host or a timeout, throw IOException and reach the catch below.
		        conn.connect();
		        conn.getContentLength();
		        // For an HTTP error status, such as 404, getInputStream throws
		        // (FileNotFoundException in that case), so the result is null and the progress
		        // screen is finished.
		        InputStream is = conn.getInputStream();
		        // decodeStream returns null without throwing when the bytes are not a supported
		        // image, for example an HTML page sent with status 200. In that case the catch is
		        // skipped and the progress screen stays open.
		        bmImg = BitmapFactory.decodeStream(is);

		   } catch (IOException e) {
			   	// Any IOException from connecting, reading headers or decoding lands here, bmImg
			   	// is left null, and the method falls through to return it.
			   	e.printStackTrace(); 
			    if(ProgressActivity.pAct!=null){
			    	ProgressActivity.pAct.finish();
			    }
		   }
		  // Returns the decoded bitmap, or null on any handled failure. Callers must check for
		  // null before drawing or caching the result.
		  return bmImg;
	  }
	   /**
	    * Builds, but does not show, a "Share" dialog with two list rows and a Cancel button. The
	    * caller must call show() on the result. ctx should be an Activity, because showing a
	    * dialog needs a window token and an application context fails at show time.
	    */
	   public static  AlertDialog createDialog(Context ctx, final String title, String link){
			// Row labels in display order. The click listener receives index 0 for the first row
			// and 1 for the second.
			final CharSequence[] items = { "Share On facebook", "Email Recipe" };

			// A final alias of ctx. The builder takes it as the dialog's context, which also
			// supplies the dialog's theme.
			final Context parent= ctx;

			AlertDialog.Builder builder = new AlertDialog.Builder(parent);
			// The title is fixed text for every dialog this method builds.
			builder.setTitle("Share");
			// Passing null leaves the title bar without an icon.
			builder.setIcon(null);
			// The button sits in the positive slot but is labelled "Cancel", and its only action
			// is to dismiss the dialog. AlertDialog also dismisses itself after any button click,
			// so the explicit dismiss repeats that.
			builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
				}
			});
			// Shows the two labels as a tappable list. The int passed to the listener is the row's
			// position in items, and by standard AlertDialog behaviour a tap on a row also
			// dismisses the dialog.
			builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
			}
			});
			// create() builds the dialog from the settings above. The builder can be dropped
			// afterwards, because later changes to it do not reach this dialog.
			AlertDialog alert = builder.create();
			return alert;
	   }
	   /**
	    * Opens a chooser of apps that accept a send intent, prefilled with one recipient, a
	    * subject and a body. It returns once the chooser is started and does not report whether
	    * mail was sent.
	    */
	   public static void openEmailClient(Context context,
				String address, String mySubject, String myBodyText)
		{

			// ACTION_SEND hands the content to another app, which performs the actual send.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// The type string is matched against the intent filters of installed apps to decide
			// which apps appear in the chooser.
			emailIntent.setType("plain/text");

			// EXTRA_EMAIL expects an array of recipient addresses, so the single address is
			// wrapped in a one-element array.
			String[] to = { address };
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mySubject);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, myBodyText);

			// createChooser makes the system ask for an app each time, under the title "Send
			// mail...", instead of using a default app. Starting an activity from a context that
			// is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity
			// here.
			context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));

		}
   
}
