// Stand-in for Minecraft's ParticleTypes: the particles the mod spawns, by name.
package net.minecraft;

public class class_2398 {
	public static final String field_11214 = "field_11214", field_11249 = "field_11249", field_22246 = "field_22246", field_11216 = "field_11216", field_11207 = "field_11207", field_11208 = "field_11208";
}
