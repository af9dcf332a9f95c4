/*
 * Builds small reason structures from patches, goals and issues, and checks that
 * ReasonStructureHelper.getResolution recommends just the queried patch and collects the patch
 * issues reachable from the goals among its reasons. JUnit calls setUp before each test method, so
 * every test gets new patch, issue and goal objects. getResolution compares objects by reference,
 * so each test must pass the same instances it added to the structure. suite registers the single
 * test by method name, and main runs it with the text runner.
 */
package com.hp.csrd.patchcore.asl.data;

import com.hp.csrd.patchcore.common.analysis.PatchAnalyzerId;
import com.hp.csrd.patchcore.common.analysis.Resolution;
import com.hp.csrd.patchcore.common.analysis.issue.ExplicitNotInstalled;
import com.hp.csrd.patchcore.common.analysis.issue.PatchIssue;
import com.hp.csrd.patchcore.common.goal.ExactGoal;
import com.hp.csrd.patchcore.common.goal.IPatchGoal;
import com.hp.csrd.patchcore.common.patch.Patch;
import com.hp.csrd.patchcore.common.patch.PatchId;
import com.hp.csrd.patchcore.test.PatchCoreTest;

import java.util.List;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * PatchCore component test for the ReasonStructureHelper class.
 */
public class ReasonStructureHelperTest extends PatchCoreTest {
  
  public static final String rcsHeader =
    "$Header: /PatchCore/src/com/hp/csrd/patchcore/asl/data/ReasonStructureHelperTest.java 3 2006/03/10 12:46:50 -0700 devuser $";
  
  /**
   * One analyzer id shared by all three issues.
   */
  PatchAnalyzerId aid = new PatchAnalyzerId("testanalyzer");
  
  PatchId pid1 = new PatchId("PATCH1");
  
  PatchId pid2 = new PatchId("PATCH2");
  
  PatchId pid3 = new PatchId("PATCH3");
  
  PatchId pid4 = new PatchId("PATCH4");
  
  PatchId pid5 = new PatchId("PATCH5");
  
  PatchId pid6 = new PatchId("PATCH6");
  
  PatchId pid7 = new PatchId("PATCH7");
  
  PatchId pid8 = new PatchId("PATCH8");
  
  PatchId pid9 = new PatchId("PATCH9");
  
  Patch pd1;
  
  Patch pd2;
  
  Patch pd3;
  
  Patch pd4;
  
  Patch pd5;
  
  Patch pd6;
  
  Patch pd7;
  
  Patch pd8;
  
  Patch pd9;
  
  PatchIssue issue1;
  
  PatchIssue issue2;
  
  PatchIssue issue3;
  
  IPatchGoal goal1;
  
  IPatchGoal goal2;
  
  IPatchGoal goal3;
  
  public ReasonStructureHelperTest(String name) {
    super(name);
  }
  
  public void setUp() {
    pd1 = new Patch(pid1);
    pd2 = new Patch(pid2);
    pd3 = new Patch(pid3);
    pd4 = new Patch(pid4);
    pd5 = new Patch(pid5);
    pd6 = new Patch(pid6);
    pd7 = new Patch(pid7);
    pd8 = new Patch(pid8);
    pd9 = new Patch(pid9);
    // Each issue and goal is built on the patch with the same number; the test then links them
    // with addReason.
    issue1 = new ExplicitNotInstalled(aid, pd1);
    issue2 = new ExplicitNotInstalled(aid, pd2);
    issue3 = new ExplicitNotInstalled(aid, pd3);
    goal1 = new ExactGoal(pd1);
    goal2 = new ExactGoal(pd2);
    goal3 = new ExactGoal(pd3);
  }
  
  /**
   * Construct a small reason struture as follows.
   * <pre>
   * pd1 <-- goal1 <-- issue1
   * pd2 <-- goal2 <-- issue2
   *     \-- goal3 <-- issue3
   * </pre>
   */
  public void testGetResolvedIssues() {
    ReasonStructure rs = new ReasonStructure();
    rs.addExplicitObject(pd1);
    rs.addExplicitObject(pd2);
    rs.addReason(pd2, pd1); // they turn out dependent
    
    // No goals are in the structure yet, so getResolution finds no goal among pd1's reasons: the
    // issue list is empty, while the recommendation is still pd1 itself.
    Resolution resolution = ReasonStructureHelper.getResolution(rs, pd1);
    List r = resolution.getRecommendations();
    assertEquals(r.size(), 1);
    assertEquals(r.get(0), pd1);
    List v = resolution.getIssues();
    assertEquals(0, v.size());
    
    rs.addExplicitObject(issue1);
    rs.addExplicitObject(goal1);
    rs.addReason(goal1, issue1);
    rs.addReason(pd1, goal1);
    
    rs.addExplicitObject(issue2);
    rs.addExplicitObject(goal2);
    rs.addReason(goal2, issue2);
    rs.addReason(pd2, goal2);
    
    rs.addExplicitObject(issue3);
    rs.addExplicitObject(goal3);
    rs.addReason(goal3, issue3);
    rs.addReason(pd2, goal3);
    
    // goal1 is the only goal linked to pd1, and issue1 is linked to goal1, so the test expects
    // exactly issue1.
    resolution = ReasonStructureHelper.getResolution(rs, pd1);
    r = resolution.getRecommendations();
    assertEquals(r.size(), 1);
    assertEquals(r.get(0), pd1);
    v = resolution.getIssues();
    assertEquals(1, v.size());
    assertEquals(v.get(0), issue1);
    
    // pd2 has both goal2 and goal3 linked, so issues from both goals are merged into one list of
    // two.
    resolution = ReasonStructureHelper.getResolution(rs, pd2);
    r = resolution.getRecommendations();
    assertEquals(r.size(), 1);
    assertEquals(r.get(0), pd2);
    v = resolution.getIssues();
    assertEquals(2, v.size());
    // The assertions accept issue2 and issue3 in either position, so they do not depend on the
    // order PatchIssueComparator sets.
    assertTrue(v.get(0).equals(issue2) || v.get(1).equals(issue2));
    assertTrue(v.get(0).equals(issue3) || v.get(1).equals(issue3));
  }
  
  public static Test suite() {
    TestSuite suite = new TestSuite();
    
    // cases
    suite.addTest(new ReasonStructureHelperTest("testGetResolvedIssues"));
    
    return suite;
  }
  
  public static void main(String[] args) {
    TestRunner.run(suite());
  }
  
}// ReasonStructureHelperTest
