/*
 * Stores a serializable object in Preferences by serializing it, cutting the bytes into chunks and
 * saving each chunk as a byte-array entry named by its index under a child node named after the
 * key. Reading runs the same steps in reverse. putObject and getObject are the only entry points
 * and must be given the same parent node and key. Preferences.node creates the child if it is
 * missing, so a key never written reads back as an empty node, which gives null.
 */
package com.daltevex.resources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PreferencesHelper {

	// Chunk size in bytes, kept small enough that the Base64 encoded chunk fits in a preference value
	private static final int CHUNK_SIZE = 6144;

	private static byte[] serialize(final Object obj) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream os = new ObjectOutputStream(out);
		os.writeObject(obj);
		return out.toByteArray();
	}

	private static byte[][] split(final byte[] array) {
		// Rounds up. For example, 13000 bytes give (13000 + 6143) / 6144 = 3 chunks of 6144, 6144
		// and 712 bytes, and an empty array gives none.
		int chunks = (array.length + CHUNK_SIZE - 1) / CHUNK_SIZE;
		byte[][] ret = new byte[chunks][];
		for (int i = 0; i < chunks; i++) {
			int start = i * CHUNK_SIZE;
			int length = CHUNK_SIZE;
			if (start + length > array.length) {
				length = array.length - start;
			}
			byte[] part = new byte[length];
			System.arraycopy(array, start, part, 0, length);
			ret[i] = part;
		}
		return ret;
	}

	private static void putChunks(final Preferences preferences, final String key, final byte[][] chunks)
			throws BackingStoreException {
		Preferences node = preferences.node(key);
		// Removes old entries so that a shorter value leaves no stale higher-numbered chunks
		// behind.
		node.clear();
		for (int i = 0; i < chunks.length; i++) {
			node.putByteArray("" + i, chunks[i]);
		}
	}

	private static byte[][] getChunks(final Preferences preferences, final String key) throws BackingStoreException {
		Preferences node = preferences.node(key);
		// Expects the node to hold only the entries named 0 to n-1, as putChunks writes them.
		byte[][] ret = new byte[node.keys().length][];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = node.getByteArray("" + i, null);
		}
		return ret;
	}

	private static byte[] join(final byte[][] array) {
		int length = 0;
		for (int i = 0; i < array.length; i++) {
			length += array[i].length;
		}
		byte[] ret = new byte[length];
		int pos = 0;
		for (int i = 0; i < array.length; i++) {
			System.arraycopy(array[i], 0, ret, pos, array[i].length);
			pos += array[i].length;
		}
		return ret;
	}

	private static Object deserialize(final byte[] array) throws IOException, ClassNotFoundException {
		if (array.length > 0) {
			ByteArrayInputStream in = new ByteArrayInputStream(array);
			ObjectInputStream is = new ObjectInputStream(in);
			return is.readObject();
		} else {
			return null;
		}
	}

	public static void putObject(final Preferences preferences, final String key, final Object value)
			throws IOException, BackingStoreException,
			ClassNotFoundException {
		putChunks(preferences, key, split(serialize(value)));
	}

	public static Object getObject(final Preferences preferences, final String key) throws IOException,
			BackingStoreException,
			ClassNotFoundException {
		return deserialize(join(getChunks(preferences, key)));
	}

}
