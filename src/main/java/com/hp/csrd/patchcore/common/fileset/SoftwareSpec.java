/*
 * Parses a comma-separated software spec into its first part (fs) and the optional fr=, fa= and v=
 * parts, dropping all others. It keeps a normalized spec string with those parts in a fixed order,
 * and equals, hashCode, compareTo and toString all work on that string.
 */
package com.hp.csrd.patchcore.common.fileset;

import java.io.Serializable;

public class SoftwareSpec implements Comparable, Serializable {

    String fs = null;
    String fr = null;
    String fa = null;
    String v = null;
    String spec = null;

    public SoftwareSpec(String spec) {
        setSpec(spec);
    }

    public void setSpec(String spec) {
        // For example, "A.B,l=/,v=HP,fr=X" splits into four parts: fs becomes A.B, v becomes HP
        // and fr becomes X, while l=/ is dropped.
        String[] parts = spec.split(",");
        // The optional parts are reset so that a second call does not keep values from an earlier
        // spec.
        fr = null;
        fa = null;
        v = null;

        if (parts.length > 0) {
            fs = parts[0];
        }

        // Part 0 is always taken as fs and never checked for a key; a later part with the same key
        // overwrites the earlier one.
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i];
            if (part.startsWith("fr=")) {
                fr = part.substring(3);
            } else if (part.startsWith("fa=")) {
                fa = part.substring(3);
            } else if (part.startsWith("v=")) {
                v = part.substring(2);
            }
//          TODO: Should we just forget about all the other parts?
//          (such as 'l' and 'r')
        }

        // The spec is rebuilt in the fixed order fr, fa, v, so the example above becomes
        // "A.B,fr=X,v=HP" whatever the input order was.
        this.spec = fs;
        if (fr != null) {
            this.spec = this.spec + ",fr=" + fr;
        }
        if (fa != null) {
            this.spec = this.spec + ",fa=" + fa;
        }
        if (v != null) {
            this.spec = this.spec + ",v=" + v;
        }
    }

    public String getSpec() {
        return spec;
    }

    public String getFs() {
        return fs;
    }

    public String getFa() {
        return fa;
    }

    public String getFr() {
        return fr;
    }

    public String getV() {
        return v;
    }

    public String toString() {
        return getSpec();
    }

    /**
     * Equality compares the normalized strings exactly, including case, and hashCode uses the same
     * string, so the two stay consistent.
     */
    public boolean equals(Object o) {
        if (o instanceof SoftwareSpec) {
            return getSpec().equals(((SoftwareSpec) o).getSpec());
        } else {
            return false;
        }
    }

    public int hashCode() {
        return spec.hashCode();
    }

    /**
     * Ordering compares the normalized strings ignoring case, unlike equals; a null argument sorts
     * first, and an argument that is not a SoftwareSpec throws ClassCastException.
     */
    public int compareTo(Object o) {
        if (o == null) {
            return 1;
        }

        String s1 = getSpec();
        String s2 = ((SoftwareSpec) o).getSpec();

        //Compare the references of the strings
        if (s1 == s2) {
            return 0;
        }

        //If s1 is null then s1 comes first
        if (s1 == null) {
            return -1;
        }

        //Only s2 could be null at this point
        if (s2 == null) {
            return 1;
        }

        return s1.compareToIgnoreCase(s2);

    }
}
