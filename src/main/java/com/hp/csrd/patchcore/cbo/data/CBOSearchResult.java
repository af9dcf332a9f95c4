/*
 * Holds the two lists a search produces, one of matched items and one of unmatched ones, as a
 * serializable pair filled by the constructor or the setters.
 */
package com.hp.csrd.patchcore.cbo.data;

import java.io.Serializable;
import java.util.List;

public class CBOSearchResult implements Serializable
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/cbo/data/CBOSearchResult.java 9 2005/07/06 15:12:20 -0600 devuser $";
    
    private List found;
    private List notFound;

    /**
     * Both lists start null, so a caller must set them or check for null before reading either
     * one.
     */
    public CBOSearchResult ()
    {
	found = null;
	notFound = null;
    }


    /**
     * The given lists are stored by reference, as are those passed to the setters.
     */
    public CBOSearchResult (List found, List notFound)
    {
	this.found = found;
	this.notFound = notFound;
    }


    public void setFound (List found)
    {
	this.found = found;
    }


    public List getFound ()
    {
	return found;
    }

    public void setNotFound (List notFound)
    {
	this.notFound = notFound;
    }

    public List getNotFound ()
    {
	return notFound;
    }
}
