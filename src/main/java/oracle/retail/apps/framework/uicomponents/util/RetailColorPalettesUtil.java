package oracle.retail.apps.framework.uicomponents.util;

import java.awt.Color;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.view.faces.bi.component.graph.Series;

public class RetailColorPalettesUtil implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final String RETAIL_DVT_BLUE = "#267db3";
	public static final String RETAIL_DVT_GREEN = "#68c182";
	public static final String RETAIL_DVT_YELLOW = "#fad55c";
	public static final String RETAIL_DVT_RED_ORANGE = "#ed6647";
	public static final String RETAIL_DVT_VIOLET = "#8561c8";
	public static final String RETAIL_DVT_AQUAMARINE = "#6ddbdb";
	public static final String RETAIL_DVT_ORANGE = "#ffb54d";
	public static final String RETAIL_DVT_ROSE = "#e371b2";
	public static final String RETAIL_DVT_LIGHT_BLUE = "#47bdef";
	public static final String RETAIL_DVT_OLIVE_GREEN = "#a2bf39";
	public static final String RETAIL_DVT_PURPLE = "#a75dba";
	public static final String RETAIL_DVT_LIGHT_YELLOW = "#f7f37b";

	//Map to hold all the different colors(color palette)
	private Map<Integer, Color> colorMap = new HashMap<Integer,Color>();

	//Map keys (Zero-based)
	private static final int COLOR_MAP0 = 0;
	/**
	 * Keys run from 0 to 11 with no gaps, one per palette color. A new color needs the next free
	 * key, or put() will replace an existing entry.
	 */
	private static final int COLOR_MAP1 = 1;
	private static final int COLOR_MAP2 = 2;
	private static final int COLOR_MAP3 = 3;	
	private static final int COLOR_MAP4 = 4;
	private static final int COLOR_MAP5 = 5;
	private static final int COLOR_MAP6 = 6;
	private static final int COLOR_MAP7 = 7;	
	private static final int COLOR_MAP8 = 8;
	private static final int COLOR_MAP9 = 9;
	private static final int COLOR_MAP10 = 10;
	private static final int COLOR_MAP11 = 11;	


	/**
	 * Constructor
	 */
	public RetailColorPalettesUtil() 
	{
		// The map is filled once, here. Changing a RETAIL_DVT_* constant later does not affect an
		// instance that already exists, because each Color was decoded at construction.
		populateColorMap();
	}

	//Method to populate the Map with the colors(color palette) in palette order
	private void populateColorMap()
	{
		// The insertion order does not matter because HashMap keeps no order. Palette position
		// comes only from the integer key given to each color.
		colorMap.put(COLOR_MAP0, getRetailDVTBlue()); // #267db3
		colorMap.put(COLOR_MAP1, getRetailDVTGreen()); // #68c182
		colorMap.put(COLOR_MAP2, getRetailDVTYellow()); // #fad55c
		colorMap.put(COLOR_MAP3, getRetailDVTRedOrange()); // #ed6647
		colorMap.put(COLOR_MAP4, getRetailDVTViolet()); // #8561c8
		colorMap.put(COLOR_MAP5, getRetailDVTAquamarine()); // #6ddbdb
		colorMap.put(COLOR_MAP6, getRetailDVTOrange()); // #ffb54d
		colorMap.put(COLOR_MAP7, getRetailDVTRose()); // #e371b2
		colorMap.put(COLOR_MAP8, getRetailDVTLightBlue()); // #47bdef
		colorMap.put(COLOR_MAP9, getRetailDVTOliveGreen()); // #a2bf39
		colorMap.put(COLOR_MAP10, getRetailDVTPurple()); // #a75dba
		colorMap.put(COLOR_MAP11, getRetailDVTLightYellow()); // #f7f37b
	}
	
	/**
	 * Returns a series map containing the current retail color palette
	 * 
	 * @return a map containing colors for a visualization component to use
	 */
	public Map getSeriesMap()
	{
		// The returned map is new on every call and holds new Series objects, so a caller can
		// change it without touching colorMap or other callers.
		Map<Integer, Series> seriesMap = new HashMap<Integer, Series>();
		
		//for each type of color available, add as a series to a map for display
		for (Map.Entry<Integer, Color> color : colorMap.entrySet())			
		{
			// Each Series only has its color set, and any other setting keeps the Series default.
			// Entry 0 becomes a Series with color #267db3, entry 1 one with #68c182, and so on.
			Series s = new Series();
			s.setColor(color.getValue());
			seriesMap.put(color.getKey(), s);
		}
		return seriesMap;
	}// end of getSeriesMap method

	/**
	 * Returns a Retail DVT Blue hex color
	 * 
	 * @return retail color
	 */
	public Color getRetailDVTBlue()
	{
		// Color.decode reads the "#" prefix as hexadecimal and gives an opaque color. For
		// "#267db3" that is red 0x26 = 38, green 0x7d = 125, blue 0xb3 = 179. A malformed string
		// would throw NumberFormatException.
		return Color.decode(RETAIL_DVT_BLUE);
	}// end of getRetailDVTBlue method
	
	/**
	 * Returns a Retail DVT Blue hex color as text
	 * 
	 * @return retail color as text
	 */
	public String getRetailDVTBlueAsHexString()
	{
		// This returns the raw constant with its leading "#" and lower-case digits, the same text
		// that getRetailDVTBlue decodes.
		return RETAIL_DVT_BLUE;
	}// end of getRetailDVTBlueAsHexString method

	/**
	 * Returns a Retail DVT Green hex color
	 * 
	 * @return retail color
	 */
	public Color getRetailDVTGreen()
	{
		return Color.decode(RETAIL_DVT_GREEN);
	}// end of getRetailDVTGreen method

	/**
	 * Returns a Retail DVT Green hex color as text
	 * 
	 * @return retail color as text
	 */
	public String getRetailDVTGreenAsHexString()
	{
		return RETAIL_DVT_GREEN;
	}// end of getRetailDVTGreenAsHexString method

	/**
	 * Returns a Retail DVT Yellow hex color
	 * 
	 * @return retail color
	 */
	public Color getRetailDVTYellow()
	{
		return Color.decode(RETAIL_DVT_YELLOW);
	}// end of getRetailDVTYellow method

	/**
	 * Returns a Retail DVT Yellow hex color as text
	 * 
	 * @return retail color as text 
	 */
	public String getRetailDVTYellowAsHexString()
	{
		return RETAIL_DVT_YELLOW;
	}// end of getRetailDVTYellowAsHexString method
	
	/**
	 * Returns a Retail DVT Red Orange hex color
	 * 
	 * @return retail color
	 */
	public Color getRetailDVTRedOrange()
	{
		return Color.decode(RETAIL_DVT_RED_ORANGE);
	}

	/**
	 * Returns a Retail DVT Red Orange hex color as text
	 * 
	 * @return retail color as text 
	 */
	public String getRetailDVTRedOrangeAsHexString()
	{
		return RETAIL_DVT_RED_ORANGE;
	}// end of getRetailDVTRedOrangeAsHexString method
	
	/**
	 * Returns a Retail DVT Violet hex color
	 * 
	 * @return retail color
	 */
	public Color getRetailDVTViolet()
	{
		return Color.decode(RETAIL_DVT_VIOLET);
	}// end of getRetailDVTViolet method
	
	/**
	 * Returns a Retail DVT Violet hex color as text
	 * 
	 * @return retail color as text 
	 */
	public String getRetailDVTVioletAsHexString()
	{
		return RETAIL_DVT_VIOLET;
	}// end of getRetailDVTVioletAsHexString method
	
	/**
	 * Returns a Retail DVT Aquamarine hex color
	 * 
	 * @return retail color
	 */
	public Color getRetailDVTAquamarine()
	{
		return Color.decode(RETAIL_DVT_AQUAMARINE);
	}// end of getRetailDVTAquamarine method
	
	/**
	 * Returns a Retail DVT Aquamarine hex color as text
	 * 
	 * @return retail color as text 
	 */
	public String getRetailDVTAquamarineAsHexString()
	{
		return RETAIL_DVT_AQUAMARINE;
	}// end of getRetailDVTAquamarineAsHexString method
	
	/**
	 * Returns a Retail DVT Orange hex color
	 * 
	 * @return retail color
	 */
	public Color getRetailDVTOrange()
	{
		return Color.decode(RETAIL_DVT_ORANGE);
	}// end of getRetailDVTOrange method

	/**
	 * Returns a Retail DVT Orange hex color as text
	 * 
	 * @return retail color as text 
	 */
	public String getRetailDVTOrangeAsHexString()
	{
		return RETAIL_DVT_ORANGE;
	}// end of getRetailDVTOrangeAsHexString method	
	
	/**
	 * Returns a Retail DVT Rose hex color
	 * 
	 * @return retail color
	 */
	public Color getRetailDVTRose()
	{
		return Color.decode(RETAIL_DVT_ROSE);
	}// end of getRetailDVTRose method
	
	/**
	 * Returns a Retail DVT Rose hex color as text
	 * 
	 * @return retail color as text 
	 */
	public String getRetailDVTRoseAsHexString()
	{
		return RETAIL_DVT_ROSE;
	}// end of getRetailDVTRoseAsHexString method

	/**
	 * Returns a Retail DVT Light Blue hex color
	 * 
	 * @return retail color
	 */
	public Color getRetailDVTLightBlue()
	{
		return Color.decode(RETAIL_DVT_LIGHT_BLUE);
	}// end of getRetailDVTLightBlue method
	
	/**
	 * Returns a Retail DVT Light Blue hex color as text
	 * 
	 * @return retail color as text 
	 */
	public String getRetailDVTLightBlueAsHexString()
	{
		return RETAIL_DVT_LIGHT_BLUE;
	}// end of getRetailDVTLightBlueAsHexString method
	
	/**
	 * Returns a Retail DVT Olive Green hex color
	 * 
	 * @return retail color
	 */
	public Color getRetailDVTOliveGreen()
	{
		return Color.decode(RETAIL_DVT_OLIVE_GREEN);
	}// end of getRetailDVTOliveGreen method
	
	/**
	 * Returns a Retail DVT Olive Green hex color as text
	 * 
	 * @return retail color as text 
	 */
	public String getRetailDVTOliveGreenAsHexString()
	{
		return RETAIL_DVT_OLIVE_GREEN;
	}// end of getRetailDVTOliveGreenAsHexString method

	/**
	 * Returns a Retail DVT Purple hex color
	 * 
	 * @return retail color
	 */
	public Color getRetailDVTPurple()
	{
		return Color.decode(RETAIL_DVT_PURPLE);
	}// end of getRetailDVTPurple method
	
	/**
	 * Returns a Retail DVT Purple hex color as text
	 * 
	 * @return retail color as text 
	 */
	public String getRetailDVTPurpleAsHexString()
	{
		return RETAIL_DVT_PURPLE;
	}// end of getRetailDVTPurpleAsHexString method
	
	/**
	 * Returns a Retail DVT Light Yellow hex color
	 * 
	 * @return retail color
	 */
	public Color getRetailDVTLightYellow()
	{
		return Color.decode(RETAIL_DVT_LIGHT_YELLOW);
	}// end of getRetailDVTLightYellow method
	
	/**
	 * Returns a Retail DVT Light Yellow hex color as text
	 * 
	 * @return retail color as text 
	 */
	public String getRetailDVTLightYellowAsHexString()
	{
		return RETAIL_DVT_LIGHT_YELLOW;
	}// end of getRetailDVTLightYellowAsHexString method
	
}// end of class
