// Stand-in for Minecraft's DamageSources: damage sources made from type keys.
package net.minecraft;

public class class_8109 {
	public class_1282 method_48795(class_5321<?> type) {
		return new class_1282(type, null);
	}

	public class_1282 method_48831() {
		return method_48795(class_8111.GENERIC);
	}

	public class_1282 playerAttack(class_1657 attacker) {
		return new class_1282(class_8111.PLAYER_ATTACK, attacker);
	}
}
