/* Stand-in for the JNIWrapper COM bridge (Windows only, not to be had here): an OLE SAFEARRAY of Variants within its bounds. */
package com.jniwrapper.win32.automation.types;

public class SafeArray {
	private final int[] counts;
	private final Variant[] cells;

	public SafeArray(SafeArrayBound[] bounds, Class<?> type) {
		counts = new int[bounds.length];
		int size = 1;
		for (int d = 0; d < bounds.length; d++) {
			counts[d] = bounds[d].count;
			size *= counts[d];
		}
		cells = new Variant[size];
	}

	public Object get(int i) {
		return get(new int[] { i });
	}

	public Object get(int[] indexes) {
		return cells[offset(indexes)];
	}

	public void set(int[] indexes, Variant v) {
		cells[offset(indexes)] = v;
	}

	private int offset(int[] indexes) {
		if (indexes.length != counts.length) {
			throw new IllegalArgumentException(indexes.length + " indexes for " + counts.length + " dimensions");
		}
		int o = 0;
		for (int d = counts.length - 1; d >= 0; d--) {
			if (indexes[d] < 0 || indexes[d] >= counts[d]) {
				throw new ArrayIndexOutOfBoundsException("index " + indexes[d] + " out of bound " + counts[d]);
			}
			o = o * counts[d] + indexes[d];
		}
		return o;
	}
}
