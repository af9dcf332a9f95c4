/*
 * Wraps a rule's identifier string as an Identifier whose id type is rule; the string goes to the
 * Identifier constructor unchanged.
 */
package com.hp.csrd.patchcore.common.rule;

import com.hp.csrd.patchcore.common.id.Identifier;

/**
 * Serves as the identifier of a Rule object.
 */
public class RuleId extends Identifier 
{
    public static final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/common/rule/RuleId.java 2 2006/03/14 14:57:35 -0700 devuser $";

    public static final String ID_TYPE = "rule";


    public RuleId(String rid)
    {
        super(rid);
    }


    public String getIdType()
    {
        return ID_TYPE;
    }
}
