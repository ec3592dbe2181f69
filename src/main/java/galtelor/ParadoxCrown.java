package galtelor;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import galtelor.item.ParadoxCrownItem;

/**
 * Static fields initialise in declaration order. GALTELOR_ITEM_KEY must stay above
 * GALTELOR_ITEM, because the item's initialiser reads the key. The item is registered when
 * this class loads, not inside onInitialize.
 */
public class ParadoxCrown implements ModInitializer {
	public static final String MOD_ID = "paradox-crown";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// Registry key for the Paradox Crown item
	public static final class_5321<class_1792> GALTELOR_ITEM_KEY = class_5321.method_29179(
		class_7924.field_41197, class_2960.method_60655(MOD_ID, "galtelor")
	);

	// The Paradox Crown item instance
	public static final class_1792 GALTELOR_ITEM = registerItem(
		GALTELOR_ITEM_KEY,
		ParadoxCrownItem::new,
		new class_1792.class_1793()
			.method_63686(GALTELOR_ITEM_KEY)
			.method_7889(1)
	);

	/**
	 * By the time this runs, the item is already registered by the static initialiser, so the
	 * creative-tab hook can add it.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Paradox Crown Mod - Reality corruption protocols loading...");
		LOGGER.warn("WARNING: This mod fundamentally breaks the rules of time, space, code, and identity");

		// Add the Paradox Crown to its creative tab
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
			.register(entries -> entries.method_45421(GALTELOR_ITEM));

		LOGGER.info("Paradox Crown loaded. Causality errors may now occur.");
	}

	private static <T extends class_1792> T registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
		// The key is applied to the settings before the factory runs, so the item is constructed
		// with the key it is registered under.
		class_1792.class_1793 finalizedSettings = settings.method_63686(key);
		T item = factory.apply(finalizedSettings);
		// Returns the registered instance with its concrete type T, so callers need no cast.
		return class_2378.method_39197(class_7923.field_41178, key, item);
	}
}
