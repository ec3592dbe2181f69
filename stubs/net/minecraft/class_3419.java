// Stand-in for Minecraft's SoundCategory: the two categories the mod plays in.
package net.minecraft;

public enum class_3419 {
	field_15248, field_15251
}
