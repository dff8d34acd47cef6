package com.solsatra.android.GAND.GloftA8SS;

class Game$IntSender implements Runnable {
	private static final int POOL_SIZE = 64; 
	private static Game$IntSender pool[] = new Game$IntSender[POOL_SIZE];
	private static int poolIndex = 0;

	private boolean state;
	private boolean done;
	
	/**
	 * The ring hands out entries in strict rotation without checking isDone(). An entry comes back
	 * after 64 later calls.
	 */
	public static Game$IntSender getFreeSender() {
		if (pool[poolIndex] == null)
			pool[poolIndex] = new Game$IntSender();
		Game$IntSender i = pool[poolIndex];
		poolIndex++;
		if (poolIndex >= POOL_SIZE)
			poolIndex = 0;
		return i;
	}
	
	public synchronized final void setDone(boolean done) {
		this.done = done;
	}
	
	public synchronized final boolean isDone() {
		return done;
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
		setDone(false);
	}
}
