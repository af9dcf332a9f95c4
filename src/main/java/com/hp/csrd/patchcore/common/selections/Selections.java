/*
 * Holds an optional OS identifier and an optional system identifier, and converts them to and from
 * the text form "{os,system}", where either side may be empty. The string constructor parses that
 * form and toString writes it back. compareTo orders instances by OS and then by system, and
 * equals and hashCode are built on the same two fields.
 */
package com.hp.csrd.patchcore.common.selections;

import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.system.SystemId;

import java.io.Serializable;

public class Selections implements Serializable {

    public Selections() {
	osid = null;
	systemId = null;
    }

    public Selections(OSId osid, SystemId systemId) {
	setOSId(osid);
	setSystemId(systemId);
    }

    public Selections(OSId osid) {
	setOSId(osid);
    }

    /**
     * A null string leaves both fields null. Text with no brace and no comma is trimmed and taken
     * whole as the OS. For "{hpux:11.00,0}" the brace, comma and closing brace are at 0, 11 and
     * 13, which gives OS "hpux:11.00" and system "0". In "{,0}" the comma comes right after the
     * brace, so only the system is set.
     */
    public Selections(String s) {

	if (s == null) return;
	int posO = s.indexOf('{');
	int posC = s.indexOf(',');
	int posE = s.indexOf('}');

	if (posO == -1 && posC == -1 && posE == -1)
	{
	    	String osStr = s.trim();
		if (osStr.length() > 0) {
			setOSId(new OSId(osStr));
        }
	}

	if (posO >= 0 && posC > (posO+1))
	{
	    String osStr = s.substring(posO+1,posC);
	    setOSId(new OSId(osStr));
	}

	if (posC > 0 && posE > (posC+1))
	{
	    String systemStr = s.substring(posC+1,posE);
	    setSystemId(new SystemId(systemStr));
	}

    }

    public void setOSId(OSId osid) {this.osid = osid;}
    public OSId getOSId() {return osid;}
    public void setSystemId(SystemId systemId) {this.systemId = systemId;}
    public SystemId getSystemId() {return systemId;}

    public String toString()
    {
        return "{"
            + ((osid != null) ? osid.toString() : "") + ","
            + ((systemId != null) ? systemId.toString() : "")
            + "}";
    }

    /**
     * A null argument and a non-Selections argument both give 1, so equals is false for them.
     * Otherwise the first nonzero result of the OS comparison and then the system comparison
     * decides.
     */
    public int compareTo(Object o) {
	if (o == null) {
	    return 1;
	}
	if (!(o instanceof Selections)) {
	    return 1;
	}

	OSId b_osid = ((Selections) o).getOSId();
	SystemId b_systemid = ((Selections) o).getSystemId();

	int res = 0;
	res = Identifier.compare(osid, b_osid);
	if (res != 0) return res;
	res = Identifier.compare(systemId, b_systemid);
	if (res != 0) return res;
	return 0;
    }

    /**
     * Null sorts before any instance. Two nulls, or the same instance passed twice, compare as 0.
     */
    public static int compare(Selections o1, Selections o2) {
	if (o1 == o2) {
	    return 0;
	}
	if (o1 == null) {
	    return -1;
	}
	if (o2 == null) {
	    return 1;
	}

	return o1.compareTo(o2);
    }

    public boolean equals(Object obj) {
	return (compareTo(obj) == 0);
    }

    public int hashCode() {
	int h = (osid != null) ? osid.hashCode() : 0;
	return 31 * h + ((systemId != null) ? systemId.hashCode() : 0);
    }

	public OSId osid = null;
	public SystemId systemId = null;
}
