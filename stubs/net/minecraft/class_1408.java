// Stand-in for Minecraft's EntityNavigation: the point a mob is heading for, if any.
package net.minecraft;

public class class_1408 {
	public class_243 destination;

	public void method_6340() {
		destination = null;
	}

	public boolean method_6337(double x, double y, double z, double speed) {
		destination = new class_243(x, y, z);
		return true;
	}
}
