// Stand-in for Minecraft.
package net.minecraft;

import java.util.function.UnaryOperator;

public record class_2561(String getString, class_2558 click) {
    public static class_2561 method_43470(String text) {
        return new class_2561(text, null);
    }

    public class_2561 method_27694(UnaryOperator<class_2561> style) {
        return style.apply(this);
    }

    public class_2561 method_10958(class_2558 click) {
        return new class_2561(getString, click);
    }

    /**
     * Ignores the hover argument, whereas Minecraft's method returns a style holding it.
     */
    public class_2561 method_10949(class_2568 hover) {
        return this;
    }
}
