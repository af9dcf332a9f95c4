package com.hp.csrd.patchcore.common.sec;

import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;

import java.io.Serializable;

/**
 * represents the security bulletin class definition.
 *  
 */
public class SecurityBulletin implements Serializable,IIdentified {
    /**
     * rcs file version
     */
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/sec/SecurityBulletin.java 14 2005/10/17 15:57:39 -0600 devuser $";

    private BulletinId number = null;
    /**
     * Both constructors always replace this default, so the description can still end up null.
     */
    private String description = "";

    /**
     * Constructs a new instance using the given the SecurityBulletin number and description.
     * 
     * @param id the unique identifier of this SecurityBulletin.
     * @param desc the descriptive name of the SecurityBulletin.
     */
    public SecurityBulletin(BulletinId id, String desc) {
        setNumber(id);
        setDescription(desc);
    }

    /**
     * Constructs a new instance using the given the SecurityBulletin number and description.
     * 
     * @param idStr the unique identifier of this SecurityBulletin.
     * @param desc the descriptive name of the SecurityBulletin.
     */
    public SecurityBulletin(String idStr, String desc) {
        // The id string is wrapped in a new BulletinId.
        setNumber(new BulletinId(idStr));
        setDescription(desc);
    }

    /**
     * compare bulletin id objects
     * 
     * @param chksb
     */
    public boolean equals(SecurityBulletin chksb) {
        // Compares bulletin ids only; the description is ignored. chksb and this bulletin's id
        // must not be null. This overloads equals, so a call through an Object reference uses
        // Object.equals instead.
        return chksb.getBulletinId().equals(getBulletinId());
    }

    public BulletinId getBulletinId() {
        return number;
    }

    /**
     * Get the description.
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    public Identifier getId() {
        // Returns the same object as getNumber and getBulletinId, typed as Identifier for
        // IIdentified.
        return number;
    }

    public BulletinId getNumber() {
        return number;
    }

    /**
     * Set the description.
     * @param newDescription the new description
     */
    private void setDescription(String newDescription) {
        description = newDescription;
    }

    private void setNumber(BulletinId newNumber) {
        this.number = newNumber;
    }

    /**
     * Return a String representation of this SecurityBulletin.
     * @return a String representation of this SecurityBulletin.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("Security Bulletin ");
        // A null number throws NullPointerException here.
        sb.append(getNumber().toString());
        sb.append(": ");
        sb.append(getDescription());
        return sb.toString();
    }
}
