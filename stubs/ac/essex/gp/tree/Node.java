package ac.essex.gp.tree;

import ac.essex.gp.problems.DataStack;

import java.io.Serializable;
import java.util.Random;

/**
 * Stand-in for the GP engine's Node (the engine can't be had): one node of a program tree.
 * A node is copied by calling its constructor with getConstructorArgs().
 */
public abstract class Node implements Serializable {

	/** Sees every value a node records; this stand-in only hands it back. */
	public static class Debugger {
		public double record(double value) {
			return value;
		}
	}

	protected static final Debugger debugger = new Debugger();

	public Node[] child;

	public Node(int children) {
		child = new Node[children];
	}

	public abstract double execute(DataStack data);

	public abstract String toJava();

	public Object[] getConstructorArgs() {
		return new Object[0];
	}

	/** A node like this one, without children. */
	public Node create() {
		Object[] args = getConstructorArgs();
		try {
			for (java.lang.reflect.Constructor<?> c : getClass().getConstructors()) {
				if (c.getParameterCount() == args.length) return (Node) c.newInstance(args);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		throw new RuntimeException("No constructor for " + getClass().getName());
	}

	/** A new node to put in a tree; random constants draw a new value here. */
	public Node fresh(Random random) {
		return create();
	}

	public Node copy() {
		Node n = create();
		for (int i = 0; i < child.length; i++) n.child[i] = child[i].copy();
		return n;
	}

	public int size() {
		int size = 1;
		for (Node c : child) size += c.size();
		return size;
	}
}
