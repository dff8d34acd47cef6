/*
 * Stand-in for the game's native engine (the part of the program that is C++ code loaded as a
 * shared library on a device). It is not rebuilt here: every native method of the Java side is
 * shadowed under Robolectric, and each call is recorded as one line, "name(arg, arg, ...)", in
 * the list below, printed, and answered with a plain value.
 */
package enginestub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Engine {
    /** Every call the Java side made into the engine, oldest first. */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** The arguments of each call in calls, at the same index. */
    public static final List<Object[]> args = Collections.synchronizedList(new ArrayList<Object[]>());

    private Engine() {
    }

    /** Records one call into the engine and prints it. */
    public static synchronized void record(String name, Object... values) {
        Object[] args = values;
        StringBuilder line = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                line.append(", ");
            }
            Object arg = args[i];
            // Byte arrays appear only by length, so recorded lines never show their contents.
            line.append(arg instanceof byte[] ? "byte[" + ((byte[]) arg).length + "]"
                    : arg instanceof int[] ? Arrays.toString((int[]) arg) : String.valueOf(arg));
        }
        String text = line.append(')').toString();
        calls.add(text);
        Engine.args.add(values);
        System.out.println("engine: " + text);
    }

    /** The recorded calls whose name is the given one, in order. */
    public static List<String> named(String name) {
        List<String> found = new ArrayList<String>();
        synchronized (calls) {
            for (String call : calls) {
                if (call.startsWith(name + "(")) {
                    found.add(call);
                }
            }
        }
        return found;
    }
}
