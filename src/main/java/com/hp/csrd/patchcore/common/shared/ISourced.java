package com.hp.csrd.patchcore.common.shared;

import java.net.URL;

/**
 *  This interface is to be implemented for any entity which can set from a URL.
 */
public interface ISourced
{ 
    /**
     * Entity name for the source URL. The source itself is never persisted.
     */
    public static final String SOURCEURL_ENTITY   = "sourceURL";
    
	/*  Sets the source where the original was created.
	 *  This is not persisted.  
	 */

	public void setSource(URL source);

	public URL getSource();


}
