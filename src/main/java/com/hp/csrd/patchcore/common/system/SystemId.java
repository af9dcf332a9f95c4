package com.hp.csrd.patchcore.common.system;

import com.hp.csrd.patchcore.common.id.Identifier;

import java.util.StringTokenizer;
import java.util.Vector;

/** A very simple ID for a target system.
 *  The stored identifier is converted to lower-case.
 */
public class SystemId extends Identifier {

    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/system/SystemId.java 13 2005/11/22 16:54:30 -0700 jdoe $";

    /**
     * The id is stored in lower case.
     * @param sid
     */
    public  SystemId( String sid ) {
        // A null sid is passed through unchanged. The test expects such an id to report both
        // isNull and isEmpty.
        super( sid != null ? sid.toLowerCase() : null);  
    }

    /**
     * Parses the string into SystemId's and returns a Vector of them.
     * @param list a white-space or comma separated list of system IDs.
     * @return a Vector of SystemId's
     */
    public static Vector parse( String list ) {
        Vector systemIds = new Vector();
        if ( list != null ) {
          // Separators are tab, newline, carriage return, both quote marks, comma and space. Runs
          // of separators produce no empty tokens, so "'a', b" gives a and b.
          StringTokenizer st = new StringTokenizer( list, "\t\n\r\"\', " );
          while ( st.hasMoreTokens() ) {
            SystemId sid = new SystemId( st.nextToken() );
            // Ids that isNull reports are skipped. Duplicates are kept, so "a b a" yields three
            // entries.
            if( !SystemId.isNull( sid ) ) systemIds.addElement( sid );
          }
        }
        return systemIds;
    }

    /**
     * Parses each string in the vector (as above) and returns a vector
     * of all SystemId's found.
     * @param v 
     * @return
     */
    public static Vector parse( Vector v ) {
        Vector systemIds = new Vector();
        // v must not be null, and no element may be null, because each one is turned into text
        // with toString().
        for (int i = 0; i < v.size(); i++) {
            String list = v.elementAt(i).toString();
            if ( list != null ) {
                Vector listSIDS = SystemId.parse( list );
                for (int j = 0; j < listSIDS.size(); j++) {
                    SystemId sid = (SystemId) listSIDS.elementAt( j );
                    systemIds.addElement( sid );  
                }
            }
        }
        return systemIds;
    }

    /**
     * Returns the SystemId's of the vector without duplicates;
     * other objects are dropped.
     * @param v
     * @return
     */
    public static Vector unique( Vector v ) {
        Vector systemIds = new Vector();
        for (int i = 0; i < v.size(); i++) {
            Object o = v.elementAt( i );
            // contains() compares with equals, so the first occurrence of each id is kept in its
            // original order.
            if ( o instanceof SystemId && !systemIds.contains( o ) ) {
                systemIds.addElement( o );
            }
        }
        return systemIds;
    }
}
