// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.command.v2;

import java.util.function.ToIntFunction;

public class ClientCommandManager {
    /**
     * Returns a record with a null action, where Fabric returns a Brigadier
     * LiteralArgumentBuilder.
     */
    public static Command literal(String name) {
        return new Command(name, null);
    }

    public record Command(String name, ToIntFunction<Object> run) {
        public Command executes(ToIntFunction<Object> run) {
            return new Command(name, run);
        }
    }
}
