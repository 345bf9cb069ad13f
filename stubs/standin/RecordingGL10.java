// Stand-in for the GPU's GL10: it draws nothing, it hands out texture names and records every call it receives.
package standin;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Each call is kept as its name and arguments separated by spaces: numbers and booleans as
 * themselves, arrays as [length], buffers as [remaining], e.g. "glDrawElements 4 42 5123 [42]".
 */
public class RecordingGL10 implements InvocationHandler {
	public final List<String> calls = new ArrayList<String>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, this);
	private int lastTexture;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		StringBuilder call = new StringBuilder(method.getName());
		for (int i = 0; args != null && i < args.length; i++) {
			Object arg = args[i];
			call.append(' ').append(arg == null ? "null" : arg.getClass().isArray() ? "[" + Array.getLength(arg) + "]"
					: arg instanceof Buffer ? "[" + ((Buffer) arg).remaining() + "]" : String.valueOf(arg));
		}
		calls.add(call.toString());
		if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
			for (int i = 0; i < (Integer) args[0]; i++) {
				((int[]) args[1])[(Integer) args[2] + i] = ++lastTexture;
			}
		}
		Class<?> type = method.getReturnType();
		return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
	}
}
