package ixmetix.ASM.SyntaxTree;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ixmetix.ASM.Exceptions.CompileException;
import ixmetix.ASM.TokenContainer;
import ixmetix.Runtime.IIxmeTixContext;
import ixmetix.Runtime.IProcessing;
import ixmetix.Runtime.InterpretThreadStates;

/***
 * SyntaxNode
 * 
 * Common node class used in the abstract syntax tree. Implements the javax.swing.tree.TreeModel
 * interface for use with JTrees.
 *
 */
public abstract class SyntaxNode implements TreeModel {

	protected TokenContainer	token;
	protected SyntaxNode		root;
	protected SyntaxNode		prevSibling;
	protected SyntaxNode		nextSibling;
	protected CommentNode		comment;
	/**
	 * Operations set the program counter to Address + 1, so each instruction takes exactly one
	 * address.
	 */
	protected int				Address;
	protected boolean			breakPoint;
	protected boolean			hasErrors;
	protected String			errorReason;
	/**
	 * context and debugControl stay null until setEnvironment is called. interpret and
	 * singleStepPoint use both, so it must run before interpreting.
	 */
	protected IIxmeTixContext 	context;
	protected IProcessing		debugControl;

	public void setEnvironment(IIxmeTixContext context, IProcessing debugEnv) {
		this.context = context;
		this.debugControl = debugEnv;
	}

	public IProcessing getDebugControl() {
		return this.debugControl;
	}

	public IIxmeTixContext getContext() {
		return this.context;
	}

	/***
	 * Constructor
	 * 
	 * @param tkn Token Container for the node
	 */
	public SyntaxNode(TokenContainer tkn) {
		// A null token is allowed. toString then returns an empty string.
		token		= tkn;
		comment		= null;
		nextSibling	= null;
		breakPoint	= false;
		hasErrors	= false;
		if (tkn != null)
			tkn.setParentSyntaxNode(this);
	}

	/***
	 * Get the comment
	 * 
	 * @return The comment or null
	 */
	public CommentNode getComment() {
		return comment;
	}

	/***
	 * Set the comment
	 * 
	 * If a comment already exists, calls setComment on the existing comment node
	 * 
	 * @param c Comment node to set
	 */
	public void setComment(SyntaxNode c) {
		// A later comment is handed to the existing comment node instead of replacing it. A
		// non-CommentNode argument fails the cast when no comment exists yet.
		if (comment != null) {
			comment.setComment(c);
		} else {
			comment = (CommentNode) c;
		}
	}

	public abstract void setValue(Object val);

	public abstract Object getValue();

	public abstract Short compile() throws CompileException;

	public abstract Object interpret();


	
	/***
	 * Get the machine code length of the instruction
	 * 
	 * @return Length of the instruction's machine code
	 */
	public byte getMachinCodeLength() {
		// This matches the 16-bit Short that compile returns.
		return 16;
	}

	/***
	 * Get the token container for this Syntax Node
	 * 
	 * @return TokenContainer
	 */
	public TokenContainer getToken() {
		return token;
	}

	/***
	 * Set the child nodes
	 * 
	 * @param childNodes Array of child nodes to append to this node
	 */
	public void setChildNodes(SyntaxNode[] childNodes) {
	}

	/***
	 * Get an array of child nodes
	 * 
	 * @return array of child nodes
	 */
	public SyntaxNode[] getChildNodes() {
		// Null means no children. The TreeModel methods below treat null as a leaf.
		return null;
	}

	/***
	 * Get the next sibling
	 * 
	 * @return the sibling node
	 */
	public SyntaxNode getNextSibling() {
		return nextSibling;
	}

	/***
	 * Set the next sibling node
	 * 
	 * @param sibling The sibling node
	 */
	public void setNextSibling(SyntaxNode sibling) {
		this.nextSibling = sibling;
	}

	/***
	 * Get the previous sibling node
	 * 
	 * @return the sibling node
	 */
	public SyntaxNode getPrevSibling() {
		return prevSibling;
	}

	/***
	 * Set the previous sibling node
	 * 
	 * @param prevSibling The sibling node
	 */
	public void setPrevSibling(SyntaxNode prevSibling) {
		this.prevSibling = prevSibling;
	}

	/***
	 * Get the assigned memory address
	 * 
	 * @return the memory address
	 */
	public int getAddress() {
		return Address;
	}

	/***
	 * Set the assigned memory address
	 */
	public void setAddress(int address) {
		Address = address;
	}

	/***
	 * Query code errors
	 * 
	 * @return true if errors exist
	 */
	public boolean hasCodeErrors() {
		return hasErrors;
	}

	/***
	 * Set whether code errors exist
	 * 
	 * @param cE true if errors exist
	 */
	public void setHasErrors(boolean cE) {
		hasErrors = cE;
	}

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	public boolean hasBreakPoint() {
		return false;
	}

	public boolean setBreakPoint(int atline, boolean remove) {
		return false;
	}

	protected void singleStepPoint(int step, int[] vals) {
		// Pausing is limited to step 0, so each instruction stops once per breakpoint. stepMap
		// still updates the bus display on every step, and only single-stepping waits.
		if (hasBreakPoint() && (step==0)) {
			debugControl.setCurrentLine(token.getLineCount());
			debugControl.reachedBreakpoint();
		}
		stepMap(step, vals);
		if (debugControl.getState() == InterpretThreadStates.singleStepping) {
			debugControl.waitforStep();
		}
	}

	protected void stepMap(int step, int[] vals) {
	}

	public String getListingFormat() {
		return "";
	}

	public SyntaxNode existsOperationAtLine(int lineNumber) {
		return null;
	}

	// //////////////////////////////////////////////////////////////////////
	//
	// TreeModel
	//
	////////////////////////////////////////////////////////////////////////

	public Object getRoot(){
		return root;
	}

	public Object getChild(Object parent, int index) {
		SyntaxNode sn[];
		if ((sn = ((SyntaxNode) parent).getChildNodes()) != null) {
			// A negative index is not checked and throws.
			if (index < sn.length)
				return sn[index];
			return null;
		} else
			return null;
	}

	public int getChildCount(Object parent) {
		SyntaxNode sn[];
		if ((sn = ((SyntaxNode) parent).getChildNodes()) != null) {
			return sn.length;
		} else {
			return 0;
		}
	}

	public boolean isLeaf(Object node) {
		if (getChildCount(node) == 0) {
			return true;
		} else {
			return false;
		}
	}

	public void valueForPathChanged(TreePath path, Object newValue){		
	}

	/**
	 * Returns -1 for leaves and for nodes that are not children, as TreeModel expects.
	 */
	public int getIndexOfChild(Object parent, Object child){
		SyntaxNode children[] = ((SyntaxNode)parent).getChildNodes();
		if (children == null)
			return -1;
		for (int i = 0; i < children.length; i++) {
			if (child.equals(children[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Listeners are never kept, so no change events are ever fired.
	 */
	public void addTreeModelListener(TreeModelListener l){		
	}

	public void removeTreeModelListener(TreeModelListener l){
	}

	/**
	 * Each child gets this node as its root, not the root passed in. After setRoot(x) on A, A's
	 * children return A from getRoot, not x.
	 */
	public void setRoot(SyntaxNode root) {
		this.root = root;
		SyntaxNode sn[];
		if ((sn = getChildNodes()) != null) {
			for(int i = 0; i < sn.length; i++) {
				sn[i].setRoot(this);
			}
		}
	}

	public String toString() {
		if (token != null) {
			return TokenContainer.PrintCurrentToken(token, false);
		} else {
			return "";
		}
	}
}
