// Stand-in for Fabric API's ItemGroupEvents: callbacks per creative tab, run when the host fills that tab.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1761;
import net.minecraft.class_5321;

public final class ItemGroupEvents {
	private static final Map<class_5321<class_1761>, List<ModifyEntries>> CALLBACKS = new HashMap<>();

	public static Event modifyEntriesEvent(class_5321<class_1761> tab) {
		return callback -> CALLBACKS.computeIfAbsent(tab, key -> new ArrayList<>()).add(callback);
	}

	/**
	 * Not a Fabric API call; a tab with no callbacks fills to an empty list.
	 */
	public static class_1761.class_7704 fill(class_5321<class_1761> tab) {
		class_1761.class_7704 entries = new class_1761.class_7704();
		CALLBACKS.getOrDefault(tab, List.of()).forEach(callback -> callback.modifyEntries(entries));
		return entries;
	}

	public interface Event {
		void register(ModifyEntries callback);
	}

	public interface ModifyEntries {
		void modifyEntries(class_1761.class_7704 entries);
	}
}
