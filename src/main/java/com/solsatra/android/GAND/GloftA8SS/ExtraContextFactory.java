/*
 * Creates the OpenGL ES 2 context for a GL2JNIView. When that succeeds, it also creates up to the
 * native library's count of extra contexts, each sharing objects with the main one and bound to
 * its own pbuffer surface. The extras use a config whose alpha, color, depth and stencil sizes
 * equal the main config's and whose renderable type shares a bit with it. The view's contexts and
 * surfaces arrays hold the main pair at index 0 and the extras after it. If fewer extras could be
 * made, the native count is lowered to match. destroyContext tears down every stored pair and
 * clears the view's EGL fields.
 */
package com.solsatra.android.GAND.GloftA8SS;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

final class ExtraContextFactory implements android.opengl.GLSurfaceView.EGLContextFactory {
	/**
	 * The view whose egl, eglDisplay, contexts and surfaces fields this factory fills in and later
	 * clears.
	 */
	final GL2JNIView view;
	
	ExtraContextFactory(final GL2JNIView v) { view = v; }

	@Override
	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
		view.checkEglError("Before eglCreateContext", egl);
		
		// Requests client version 2. The same attribute list is reused for every extra context.
		int[] contextAttrs = {GL2JNIView.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
		
		EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttrs);
		// Reports the requested version, 2, before any check of whether creation succeeded.
		Game.setOpenGlesVersion(contextAttrs[1]);
		
		// Stored before the checks so that the view's EGL handles are set even when extras are
		// skipped.
		view.eglDisplay = display; view.egl = egl;
		
		int extraContextCount = GL2JNILib.getNumExtraContext();
		// A true result is treated as success; false or a null context returns the main context
		// with no extras.
		boolean onMainContext = view.checkEglError("After eglCreateContext", egl);
		
		if (!onMainContext || context == null) { // something is bad, not initialize extra context
			return context;
		}
		
		// One slot per extra plus slot 0 for the main pair; unused slots are trimmed further down.
		view.contexts = new EGLContext[extraContextCount + 1];
		view.surfaces = new EGLSurface[extraContextCount + 1];
		
		// already have main Context
		view.contexts[0] = context;
		// Slot 0 takes whatever surface the view holds at this moment.
		view.surfaces[0] = view.eglSurface;
		
		// config for other contexts
		int[] config_attrib = {
			EGL10.EGL_ALPHA_SIZE, 0,
			EGL10.EGL_RED_SIZE, 0,
			EGL10.EGL_GREEN_SIZE, 0,
			EGL10.EGL_BLUE_SIZE, 0,
			EGL10.EGL_DEPTH_SIZE, 0,
			EGL10.EGL_STENCIL_SIZE, 0,
			EGL10.EGL_RENDERABLE_TYPE, 0,
			EGL10.EGL_SURFACE_TYPE, 1,

			EGL10.EGL_NONE
		};
		
		int i = 1, attribIndex = 1;
		int[] value = new int[1];
		// Copies the main config's value into each value slot that is still 0, from alpha through
		// renderable type. It stops at the surface-type slot, whose preset 1 ends the loop. So
		// exactly seven values are filled and attribIndex ends at 15.
		while (config_attrib[i] == 0) {
			egl.eglGetConfigAttrib(display, config, config_attrib[attribIndex-1], value);
			config_attrib[i] = value[0];
			attribIndex+=2;
			i+=2;
		}
		
		int numConfigs[] = new int[1];
		// With a null array, eglChooseConfig only reports how many configs match, in numConfigs.
		egl.eglChooseConfig(display, config_attrib, null, 0, numConfigs);
		EGLConfig extraConfig = null;
		boolean initialized;
		// The assignment binds last, so initialized is true only if there is no EGL error and at
		// least one config matches.
		if (initialized = view.checkEglError("After count config for extra", egl) && numConfigs[0] > 0) {
			EGLConfig[] all_configs = new EGLConfig[numConfigs[0]];
			egl.eglChooseConfig(display, config_attrib, all_configs, all_configs.length, numConfigs);
			if (!(initialized = view.checkEglError("After choose config for extra", egl)) || numConfigs[0] != all_configs.length) {
				throw new RuntimeException("something is terribly wrong");
			}

			// find config has all properties matched to config of main context and a compatible renderable type
			int checkingAttrib = attribIndex - 2;
			// The inner loop compares the six size attributes at odd indices 1 to 11 exactly. The
			// renderable type at checkingAttrib (13) only has to share a bit with the main one.
			for (int j = 0; extraConfig == null && j < all_configs.length; j++) {
				boolean match = true;
				attribIndex = 1;
				while (attribIndex < checkingAttrib) {
					egl.eglGetConfigAttrib(display, all_configs[j], config_attrib[attribIndex-1], value);
					if (value[0] != config_attrib[attribIndex]) {
						match = false;
						break;
					}
					attribIndex += 2;
				}

				if (match) { // properties are matched
					egl.eglGetConfigAttrib(display, all_configs[j], config_attrib[checkingAttrib-1], value);
					if ((value[0] & config_attrib[checkingAttrib]) != 0) { // renderable type is compatible
						extraConfig = all_configs[j];
						break;
					}
				}
			}

			initialized = (extraConfig != null);
		}
		
		// creating Pbuffer surfaces and context share texture for other context;
		// every failed attempt lowers the number of extra contexts
		int usableCount = initialized ? extraContextCount : 0;
		// Each pass either raises created or lowers usableCount, so the loop ends within
		// extraContextCount passes. Successes fill slots 1, 2, … without gaps. For example, a
		// count of 3 with the second attempt failing ends with created = usableCount = 2.
		int created = 0;
		while (created < usableCount) {
			EGLSurface surface = egl.eglCreatePbufferSurface(display, extraConfig, GL2JNIView.PBUFFER_ATTRIBS);
			EGLContext extraContext = null;
			boolean failed = true;
			if (view.checkEglError("After eglCreatePbufferSurface for extra " + created, egl) && surface != null && surface != EGL10.EGL_NO_SURFACE) {
				// Passing the main context as the share context lets the extra see the main
				// context's shared objects.
				extraContext = egl.eglCreateContext(display, config, context, contextAttrs);
				
				if (view.checkEglError("After eglCreateContext extra " + created, egl) && extraContext != null && extraContext != EGL10.EGL_NO_CONTEXT) {
					// Making the new pair current tests that it actually works. It is left current
					// until the release at the end.
					boolean makeSuccess = view.egl.eglMakeCurrent(view.eglDisplay, surface, surface, extraContext);
					
					if (view.checkEglError("After try eglMakeCurrent for extra " + created, egl) && makeSuccess) {
						created++;
						view.contexts[created] = extraContext;
						view.surfaces[created] = surface;
						failed = false;
					}
				}
			}
			
			// Whatever part was created in a failed attempt is destroyed before the next attempt.
			if (failed) {
				if (surface != null) {
					egl.eglDestroySurface(display, surface);
				}
				
				if (extraContext != null) {
					egl.eglDestroyContext(display, extraContext);
				}
				usableCount--;
			}
		}
		
		// check how many extra context really own, if it smaller than known in native code, update the value in native code
		if (usableCount != view.contexts.length-1) {
			// Copies the first usableCount+1 entries, which are the filled ones because successes
			// are contiguous. When setup failed early, only the main pair is kept and the native
			// count becomes 0.
			EGLContext[] usableContexts = new EGLContext[usableCount + 1];
			EGLSurface[] usableSurfaces = new EGLSurface[usableCount + 1];
			System.arraycopy(view.contexts, 0, usableContexts, 0, usableContexts.length);
			System.arraycopy(view.surfaces, 0, usableSurfaces, 0, usableSurfaces.length);
			
			view.contexts = usableContexts;
			view.surfaces = usableSurfaces;
			GL2JNILib.setNumExtraContext(usableCount);
		}
		
		// Releases the last extra left current by the test above, so no context is current on this
		// thread on return.
		view.egl.eglMakeCurrent(view.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		
		return context;
	}

	@Override
	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		// The native side is told about the state change before any context is destroyed.
		GL2JNILib.stateChanged(false);
		// contexts is null when createContext returned before setting up the extras.
		for (int i = 1; view.contexts != null && i < view.contexts.length; i++){
			egl.eglDestroyContext(display, view.contexts[i]);
			egl.eglDestroySurface(display, view.surfaces[i]);
		}
		
		egl.eglDestroyContext(display, context);
		
		// Clearing these fields makes a later createContext start from scratch.
		view.contexts = null; view.surfaces = null;
		view.eglDisplay = null; view.egl = null;
	}
}
