package com.hp.csrd.patchcore.common;

/**
 * IConst is used as the base for all interfaces that use constant 
 * values. 
 * 
 *
 */
public interface IConst
{
	/**
	 * Every interface extending IConst inherits these as static final constants.
	 */
	final static public String UNKNOWN = "UNKNOWN";

	final static public String RESET = "reset";

}
