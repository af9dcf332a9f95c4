/*
 * Exercises TreeNode's first-child and next-sibling links through two JUnit 3 tests. The first
 * builds one parent's child list with addChild and addChildren and checks it through hasChild and
 * getChild. The second mixes addChild and addSibling on a child node to show that a child's
 * siblings are its parent's other children. Lookups compare Identifier values, so an element with
 * an equal id is found, not only the stored instance.
 */
package com.hp.csrd.patchcore.util;

import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;
import com.hp.csrd.patchcore.common.id.SimpleIdentified;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Tests for the TreeNode class.
 */

public class TreeNodeTest extends TestCase {
  
  
  /** Define the RCS Header.
   */
  static public final String rcsHeader = "$Header: /PatchCore/src/com/hp/csrd/patchcore/util/TreeNodeTest.java 8 2006/01/27 17:40:52 -0700 devuser $";
  
  
  /**
   * Constructor for TreeNodeTest object.
   */
  
  public TreeNodeTest(String name) {
    super(name);
  }
  
/**
 * test tree node class 
 */
  
  public void testTreeNodeChildren() {
    System.out.println("Hello from the tree node class");
    
    //test elements
    SimpleIdentified item1 = new SimpleIdentified(new Identifier("A"),"A");
    
    TreeNode node1 = new TreeNode(item1);
    
    IIdentified element1 = node1.getElement();
    
    TreeNode firstChild = node1.getFirstChild();
    
    TreeNode firstSibling = node1.getFirstSibling();
    
    assertEquals( element1.getId().getId(), "A");
    assertEquals( firstChild, null);
    assertEquals( firstSibling, null);
    
    //add some children
    SimpleIdentified item2 = new SimpleIdentified(new Identifier("lions"),"lions");
    SimpleIdentified item3 = new SimpleIdentified(new Identifier("tigers"),"tigers");
    SimpleIdentified item4 = new SimpleIdentified(new Identifier("bears"),"bears");

    // addChild appends at the end of node1's child chain, so the children are ordered lions,
    // tigers.
    node1.addChild(item2);
    node1.addChild(item3);
    
    assertTrue( node1.hasChild(item2) );
    assertTrue( node1.hasChild(item3) );
    // item4 was never added, so the search walks the whole child chain and getChild returns null.
    assertTrue( !node1.hasChild(item4) );
    
    // test add children with vector
    Vector moreChildren = new Vector();
    SimpleIdentified item5 = new SimpleIdentified(new Identifier("birds"),"birds");
    SimpleIdentified item6 = new SimpleIdentified(new Identifier("zebra"),"zebra");
    SimpleIdentified item7 = new SimpleIdentified(new Identifier("llama"),"llama");
    SimpleIdentified item8 = new SimpleIdentified(new Identifier("monkey"),"monkey");
   
    moreChildren.add(item5);
    moreChildren.add(item6);
    moreChildren.add(item7);
    
    // addChildren calls addChild for each vector element in iteration order, extending the chain
    // to lions, tigers, birds, zebra, llama.
    node1.addChildren(moreChildren);

    assertTrue( node1.hasChild(item5) );
    assertTrue( node1.hasChild(item6) );
    assertTrue( node1.hasChild(item7) );
    assertTrue( !node1.hasChild(item8) );
    
    node1.addChild(item8);
    assertTrue( node1.hasChild(item8) );
    
    TreeNode zebraNode = node1.getChild(item6);
    assertTrue( zebraNode != null);
    IIdentified zebraElement = zebraNode.getElement();
    // assertEquals uses equals, so this passes only if two Identifier objects built from the same
    // string compare equal.
    assertEquals( zebraElement.getId(), new Identifier("zebra") );
    
  }

  /**
   * test tree node class 
   */
    
    public void testTreeNodeSiblings() {
      
      //test elements
      SimpleIdentified item1 = new SimpleIdentified(new Identifier("yellow"),"yellow");
      
      TreeNode node1 = new TreeNode(item1);
      
      IIdentified element1 = node1.getElement();
      
      TreeNode firstChild = node1.getFirstChild();
      
      TreeNode firstSibling = node1.getFirstSibling();
      
      assertEquals( element1.getId(), new Identifier("yellow"));
      assertEquals( firstChild, null);
      assertEquals( firstSibling, null);
      
      //add some children
      SimpleIdentified item2 = new SimpleIdentified(new Identifier("red"),"lions");
      SimpleIdentified item3 = new SimpleIdentified(new Identifier("blue"),"tigers");
      SimpleIdentified item4 = new SimpleIdentified(new Identifier("orange"),"bears");
      // item4 and item5 share the name "bears" but differ in id, and lookups go by id, so they
      // stay distinct.
      SimpleIdentified item5 = new SimpleIdentified(new Identifier("purple"),"bears");
      
      TreeNode node2 = node1.addChild(item2);
      // addSibling appends orange after red in node1's child chain, which is why
      // node1.hasChild(item4) holds below.
      node2.addSibling(item4);
      // Purple becomes red's child, one level down, so it is neither node1's child nor in red's
      // sibling list.
      node2.addChild(item5);
      
      assertTrue( node1.hasChild(item2) );
      assertTrue( !node1.hasChild(item3) );
      assertTrue( node1.hasChild(item4) );
     
      // Blue joins the chain after orange, giving red, orange, blue under node1.
      node2.addSibling(item3);
      assertTrue( node1.hasChild(item3) );
      
      firstChild = node1.getFirstChild();
      IIdentified element = firstChild.getElement();
      
      assertEquals( element.getId(), new Identifier("red"));
      
      // isMemberOfSiblingList starts from red's first sibling, so it searches orange and blue but
      // never red itself.
      assertTrue( firstChild.isMemberOfSiblingList(item3) );  
      assertTrue( firstChild.isMemberOfSiblingList(item4) );
      assertTrue( !firstChild.isMemberOfSiblingList(item5) );
      
      TreeNode sibling1 = firstChild.getMemberOfSiblingList(item4);
      element = sibling1.getElement();
      assertEquals( element.getId(), new Identifier("orange"));
      
      TreeNode sibling2 = firstChild.getMemberOfSiblingList(item3);
      element = sibling2.getElement();
      assertEquals( element.getId(), new Identifier("blue"));
      
      TreeNode nonSibling = firstChild.getMemberOfSiblingList(item5);
      assertEquals( nonSibling, null);
    }

    public static Test suite() {
      TestSuite suite = new TestSuite();
      // Each test instance is named after its method, and JUnit 3 runs the method with that name.
      suite.addTest(new TreeNodeTest("testTreeNodeChildren"));
      suite.addTest(new TreeNodeTest("testTreeNodeSiblings"));
      return suite;
    }
     
   public static void main(String[] args) {
      TestRunner.run(suite());
    }
 }
