/*
 * Test helper that starts MainActivity, takes the SpriteBatcher renderer from its GLSurfaceView
 * and draws frames itself on a RecordingGL10, idling the main looper after each. drawn turns the
 * recorded GL calls of the last frame into one image-array position per quad. quads counts these,
 * and tests assert on the counts.
 */
package obrilix;

import static org.robolectric.Shadows.shadowOf;

import OpenGLes.SpriteBatcher;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.RecordingGL10;

/**
 * Runs MainActivity as its GL thread and its user would: the renderer that MainActivity set on its
 * GLSurfaceView draws frames on a RecordingGL10, and touches go through MainActivity.onTouch.
 */
public class AppDriver {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final RecordingGL10 gl = new RecordingGL10();
	public final SpriteBatcher renderer;

	private AppDriver(ActivityController<MainActivity> controller) throws ReflectiveOperationException {
		this.controller = controller;
		activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The renderer is read from GLSurfaceView's private mRenderer on the content view's first
		// child, then gets the surface calls once, at screen size, before any frame.
		Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
		field.setAccessible(true);
		renderer = (SpriteBatcher) field.get(content.getChildAt(0));
		renderer.onSurfaceCreated(gl.gl, null);
		renderer.onSurfaceChanged(gl.gl, MainActivity.ScreenWidth, MainActivity.ScreenHeight);
	}

	public static AppDriver start() throws ReflectiveOperationException {
		return new AppDriver(Robolectric.buildActivity(MainActivity.class).setup());
	}

	/** Draws n frames; gl.calls then holds the last frame's calls. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Calls are cleared before each frame, so only the last frame's calls remain; idling
			// afterwards runs what the frame posted to the main looper.
			gl.calls.clear();
			renderer.onDrawFrame(gl.gl);
			idle();
		}
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		activity.onTouch(null, MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public void tap(float x, float y) {
		// A frame between press and release lets the game see the press before it ends.
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** Positions in MainActivity's image array of the last frame's draws, one entry a quad. */
	public List<Integer> drawn() {
		List<Integer> quads = new ArrayList<>();
		int texture = 0;
		for (String call : gl.calls) {
			String[] words = call.split(" ");
			if (words[0].equals("glBindTexture"))
				texture = Integer.parseInt(words[2]);
			if (words[0].equals("glDrawElements"))
				for (int i = 0; i < Integer.parseInt(words[2]) / 6; i++)
					quads.add(texture - 1);
		}
		return quads;
	}

	public int quads(int image) {
		int n = 0;
		for (int drawn : drawn())
			if (drawn == image)
				n++;
		return n;
	}

	public Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
