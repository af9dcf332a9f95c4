package com.hp.csrd.patchcore.common.sec;

import java.io.Serializable;

/*
 * presents a fingerprint container that can have various types of 'printers'.
 */
public class Fingerprint implements Serializable {
    public static final String CKSUM = "cksum";
    public static final String CRC32 = "crc32";
    public static final String ADLER32 = "adler32";
    public static final String MD5SUM = "md5sum";
    public static final String SHA1 = "sha-1";

    private String type = null;
    private String value = null;

    /**
     * Constructs a new instance using the given the type and value.
     * 
     * @param type
     * @param value
     */
    public Fingerprint(String type, String value) {
        setType(type);
        setValue(value);
    }

    public String getType() {
        return type;
    }

    public void setType(String newType) {
        this.type = newType;
    }

    public String getValue() {
        return value;
    }

    /**
     * This setter is private, so the value is fixed at construction while the type can still be
     * changed.
     */
    private void setValue(String newValue) {
        this.value = newValue;
        // The value is always stored lower-cased; a null value stays null.
        if (this.value != null)
            this.value = this.value.toLowerCase();
    }

    public String toString() {
        // Null fields print as empty, e.g. type "md5sum" with a null value gives "{md5sum,}".
        return "{" + (type != null ? type.toString() : "") + "," + (value != null ? value.toString() : "") + "}";
    }

}
