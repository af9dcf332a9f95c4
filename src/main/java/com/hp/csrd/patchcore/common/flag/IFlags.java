package com.hp.csrd.patchcore.common.flag;

/**
 * Interface for all classes that need to provide flag data for the user interface.
 *
 */
public interface IFlags {
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/flag/IFlags.java 21 2005/03/01 16:08:30 -0700 devuser $";

	// The following constants are also used in the GUI flag scheme for other attributes.
	public static final String CRITICAL_GUI_FLAG = "C";
	/**
	 * Keep each flag a single, distinct character. FlagHelper merges flags character by character,
	 * so a longer value would be split up and deduplicated letter by letter.
	 */
	public static final String WILLREBOOT_GUI_FLAG = "R";
	public static final String MAYREBOOT_GUI_FLAG = "M";
	public static final String UNAVAILABLE_GUI_FLAG = "U";
	public static final String SECURITY_GUI_FLAG = "S";
	public static final String ENHANCEMENT_GUI_FLAG = "E";
	public static final String SPECIALINST_GUI_FLAG = "I";
	public static final String INSTALL1_GUI_FLAG = "1";
	public static final String INSTALL2_GUI_FLAG = "2";
	public static final String INSTALL3_GUI_FLAG = "3";
	public static final String REQUIRED_GUI_FLAG = "Q";
	public static final String HWENABLE_GUI_FLAG = "H";
	public static final String ODEPS_GUI_FLAG = "O";

	/**
	 * Identify any presentation flags associated with this object.
	 *  
	 */
	public String getPresentationFlags();
}
