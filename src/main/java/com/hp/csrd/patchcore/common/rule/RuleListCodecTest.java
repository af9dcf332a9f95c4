/*
 * Exercises RuleListCodec two ways: reading rules.xml from the test path and writing it back out,
 * and a round trip that serializes two rules built in setUp, reads them back and writes them twice
 * more. setUp adds both rules to the ruleList field before each test. suite() gives each test its
 * own instance, so each list starts empty. Written files go to the temp path under .tmp or
 * numbered suffixes.
 */
package com.hp.csrd.patchcore.common.rule;

import com.hp.csrd.patchcore.common.action.ManualAction;
import com.hp.csrd.patchcore.common.analysis.issue.IssueId;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.context.OSId;
import com.hp.csrd.patchcore.common.goal.ManualActionGoal;
import com.hp.csrd.patchcore.common.i18n.LText;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.common.shared.Detail;
import com.hp.csrd.patchcore.common.shared.SystemCodecTest;
import com.hp.csrd.patchcore.util.StringIO;
import com.hp.csrd.patchcore.util.codec.CodecParser;

import java.io.File;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Test the rule object codec.
 */
public class RuleListCodecTest extends SystemCodecTest {

    /**
     * Holds the Rule objects built by setUp; testSerializeDeserialize serializes this list as its
     * starting point.
     */
    Vector ruleList = new Vector();

    public RuleListCodecTest(String name){
	super(name);
    }

    /**
     * Puts the details and the description text on a ManualAction, then wraps it in a
     * ManualActionGoal, so each rule in setUp carries one manual-action goal.
     */
    public ManualActionGoal createMAG(String text, List details){
	ManualAction ma = new ManualAction();
	ma.setDetails(details);
	ma.setDescription(new LText(null, text));
	return new ManualActionGoal(ma);
    }

    public void setUp() throws Exception {
	super.setUp();

	// First rule: a "security" issue, two OS ids, three details, one PatchAppliesTrigger and one
	// goal.
	RuleId ruleId = new RuleId("test_rule1");
	IssueId issueId = new IssueId("issue1");
	String type = "security";
	Date iDate = new Date();
	LText desc = new LText(null, "This is an extraordinary issue.");
	List applies = new Vector();
	applies.add(new OSId("hpux:11.11"));
	applies.add(new OSId("hpux:11.10"));
	List details = new Vector();
	details.add(new Detail("Detail1", "value1"));
	details.add(new Detail("Detail2",
			       "correlated with security bulletin xyz"));
	details.add(new Detail("Detail3",
			       "correlated with security bulletin abc"));
	List triggers = new Vector();
	triggers.add(new PatchAppliesTrigger(new PatchId("PHCO_12345")));
	List goals = new Vector();
	Vector manualActionDetails = new Vector();
	manualActionDetails.add(new Detail("Details1",
					   "do this and you will feel better"));
	goals.add(createMAG("Wave your hands in the air and call HP", 
			    manualActionDetails));

	// The issue is built from its id alone and then filled in by the setters that follow.
	PatchIssue issue = new PatchIssue(issueId, null);

	issue.setType(type);
	issue.setIdate(iDate);
	issue.setDetails(details);
	issue.setDescription(desc);
	
        Rule rule1 = new Rule(ruleId, issue, triggers, goals, applies);

	ruleList.add(rule1);

	// The second rule differs from the first in its ids, type, detail names and trigger patch id,
	// and applies to three OS ids instead of two, so the round trip covers two distinct rules.
	RuleId ruleId2 = new RuleId("test_rule2");
	IssueId issueId2 = new IssueId("issue2");
	String type2 = "funky_rule";
	Date iDate2 = new Date();
	LText desc2 = new LText(null, "This is an another great issue.");
	List applies2 = new Vector();
	applies2.add(new OSId("hpux:11.11"));
	applies2.add(new OSId("hpux:11.10"));
	applies2.add(new OSId("hpux:11.23"));
	List triggers2 = new Vector();
	triggers2.add(new PatchAppliesTrigger(new PatchId("PHCO_XYX12")));
	List details2 = new Vector();
	details2.add(new Detail("Detail1b", "value1b"));
	details2.add(new Detail("Detail2b",
				"correlated with security bulletin xyz"));
	details2.add(new Detail("Detail3b",
				"correlated with security bulletin abc"));
	List goals2 = new Vector();
	Vector manualActionDetails2 = new Vector();
	manualActionDetails2.add(new Detail("Details1",
					   "do this and you will feel better"));
	goals2.add(createMAG("Wave your hands in the air and call HP", 
			    manualActionDetails2));
	
	PatchIssue issue2 = new PatchIssue(issueId2, null);

	issue2.setType(type2);
	issue2.setIdate(iDate2);
	issue2.setDetails(details2);
	issue2.setDescription(desc2);
	
        Rule rule2 = new Rule(ruleId2, issue2, triggers2, goals2, applies2);

	ruleList.add(rule2);
    }

    public void testDeserialize(){
	int EXPECTED_NUM_RULES = 2364;
	System.out.println("Hello from the deserialize test!");
	RuleListCodec startCodec = new RuleListCodec();
	String filename = "rules.xml";
	Object res = null;

	try {
	    // Any exception while reading or writing fails the test with its message.
	    File ruleFile = new File (getTestPath() + "/" + filename);
	    res = CodecParser.deserialize(ruleFile.toURL(), startCodec);
	    File translate1 = new File(getTempPath() + "/" + filename + ".tmp");
	    startCodec.serializeToFile(res, null, translate1, null);
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Unexpected Exception during deserialize: "+e.getMessage());
        }
	// The result must be a List of Rule objects; a non-Rule entry would throw ClassCastException
	// at the cast below rather than fail an assertion.
	assertTrue(res instanceof List);
	List rules = (List) res;
	Iterator iter = rules.iterator();
	while (iter.hasNext()){
	    System.out.println("Rule:");
	    Rule rule = (Rule) iter.next();
	    System.out.println("The rule: " + rule.toString());
	}
    }

    public void testSerializeDeserialize(){

	RuleListCodec startCodec = new RuleListCodec();

	String filename = "rules.xml";
	
	try {
	    // Three files: .0 from the rules built in setUp, .1 from reading .0 back, and .2 from
	    // reading .1 back.
	    File original = new File(getTempPath() + "/" + filename + ".0");
	    
	    startCodec.serializeToFile(ruleList, null, original, null);
	    File translate1 = new File(getTempPath() + "/" + filename + ".1");
	    File translate2 = new File(getTempPath() + "/" + filename + ".2");
	    Object res = CodecParser.deserialize(original.toURL(), startCodec);
	    System.out.println(res);
	    startCodec.serializeToFile(res, null, translate1, null);
	    res = CodecParser.deserialize(translate1.toURL(), startCodec);
	    startCodec.serializeToFile(res, null, translate2, null);
	    System.out.println("Comparing 2 new files");
	    // Only string lengths are compared. .1 matching .2 shows a second round trip keeps the
	    // size, and .1 matching .0 shows the first read and write keeps the size of the first
	    // output.
	    String oStr = StringIO.fileToString(original); 
	    String t1Str = StringIO.fileToString(translate1); 
	    String t2Str = StringIO.fileToString(translate2); 
	    assertEquals(t1Str.length(), t2Str.length());
	    System.out.println("Comparing new with original");
	    assertEquals(t1Str.length(), oStr.length());
	    
	} catch (Exception e) {
	    e.printStackTrace();
	    fail("Unexpected Exception: "+e.getMessage());
        }
    }


    /**
     * Establish a testcase environment.
     */
    public static Test suite() {
	    /** The test cases to execute. */
	    TestSuite suite= new TestSuite();
	    // Each test runs on a fresh instance named by its method, with setUp called before it.
	    suite.addTest(new RuleListCodecTest("testDeserialize"));
	    suite.addTest(new RuleListCodecTest("testSerializeDeserialize"));
	    return suite;
    }

    /**
     * Runs the suite with the JUnit text runner when the class is started directly.
     */
    public static void main(String[] args) {
		TestRunner.run(suite());
	}

}
