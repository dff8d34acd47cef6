/*
 * An immutable pair of a controller's device id and name, fixed at construction.
 */
package com.solsatra.android.GAND.GloftA8SS;

/**
 * A connected controller as ControllerPollTask tracks it: its device id and name.
 */
final class ListEntry {
	final int id;
	final String name;

	ListEntry(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
