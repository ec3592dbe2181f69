// Stand-in for Minecraft's SoundEvents: the sounds the mod plays, by name.
package net.minecraft;

public class class_3417 {
	public static final String field_14792 = "field_14792", field_14773 = "field_14773", field_14802 = "field_14802";
}
