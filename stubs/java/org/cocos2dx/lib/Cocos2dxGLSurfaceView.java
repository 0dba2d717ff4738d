// Stand-in for the Cocos2d-x GL view: no GL; queued events run in order on one "GL" thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxGLSurfaceView extends View {
	private static Cocos2dxGLSurfaceView instance;
	private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor();

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	/**
	 * Empty here; Android's GLSurfaceView uses these bit sizes to choose its EGL config.
	 */
	public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth,
			int stencil) {
	}

	public void queueEvent(Runnable event) {
		GL_THREAD.execute(event);
	}
}
