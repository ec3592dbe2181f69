// Stand-in for Minecraft's MobEntity: a target and a navigation.
package net.minecraft;

public class class_1308 extends class_1309 {
	public class_1309 target;
	private final class_1408 navigation = new class_1408();

	public void method_5980(class_1309 target) {
		this.target = target;
	}

	public class_1408 method_5942() {
		return navigation;
	}

	// Declared here, as in the game, for the mixins that target a mob's tick
	@Override
	public void method_5773() {
		super.method_5773();
	}
}
