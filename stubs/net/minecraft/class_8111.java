// Stand-in for Minecraft's DamageTypes: the type keys that the mod and the host use.
package net.minecraft;

public class class_8111 {
	public static final class_5321<?> field_42349 = key("field_42349"), field_42347 = key("field_42347"), GENERIC = key("generic"), PLAYER_ATTACK = key("player_attack");

	private static class_5321<?> key(String path) {
		return new class_5321<>(class_2960.method_60655("minecraft", "damage_type"), class_2960.method_60655("minecraft", path));
	}
}
