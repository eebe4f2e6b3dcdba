// Stand-in for the Minecraft client and Fabric Loader. Each input line is a tick: "/name" runs that
// command, "x y z" moves the player.
package net.minecraft;

import java.util.Scanner;
import java.util.UUID;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.Command;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.Event;
import talbenia.MusicModClient;

public class class_310 {
    private static final class_310 CLIENT = new class_310();
    private static final Event<Command> commands = new Event<>();
    /**
     * The player and world exist from the start here, whereas in Minecraft both stay null until a
     * world is joined.
     */
    public Player field_1724 = new Player(class_2561.method_43470("Player"), UUID.randomUUID(), 0, 64, 0);
    public World field_1687 = new World(new Key("minecraft:overworld"));

    public record Player(
        class_2561 method_5477, UUID method_5667, double method_23317, double method_23318, double method_23321) {
        public void method_43496(class_2561 text) {
            System.out.println(text.getString() + " " + text.click().value());
        }
    }

    public record World(Key method_27983) {}

    public record Key(String method_29177) {}

    public static class_310 method_1551() {
        return CLIENT;
    }

    public static void start() {
        new MusicModClient().onInitializeClient();
        ClientCommandRegistrationCallback.EVENT.forEach(callback -> callback.register(commands, null));
    }

    public static void tick(String line) {
        if (line.startsWith("/")) {
            // A command runs only when the line is exactly "/" plus its name, with a null context
            // and no argument parsing, unlike Brigadier.
            commands.stream().filter(command -> line.equals("/" + command.name()))
                .forEach(command -> command.run().applyAsInt(null));
        } else {
            String[] xyz = line.split(" ");
            CLIENT.field_1724 = new Player(CLIENT.field_1724.method_5477(), CLIENT.field_1724.method_5667(),
                Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
        }
        ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.accept(CLIENT));
    }

    public static void stop() {
        ClientLifecycleEvents.CLIENT_STOPPING.forEach(listener -> listener.accept(CLIENT));
    }

    public static void main(String[] args) {
        start();
        new Scanner(System.in).useDelimiter("\\R").forEachRemaining(class_310::tick);
        stop();
    }
}
