package com.hp.csrd.patchcore.common.id;

import com.hp.csrd.patchcore.exception.InvalidFieldException;
import com.hp.csrd.patchcore.util.xml.XMLHelper;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class Identifier
	implements Serializable, Comparable
{
	public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/id/Identifier.java 35 2006/11/16 15:46:31 -0700 devuser $";


	/** the type of this identifier */
	public static final String ID_TYPE = "id";

	/** Delimiter characters for the parse methods */
	public static final String PARSE_SEP = "\t\n\r\"', ";

	/** the id string */
	protected String id;

    /**
     * Constructor
     * @param id String - the unique id
     */
    public Identifier(String id) {
        setId(id);
    }


	/**
	 * Standard equals definition.
	 *
	 * @param obj java.lang.Object
	 * @return boolean
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		String thisId = getId();
		String otherId = ((Identifier) obj).getId();
		if (thisId == null) {
			return otherId == null;
		}
		else {
			return thisId.equals(otherId);
		}
	}


    /**
     * Compares this object with the specified object for order.
     */
	public int compareTo(Object o)
	{
		if (o == null) {
			return 1;
		}

		String s1 = getId();
		String s2 = ((Identifier) o).getId();
        // The reference check also covers both ids being null; otherwise a null id sorts before
        // any non-null id.
        if (s1 == s2) {
			return 0;
        }
        else if (s1 == null) {
            return -1;
		}
    	else if (s2 == null) {
            return 1;
        }
        else {
            int result = s1.compareToIgnoreCase(s2);
            return result != 0 ? result : s1.compareTo(s2);
		}
	}

	/**
	 * Static comparison method.  Null values must be
	 * represented by null (identifier representing null is not correct).
	 *
	 * @param o1 Identifier
	 * @param o2 Identifier
	 * @return int
	 */
	public static int compare(Identifier o1, Identifier o2) {
		if (o1 == o2) {
			return 0;
		}

        else if (o1 == null) {
            return -1;
		}
		else if (o2 == null) {
			return 1;
		}
		else {
			return o1.compareTo(o2);
		}
	}

    /**
     * Returns the unique id
     * @return String  - the unique id
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the unique display id
	 * In this default impl, transforms any colons (":") to spaces
     * @return String  - the display id
     */
    public String getDisplayString() {
		if (id == null) {
			return null;
		}
		else {
			return id.replace(':', ' ');
		}
    }


	/**
	 * This hashes only the id string, consistent with equals, so equal identifiers land in the
	 * same hash bucket.
	 */
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

	/**
	 * Ensures consistent Identifier format
	 *
	 * @param newId The new Identifier value
	 */
	private void setId(String newId) {
		if (newId == null) {
			this.id = newId;
		}
		else {
			newId = newId.trim();

			// Replace XML reserved characters and
			//  white space characters with underscores (_)
			StringBuffer sb = new StringBuffer(newId);
			for (int i = 0; i < newId.length(); i++) {
				char ch = newId.charAt(i);
				if (XMLHelper.isXMLReserved(ch) ||
					Character.isWhitespace(ch)) {

					sb.setCharAt(i, '_');
				}
			}
			this.id = sb.toString();
		}
	}

    /**
     * Returns a string representation of the object.
     *
     */
    public String toString()
    {
        return getId();
    }


    /**
     * convert a list of identifiers to a comma separated list
     * Transform any non-Identifier items into strings (such as boolean
     * or integer wrapper types.)
     *
     *
     * @param ids List
     * @return String
     */
    public static String toString(List ids)
    {
        StringBuffer sb = new StringBuffer();
        if (ids != null) {
            boolean first = true;
            for (Iterator i = ids.iterator(); i.hasNext();) {
                Object o = i.next();
                if (first) {
                    first = false;
                }
                else {
                    sb.append(", ");
                }

                if (o instanceof Identifier) {
                    sb.append(((Identifier) o).getId());
                }
                else if (o instanceof IIdentified) {
                    sb.append(((IIdentified)o).getId().getId());
                }
                else if (o != null) {
                    sb.append(o.toString());
                }
            }
        }

        return sb.toString();
    }

    /**
     * convert a list of identifiers to a comma separated list of typed ids
     * @param ids List
     * @return String
     */
    public static String toTypedIdsString(List ids)
    {
        StringBuffer sb = new StringBuffer();
        if (ids!=null)
        {
            boolean first=true;
            for (Iterator i = ids.iterator(); i.hasNext(); )
            {
                Object o = i.next();

                if (first)
                    first=false;
                else
                    sb.append(", ");

                if(o instanceof Identifier)
                    sb.append(((Identifier)o).getTypedId());
                else if(o instanceof IIdentified)
					sb.append(((IIdentified)o).getId().getTypedId());
				else if(o!=null)
	                sb.append(o.toString());
            }

        }
        return sb.toString();

    }


	/**
	 * Returns true if this Identifier is null.  Identifier is null if either
	 * object is null or the string value of the Identifier is null.
	 *
	 * @param value Identifier
	 * @return boolean
	 */
	public static boolean isNull(Identifier value) {
		if ((value == null) || (value.getId() == null)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true if this Identifier is empty.  Identifier is empty if it
	 * is null or the string value of the Identifier is empty.
	 *
	 * @param value Identifier
	 * @return boolean
	 */
	public static boolean isEmpty(Identifier value) {
		if (isNull(value)) {
			return true;
		}
		return value.getId().length() == 0;
	}

	/**
	 * Throws InvalidFieldException if {@link #isNull(Identifier)} returns true.
	 *
	 * @param resource Object
	 * @param value Identifier
	 * @throws InvalidFieldException
	 */
	public static void checkNotNull(Object resource, Identifier value)
		throws InvalidFieldException {

		if (isNull(value)) {
			throw new
			    InvalidFieldException("business",
			                          resource,
			                          null);
		}
	}


    /**
     * Returns the IdType
     * @return String the id type
     */
    public String getIdType() {
        return ID_TYPE;
    }

    /**
     * Returns the typed unique id.
     * @return String  - the typed (e.g. PatchId) unique id of the Identified object
     */
    public String getTypedId() {
        return getIdType() + ":" + id;
    }


	/**
	 * Return a string list of identifiers which are white space, comma, or
	 * quote separated into a vector of single Identifiers
	 *
	 * @param list String
	 * @return Vector
	 */
	public static Vector parse(String list) {
		Vector ids = new Vector();

		if (list != null) {
			StringTokenizer st = new StringTokenizer(list, PARSE_SEP);

			while (st.hasMoreTokens()) {
				Identifier id = new Identifier(st.nextToken());
				if (isNull(id) == false) {
					ids.addElement(id);
				}
			}
		}

		return ids;
	}

	/**
	 * Return a string list of identifiers which are white space, comma, or
	 * quote separated into a vector of single Identifiers
	 *
	 * @param v Vector of String objects
	 * @return Vector
	 */
	public static Vector parse(Vector v) {
		Vector ids = new Vector();

		for (int i = 0; i < v.size(); i++) {
			String list = v.elementAt(i).toString();

			if (list != null) {
				Vector listIDS = parse(list);
				for (int j = 0; j < listIDS.size(); j++) {
					Identifier id = (Identifier) listIDS.elementAt(j);
					ids.addElement(id);
				}
			}
		}

		return ids;
	}

}
