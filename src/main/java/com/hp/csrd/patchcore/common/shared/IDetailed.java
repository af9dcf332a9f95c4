package com.hp.csrd.patchcore.common.shared;

import java.util.List;

/**
 * This Interface is for things which have details.&nbsp; This allows things like patches, products, etc. to have and set
 * Details.
 */
public interface IDetailed
{
	/**
	 * Gets the details
	 */
	List getDetails();

	/**
	 * Adds the details
	 */
	void addDetails(List details);

	/**
	 * Sets the details
	 */
	void setDetails(List details);
}
