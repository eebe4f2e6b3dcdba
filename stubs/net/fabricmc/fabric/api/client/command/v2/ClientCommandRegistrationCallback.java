// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.command.v2;

import net.fabricmc.fabric.api.event.Event;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>();

    /**
     * The dispatcher here is a plain list, not Brigadier's CommandDispatcher.
     */
    void register(Event<ClientCommandManager.Command> dispatcher, Object registryAccess);
}
