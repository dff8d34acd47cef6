/*
 * Recycles a fixed ring of 64 runnables that each deliver a paused or resumed state to
 * GL2JNILib.stateChanged. A caller takes one, sets its state and pending flag, and posts it. It
 * can then poll isPending until run clears the flag.
 */
package com.solsatra.android.GAND.GloftA8SS;

class StateChangeSender implements Runnable {
	private static final int POOL_SIZE = 64; 
	private static StateChangeSender pool[] = new StateChangeSender[POOL_SIZE];
	private static int poolIndex = 0;

	private boolean state;
	private boolean pending;
	
	/**
	 * The ring hands out entries in strict rotation without checking isPending(). An entry comes back
	 * after 64 later calls.
	 */
	public static StateChangeSender getFreeSender() {
		// Entries are created lazily: a slot gets its object the first time the ring reaches it.
		if (pool[poolIndex] == null)
			pool[poolIndex] = new StateChangeSender();
		StateChangeSender sender = pool[poolIndex];
		poolIndex++;
		if (poolIndex >= POOL_SIZE)
			poolIndex = 0;
		return sender;
	}
	
	public synchronized final void setPending(boolean pending) {
		this.pending = pending;
	}
	
	public synchronized final boolean isPending() {
		return pending;
	}
	
	public final void setState(boolean state) {
		this.state = state;
	}
	
	/**
	 * Clearing the flag tells the thread waiting in Pause/Resume that the state change was
	 * delivered.
	 */
	@Override
	public void run() {
		GL2JNILib.stateChanged(state);
		setPending(false);
	}
}
