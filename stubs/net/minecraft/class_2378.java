// Stand-in for Minecraft's Registry: entries stored under their keys.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2378<T> {
	private final Map<class_5321<T>, T> entries = new HashMap<>();

	public T get(class_5321<T> key) {
		return entries.get(key);
	}

	public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
		registry.entries.put(key, entry);
		return entry;
	}
}
