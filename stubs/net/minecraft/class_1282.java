// Stand-in for Minecraft's DamageSource: a damage type and the attacker, if any.
package net.minecraft;

public record class_1282(class_5321<?> type, class_1297 attacker) {
	public class_1297 method_5529() {
		return attacker;
	}
}
