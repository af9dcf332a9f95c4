/*
 * Codec that reads and writes elements named "requireMinimum" and, once reading has set the
 * inherited c_ref, builds a RequiredMinIdGoal from it.
 */
package com.hp.csrd.patchcore.common.goal;

public class RequiredMinIdGoalCodec extends RefGoalCodec {

    static public final String DEF_NAME ="requireMinimum";
	/*
	 * @see  com.hp.csrd.patchcore.common.goal.RefGoalCodec#getDefaultName()
	 */
	public String getDefaultName() {
        return DEF_NAME;
    }
    
    //
    // Overrides
    //
    
    /*
     * @see com.hp.csrd.patchcore.util.codec.CodecDefault#getCurrentObj()
     */
    public Object getCurrentObj() {
        // Each call builds a new goal from the current c_ref.
        RequiredMinIdGoal goalObj = new RequiredMinIdGoal(c_ref);
        return goalObj; 
    }
}
