/*
 * Robolectric tests of the order in which SpriteBatcher draws a frame on a recording GL10, and of
 * the texture coordinates SpriteData gives a line.
 */
package OpenGLes;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import com.quaririo.obrilix.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.RecordingGL10;

@RunWith(RobolectricTestRunner.class)
public class SpriteBatcherTest {

	/** Text is submitted first but drawn after the background; padding comes last; each frame starts empty. */
	@Test
	public void frameDrawsBatchesInArrayOrderThenPadding() {
		Rect r = new Rect(0, 0, 64, 64);
		SpriteBatcher sb = new SpriteBatcher(RuntimeEnvironment.getApplication(),
				new int[] {R.drawable.bg, R.drawable.padding, R.string.app_font}, (gl, b) -> {
					b.drawPadding(r, r, r);
					b.drawText(R.string.app_font, "a\u00e9", 100, 20, 1);
					b.draw(R.drawable.bg, r, r);
					b.draw(R.drawable.bg, r, r, 90, -1, 0x80FFFFFF);
				});
		sb.setFontParams(R.string.app_font, new FontParams());
		RecordingGL10 gl = new RecordingGL10();
		sb.onSurfaceCreated(gl.gl, null);
		sb.onSurfaceChanged(gl.gl, 1280, 720);
		for (int frame = 0; frame < 2; frame++) {
			gl.calls.clear();
			sb.onDrawFrame(gl.gl);
			List<String> drawn = new ArrayList<String>();
			String texture = null;
			// Each glDrawElements index count is paired with the last bound texture, at six
			// indices a quad: two single bg quads, two glyph quads for the two characters, two
			// padding quads.
			for (String call : gl.calls) {
				String[] parts = call.split(" ");
				if (parts[0].equals("glBindTexture"))
					texture = parts[2];
				if (parts[0].equals("glDrawElements"))
					drawn.add(texture + ":" + parts[2]);
			}
			assertEquals(Arrays.asList("1:6", "1:6", "3:12", "2:12"), drawn);
		}
	}

	/** A line 1.5 texture segments long repeats its texture 1.5 times, not once. */
	@Test
	public void lineTextureRepeatsByTheLineLength() {
		SpriteData line = new SpriteData(-1);
		line.setDimensions(64, 64);
		line.drawLine(new Rect(0, 0, 64, 8), 0, 0, 96, 0, 8);
		// The line runs 96 over a 64-wide texture, so coordinate 4 holds 96 / 64 = 1.5.
		assertEquals(1.5f, line.getTextureCoords()[4], 0);
	}
}
