package com.hp.csrd.patchcore.common.id;

/**
 * Implemetation of the IIdentified interface to support a generic way to
 * let higher order object aggregate any value and still be addressable by an id.
 *
 *
 */
public class SimpleIdentified  implements IIdentified
{

    /** String containing Version information and Modification history */
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/id/SimpleIdentified.java 11 2006/01/27 17:40:50 -0700 devuser $";  //$NON-NLS-1$

    /**
     * Declared as Object, but the constructor and setObj only accept a String, so this always
     * holds a String or null.
     */
    private Object obj;
    private Identifier id;


    public SimpleIdentified(Identifier id, String obj)
    {
        setId(id);
        setObj(obj);
    }



    /** {@inheritDoc} */
    public Identifier getId(){
        return id;
    }

    /**
     * @param id The id to set.
     */
    public void setId(Identifier id)
    {
        this.id = id;
    }

    /**
     * @return Returns the obj.
     */
    public Object getObj()
    {
        return obj;
    }

    /**
     * @param obj The obj to set.
     */
    public void setObj(String obj)
    {
        this.obj = obj;
    }
}
