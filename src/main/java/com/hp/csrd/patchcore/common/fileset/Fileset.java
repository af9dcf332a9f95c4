package com.hp.csrd.patchcore.common.fileset;

import com.hp.csrd.patchcore.common.id.Identifier;

import java.io.Serializable;
import java.util.List;

/** 
 * Equivalent to the fileset in dependency
 *
 */
public class Fileset implements Serializable {
	
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/fileset/Fileset.java 22 2005/09/26 12:12:41 -0600 devuser $";

	private SoftwareSpec softwareSpec = null;
	private List         startIds     = null;
	
	/**
	 * Both values are stored as given. The list is not copied, so later changes made through the
	 * caller's reference show up in this fileset.
	 */
	public Fileset(SoftwareSpec softwareSpec, List startIds) {
		setSoftwareSpec(softwareSpec);
		setStartIds(startIds);
	}
	
	/**
	 * Sets the softwareSpec.
	 * @param softwareSpec The softwareSpec to set
	 */
	public void setSoftwareSpec(SoftwareSpec softwareSpec) {
		this.softwareSpec = softwareSpec;
	}

	/**
	 * Returns the softwareSpec.
	 * @return SoftwareSpec
	 */
	public SoftwareSpec getSoftwareSpec() {
		return softwareSpec;
	}
	/**
	 * Sets the startIds.
	 * @param startIds The startIds to set
	 */
	public void setStartIds(List startIds) {
		this.startIds = startIds;
	}

	/**
	 * Returns the startIds.
	 * @return startIds
	 */
	public List getStartIds() {
		return startIds;
	}

	/**
	 * Renders as {spec,{ids}}. A null spec or a null id list becomes an empty slot instead of
	 * being dereferenced.
	 */
	public java.lang.String toString() {
		return "{" + ((softwareSpec != null)?softwareSpec.toString():"")  + "," +
		        "{" + ((startIds != null)?Identifier.toString(startIds):"")  + "}" +
		"}";
	}
	
}
