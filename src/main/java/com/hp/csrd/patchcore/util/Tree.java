package com.hp.csrd.patchcore.util;

import com.hp.csrd.patchcore.common.id.IIdentified;

import java.io.Serializable;

/**
 * A class used to maintain a tree of objects.
 */

public class Tree implements Serializable {
  
  
  /**
   * May be null, in which case printTree prints "<null>".
   */
  private TreeNode root = null;
  
  /**
   * Constructor for Tree object.
   */
  
  public Tree(TreeNode root) {
    this.setRoot(root);
  }
  
  /**
   * Sets the root.
   * 
   * @param root The root node to set
   */
  
  private void setRoot(TreeNode root) {
    this.root = root;
  }
  
  /**
   * Gets the root.
   * 
   * @return TreeNode The root node
   */
  
  public TreeNode getRoot() {
    return this.root;
  }
  
  
  
  /**
   * Recurses through both the child link and the sibling link, so the stack depth grows with the
   * length of sibling lists as well as with tree depth. level is the count of leading spaces.
   */
  private void preOrderPrint(TreeNode node, int level) {
    IIdentified item = null;
    if (node != null) {
      item = node.getElement();
    }
    StringBuffer pad = new StringBuffer("");
    for (int i=0; i<level; i++) {
      pad.append(" ");
    }
    if (item != null) {
      System.out.println(pad + item.getId().getDisplayString());
    } else {
      System.out.println(pad + "<null>");
    }
    if (node != null) {
      TreeNode firstChild = node.getFirstChild();
      TreeNode firstSibling = node.getFirstSibling();
      if (firstChild != null) {
        preOrderPrint(firstChild, level+1);
      }
      if (firstSibling != null) {
        preOrderPrint(firstSibling, level);
      }
    }
  }
  
  /**
   * Prints the tree in pre-order, indenting each level by one space.
   */
  
  public void printTree() {
    preOrderPrint(root, 0);
  }
}
