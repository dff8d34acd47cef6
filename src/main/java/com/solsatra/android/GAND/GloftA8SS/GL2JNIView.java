/*
 * Hosts the engine's OpenGL ES 2 rendering and lets the engine's worker threads share its GL
 * objects. The constructor sets the surface size, client version, context factory and renderer;
 * after that the GL thread calls onSurfaceCreated, onSurfaceChanged and onDrawFrame, which hand
 * size changes and frames to GL2JNILib. The egl, eglDisplay, contexts and surfaces fields are
 * shared state. The static makeExtraContextCurrent and releaseExtraContext reach them through
 * Game.glView, so a worker thread can bind one extra context, load its data and release it.
 */
package com.solsatra.android.GAND.GloftA8SS;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view. Its renderer drives the engine; ExtraContextFactory makes the main OpenGL
 * ES 2 context and the extra ones that share it, which the engine's other threads bind through
 * makeExtraContextCurrent.
 */
public class GL2JNIView extends GLSurfaceView implements GLSurfaceView.Renderer {
	static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	/** A 1x1 pbuffer for each extra context. */
	static final int[] PBUFFER_ATTRIBS = {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE};

	EGL10 egl;
	EGLDisplay eglDisplay;
	EGLSurface eglSurface;
	/** Slot 0: the main context and surface; slots 1..n: the extra ones. */
	EGLContext[] contexts;
	EGLSurface[] surfaces;

	/**
	 * When Game.scaledWidth or Game.scaledHeight is not positive, no fixed size is set and the
	 * surface keeps the view's own size. The version and the factory must be set before
	 * setRenderer, because GLSurfaceView throws IllegalStateException when they are set after it.
	 */
	public GL2JNIView(Context context) {
		super(context);
		// The engine renders at the scaled size, which the surface stretches to the screen.
		if (Game.scaledWidth > 0 && Game.scaledHeight > 0)
			getHolder().setFixedSize(Game.scaledWidth, Game.scaledHeight);
		setEGLContextClientVersion(2);
		setEGLContextFactory(new ExtraContextFactory(this));
		setRenderer(this);
	}

	/** Runs the sender on the GL thread. */
	final void queueSender(StateChangeSender sender) {
		// The sender runs on the GL thread between frames, so it can make GL calls the same way
		// the renderer does.
		queueEvent(sender);
	}

	final void pauseRendering() {
		// GLSurfaceView.onPause stops the render thread and can release the surface, in which case
		// onSurfaceCreated runs again after resumeRendering.
		onPause();
	}

	final void resumeRendering() {
		onResume();
	}

	/** Logs any pending EGL errors; true when there was none. */
	final boolean checkEglError(String where, EGL10 egl) {
		boolean ok = true;
		// Reads errors until eglGetError returns EGL_SUCCESS and logs each one as "where: EGL
		// error 0x" followed by the code in hex. One call can therefore log several lines and
		// still return a single false.
		for (int error; (error = egl.eglGetError()) != EGL10.EGL_SUCCESS;) {
			Log.e("GL2JNIView", where + String.format(": EGL error 0x%x", error));
			ok = false;
		}
		return ok;
	}

	/**
	 * Engine entry, from one of its worker threads: makes extra context n (1..count) current on
	 * that thread, so it can load into objects the main context shares.
	 */
	public static boolean makeExtraContextCurrent(int n) {
		GL2JNIView v = Game.glView;
		// Slot 0 holds the main context and is rejected, so only slots 1 to length-1 can be bound.
		// The checks run in order, so a null view, a null array or an out-of-range n returns false
		// before any array is indexed. The same 1x1 pbuffer surface is bound for both draw and
		// read, and a failed bind returns eglMakeCurrent's false.
		return v != null && v.contexts != null && n > 0 && n < v.contexts.length
				&& v.egl.eglMakeCurrent(v.eglDisplay, v.surfaces[n], v.surfaces[n], v.contexts[n]);
	}

	/** Engine entry: releases the calling thread's extra context. */
	public static void releaseExtraContext() {
		GL2JNIView v = Game.glView;
		if (v != null && v.egl != null)
			v.egl.eglMakeCurrent(v.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Records the surface that GLSurfaceView has just made current on the GL thread. When the
		// surface is recreated, for example after a pause, slot 0 is updated to match. When
		// surfaces is still null, only eglSurface is updated.
		eglSurface = egl.eglGetCurrentSurface(EGL10.EGL_DRAW);
		if (surfaces != null)
			surfaces[0] = eglSurface;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// When a fixed size is set, width and height are that scaled size and not the screen size.
		GL2JNILib.nativeResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// No render mode is set here, so GLSurfaceView stays in continuous mode and calls this for
		// every frame.
		GL2JNILib.nativeRender();
	}
}
