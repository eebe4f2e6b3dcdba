// Stand-in for Minecraft.
package net.minecraft;

public record class_2568(class_5247 action, class_2561 value) {
    public enum class_5247 { field_24342 }
}
