// Stand-in for Minecraft.
package net.minecraft;

public record class_2558(class_2559 action, String value) {
    public enum class_2559 { field_11749 }
}
