package com.hp.csrd.patchcore.asl.callcontext;

import com.hp.csrd.patchcore.common.delivery.DeliveryServerId;
import com.hp.csrd.patchcore.common.system.SystemId;
import com.hp.csrd.patchcore.exception.PatchException;
import com.hp.csrd.patchcore.util.objectcache.ObjectCache;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
%-----------------------------------------------------------------------------%
%
% Abstract Description:
% This class holds the information for the user data.	The user data 
% holds the user information from the users session. 
% It is a parent class from which to create customized user data.
%
% See also:ISessionData
%
%-----------------------------------------------------------------------------%
*
 */
public class DefaultUserData implements IUserData, Serializable
{
	/** RCS Header. **/
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/callcontext/DefaultUserData.java 37 2005/09/30 15:55:00 -0600 jdoe $";

	/**The id of the user.*/
	private String userId = null;
	/**The user's email address. */
	private String userEmail = null;
	/**The user's name.*/
	private String userName = null;
	/**Is the user internal.*/
	private boolean internal = false;

	/** Default area for the cache.*/
	public static final String DEFAULT_AREA = "DEFAULT";
	
	/** Target area for the cache.*/
	public static final String TARGET_AREA = "TARGET";
	
	/** String representation of boolean true. */
	private static String BOOLEAN_TRUE = "true";
	/** String representation of boolean false. */
	private static String BOOLEAN_FALSE = "false";
	
	/** Value for preferred server. */
	private static String PREFERRED_SERVER_NAME = "preferredServer";
	
	/** Can the user see all patches. */
	public static final String SEE_ALL_PATCHES_ROLE_NAME = "SEE_ALL_PATCHES";
	/** Can the user request patches via delivery. */
	public static final String REQUEST_DELIVERY_ROLE_NAME = "REQUEST_PATCH_DELIVERY";
	
	/**
	 * Constructs the DefaultUserData.
	 * @param userId is the user's id
	 * @param userEmail is the user's email address
	 * @param internal denotes true/false for an internal user
	 * @param userName is the user's name
	 */
	public DefaultUserData(String userId, String userEmail, boolean internal, String userName)
	{
		// No values are checked. Nulls are stored as given and become "UNKNOWN" only through the
		// getters, while cache areas use the raw userId.
		this.userId = userId;
		this.userEmail = userEmail;
		this.internal = internal;
		this.userName = userName;
	}

	/**
	 * Constructs a DefaultUserData
	 * @param userId is the user's id
	 * @param internal denotes true/false for an internal user
	 * @param userName is the user's name
	 */
	public DefaultUserData(String userId, boolean internal, String userName)
	{
		// The email defaults to the literal "UNKNOWN", the same text getUserEmail reports for
		// null.
		this(userId, "UNKNOWN", internal, userName);
	}
	
	/**
	 * Constructs a DefaultUserData
	 * @param internal denotes true/false for an internal user	
	 */
	public DefaultUserData(boolean internal)
	{
		this(null, null, internal, null);
	}

	/**
	 *	Gets the User ID for the user.
	 *	@return			User ID
	 * @see com.hp.csrd.patchcore.asl.callcontext.IUserData#getUserId()
	 */
	public String getUserId()
	{
		// Only this getter maps null to "UNKNOWN". computeCacheArea, clear and areas still use the
		// null userId, giving areas like "null:DEFAULT".
		if (userId == null)
		{
			return "UNKNOWN";
		}
		else
		{
			return userId;
		}
	}
	
	/**
	 * Get the user's email address.
	 * @return the user's email address
	 */
	public String getUserEmail()
	{
		if (userEmail == null)
		{
			return "UNKNOWN";
		}
		return userEmail;
	}
	
	/**
	 * Get the internal of the user.
	 * @return true if internal external otherwise
	 */
	public boolean isInternal()
	{
		return internal;
	}
	
	/**
	 * Can the user see all patches.
	 * @return true if the user can see all the patches in the repository
	 */
	public boolean canSeeAllPatches()
	{
		// Both permissions follow the internal flag alone.
		return internal;
	}
	
	/**
	 * Can the user request patches via media.
	 * @return true if the user can request patches via media
	 */
	public boolean canRequestPatchesViaMedia()
	{
		return internal;
	}
	
	/**
	 * Get the name of the user.
	 * @return user's name
	 */
	public String getUserName()
	{
		if (userName == null)
		{
			return "UNKNOWN";
		}
		return userName;
	}


	/**
	 * Get the preferred server.
	 * @return the preferred server id
	 */
	public DeliveryServerId getPreferredServer()
	{
		// The server id string is stored in the DEFAULT area. A missing entry or a cache read
		// error gives the id "UNKNOWN", never null.
		String preferredServer = (String) getObject(PREFERRED_SERVER_NAME );
		if ( preferredServer == null )
		{
			preferredServer = "UNKNOWN";
		}
		return new DeliveryServerId( preferredServer );
	}
		
	/**
	 * Set the preferred server.
	 * @param preferredServerId is the id of the preferred server
	 * @throws PatchException if a problem occurs
	 */
	public void setPreferredServer( DeliveryServerId preferredServerId ) throws PatchException
	{
		// Only the id string is stored, and getPreferredServer wraps it in a new DeliveryServerId.
		// A null argument fails here with NullPointerException.
		putObject( PREFERRED_SERVER_NAME, preferredServerId.getId() );
	}

	/**
	 * Get the target xml from the object cache
	 * @param targetId is the target ID
	 * @return the target xml or null if not found
	 */
	public String getTargetXML (SystemId targetId)  throws PatchException
	{
		// Targets are kept in their own TARGET area, keyed by targetId.toString(), so they cannot
		// collide with DEFAULT keys of the same name.
		String xmlDoc = (String)getObject(TARGET_AREA, targetId.toString());
		return xmlDoc;
	}
	
	/**
	 * Remove the given target if it exists
	 * @param targetId the target Id to remove
	 */
	public void removeTargetXML( SystemId targetId )  throws PatchException
	{
		removeObject( TARGET_AREA, targetId.toString() );
	}
	
	/**
	 * Put a target into the object cache
	 * @param targetId the id of the target
	 * @param xmlDoc the XML for the target
	 */
	public void putTargetXML(SystemId targetId, String xmlDoc)  throws PatchException
	{
		putObject(TARGET_AREA, targetId.toString(), xmlDoc);
	}
	
	/**
	 * Gets the cache area for the user and the area
	 * @param area the area to create the cache id for
	 * @return name of the cache id area
	 */
	public String computeCacheArea(String area)
	{
		// Example: userId "u1" and area "TARGET" give "u1:TARGET". Every cache access goes through
		// this format, and clear and areas rely on its "userId:" prefix.
		String cacheArea = userId;
		cacheArea += ":";
		cacheArea += area;
		return cacheArea;
	}
	
  /**
   * Retrieves the object with the specified cache area and key.
   * @param area is the name of the cache area
   * @param key is the key to a specific object
   * @return Object
   */
  public Object getObject(String area, String key)
  {
		Object object = null;
		String cacheArea = computeCacheArea(area);
		try
		{
			// A PatchException is ignored here, so a failed read returns null, the same as an
			// absent key.
			object = ObjectCache.getInstance().getObject(cacheArea, key);
		}
		catch (PatchException e)
		{
		}
		return object;
  }
	
	/**
	 * Gets the object from the user cache
	 * @param key the key to get
	 * @return object in the cache
	 */
	public Object getObject(String key)
	{
		// This is the same as getObject(DEFAULT_AREA, key).
		Object object = null;
		String cacheArea = computeCacheArea(DEFAULT_AREA);
		try
		{
			object = ObjectCache.getInstance().getObject(cacheArea, key);
		}
		catch (PatchException e)
		{
		}
		return object;
	}

	/**
	 * Put a value in the user cache using the default area.
	 * @param key to place in
	 * @param value object to place in cache
	 * @throws PatchException if a problem occurs
	 */
	public void putObject(String key, Object value) throws PatchException
	{
		// Unlike reads, writes and removals pass PatchException on to the caller.
		String cacheArea = computeCacheArea(DEFAULT_AREA);
		ObjectCache.getInstance().putObject(cacheArea, key, value);
	}
	
	/**
	 * Set's the object with the specified cache area and key in the cache.
	 * @param area is the name of the cache area
	 * @param key is the key to a specific object
	 * @param value is the value of the object
	 * @throws PatchException
	 */
	public void putObject(String area, String key, Object value) throws PatchException
	{
		String cacheArea = computeCacheArea(area);
		ObjectCache.getInstance().putObject(cacheArea, key, value);
	}
	
	/**
	 * Removes an object from the cache
	 * @param area which cacheId area
	 * @param key of the object to remove
	 * @throws PatchException if a problem occurs
	 */
	public void removeObject(String area, String key) throws PatchException
	{
		String cacheArea = computeCacheArea(area);
		ObjectCache.getInstance().removeObject(cacheArea, key);
	}
	
  /**
   * Remove the value from the user cache using the default area
   * @param key in the cache to remove
   * @throws PatchException if a problem occurs
   */
  public void removeObject(String key) throws PatchException
  {
		String cacheArea = computeCacheArea(DEFAULT_AREA);
		ObjectCache.getInstance().removeObject(cacheArea, key);
  }

	/**
	 * Clear the cache of the user.
	 */
	public void clear()
	{
		//get all the areas for this user
		List areas = ObjectCache.getInstance().getAreasById(userId+":");
		// Each area returned for the "userId:" prefix is cleared, which covers the DEFAULT, TARGET
		// and any other area of this user.
		Iterator it = areas.iterator();
		while (it.hasNext())
		{
			//for every area, clear it
			String area = (String) it.next();
			ObjectCache.getInstance().clear(area);
		}
	}
	
	/**
	 * Clear the named area in the cache.
	 * @param area is the name of the area to clear
	 */
	public void clear(String area)
	{	
		String cacheArea = computeCacheArea(area);
		ObjectCache.getInstance().clear(cacheArea);
	}
	
	/**
	* Return an Iterator over the areas in the cache for the userId
	* @return Iterator that returns the cache areas, as Strings
	*/
	public Iterator areas()
	{

		String prefix = userId + ":";
		int len = prefix.length();
		List areas = ObjectCache.getInstance().getAreasById(prefix);

		Vector v = new Vector();
		Iterator it = areas.iterator();
		while(it.hasNext())
		{
		  String area = (String)it.next();
		  // The prefix is stripped, e.g. "u1:TARGET" with the 3-character prefix "u1:" yields
		  // "TARGET". The names are collected into a new Vector before iterating.
		  String realArea = area.substring(len);
		  v.add(realArea);
		}
	
		return v.iterator();
	}
	
	/**
	 * Return an Iterator over the keys in the given cache area for this user
	 * @param area the name of the area to look into.
	 * @return Iterator that returns the keys, as strings
	 */
	public Iterator keys(String area)
	{
		String cacheArea = computeCacheArea(area);
		// The iterator comes from the cache itself, not a copy.
		return ObjectCache.getInstance().keys(cacheArea);
	}
	
	/**
	 * Returns a string representation of the object
	 * @return string version of the user object
	 */
	public String toString()
	{
		String res = "Default User Data \n";
		res += "userID is ";
		res += getUserId();
		res += "\n userEmail is ";
		res += getUserEmail();
		res += "\n internal: ";
    // The preferred server is read from the cache while building the string. The user name is not
    // included.
    res += internal ? BOOLEAN_TRUE : BOOLEAN_FALSE;
		res += "\n preferredServer: ";
		res += getPreferredServer();
		return res;
	}	
}
