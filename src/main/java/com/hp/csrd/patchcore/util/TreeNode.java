package com.hp.csrd.patchcore.util;

import com.hp.csrd.patchcore.common.id.IIdentified;
import com.hp.csrd.patchcore.common.id.Identifier;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

/**
 * A tree node holding an identified element, with links to its
 * first child and its first sibling.
 */

public class TreeNode implements Serializable {
  
  /**
   * A first-child / next-sibling tree: a node's children are its firstChild followed by that
   * child's chain of firstSibling links.
   */
  private IIdentified element = null;
  private TreeNode firstChild = null;
  private TreeNode firstSibling = null;
  
  /**
   * Constructor for TreeNode object.
   */
  
  public TreeNode(IIdentified element) {
    this.setElement(element);
    // The setters take elements, not nodes, and null leaves the link empty, so a new node starts
    // with no children or siblings.
    this.setFirstChild(null);
    this.setFirstSibling(null);
  }
  
  /**
   * Sets the element.
   * 
   * @param element The element to set
   */
  
  private void setElement(IIdentified element) {
    this.element = element;
  }
  
  /**
   * Sets the firstChild.
   * 
   * @param firstChild The first child to set
   */
  
  private void setFirstChild(IIdentified firstChild) {
    // Wraps the element in a fresh node, replacing any existing link and everything reached
    // through it.
    if (firstChild == null) {
      this.firstChild = null;
    } else {
      this.firstChild = new TreeNode(firstChild);
    }
  }
  
  /**
   * Sets the firstSibling.
   * 
   * @param firstSibling The first sibling to set
   */
  
  private void setFirstSibling(IIdentified firstSibling) {
    if (firstSibling == null) {
      this.firstSibling = null;
    } else {
      this.firstSibling = new TreeNode(firstSibling);
    }
  }
  
  /**
   * Adds a child.
   * 
   * @param childElement The content of the new child.
   * @return The new TreeNode.
   */
  
  public TreeNode addChild(IIdentified childElement) {
    // New children are appended at the end of the chain, so children keep insertion order. Each
    // add walks the whole list.
    if (this.firstChild == null) {
      this.firstChild = new TreeNode(childElement);
      return this.firstChild;
    }
    TreeNode current = this.firstChild;
    while (true) {
      if (current.firstSibling == null) {
        break;
      }
      current = current.firstSibling;
    }
    current.firstSibling = new TreeNode(childElement);
    return current.firstSibling;
  }
  
  /**
   * Adds a vector of children.
   * 
   * @param children IIdentified objects to add as children of this.
   */
  
  public void addChildren(Vector children) {
    // A null vector is ignored. Every element must be an IIdentified, or the cast throws after the
    // earlier elements have already been added.
    if (children != null) {
      Iterator iter = children.iterator();
      while (iter.hasNext()) {
        IIdentified child = (IIdentified)iter.next();
        addChild(child);
      }
    }
  }
  
  /**
   * Adds a sibling.
   * 
   * @param siblingElement the content of the new sibling.
   * @return The new TreeNode.
   */
  
  public TreeNode addSibling(IIdentified siblingElement) {
    // Appends at the end of the sibling chain, not directly after this node. Called on a child, it
    // therefore adds another child to that child's parent.
    TreeNode newNode = new TreeNode(siblingElement);
    if (this.firstSibling == null) {
      this.firstSibling = newNode;
      return newNode;
    }
    
    TreeNode current = this.firstSibling;
    while (true) {
      if (current.firstSibling == null) {
        break;
      }
      current = current.firstSibling;
    }
    current.firstSibling = newNode;
    return newNode;
  }
  
  /**
   * Gets the element.
   * 
   * @return IIdentified The element
   */
  
  public IIdentified getElement() {
    return this.element;
  }
  
  /**
   * Gets the firstChild.
   * 
   * @return TreeNode The first child
   */
  
  public TreeNode getFirstChild() {
    return this.firstChild;
  }
  
  /**
   * Gets the first sibling.
   * 
   * @return TreeNode The first sibling.
   */
  
  public TreeNode getFirstSibling() {
    return this.firstSibling;
  }
  
  /**
   * Has a child (does not recurse)
   */
  
  public boolean hasChild(IIdentified target) {
    TreeNode node = getChild(target);
    if (node != null)
      return true;
    return false;
  }
  
  /**
   * Retrieves the child (does not recurse)
   */
  
  public TreeNode getChild(IIdentified target) {
    // Matches by Identifier equality and returns the first match, because duplicates are not
    // rejected. Nodes with a null element are skipped, and target must not be null.
    TreeNode node = this.firstChild;
    IIdentified data = null;
    Identifier targetId = target.getId();
    while (node != null) {
      data = node.getElement();
      if (data != null) {
        if (targetId.equals(data.getId())) return node;
      }
      node = node.getFirstSibling();
    }
    return null;
  }
  
  /**
   * Has a sibling
   */
  
  public boolean isMemberOfSiblingList(IIdentified target) {
    TreeNode node = getMemberOfSiblingList(target);
    if (node != null)
      return true;
    return false;
  }
  
  /**
   * Retrieves the matching node from the sibling list (does not recurse)
   */
  
  public TreeNode getMemberOfSiblingList(IIdentified target) {
    // Only the nodes after this one are searched. This node's own element is never compared.
    TreeNode node = this.firstSibling;
    IIdentified data = null;
    Identifier targetId = target.getId();

    while (node != null) {
      data = node.getElement();
      if (data != null) {
        if (targetId.equals(data.getId())) return node;
      }
      node = node.getFirstSibling();
    }
    return null;
  }

 
}
