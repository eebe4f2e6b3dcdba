/*
 * Runs a local HTTP music server on port 8080 from a client command and feeds it data from the
 * running client. The /talbenia command toggles the server: the first run starts it, adds a
 * /session endpoint and posts a clickable chat link, and a second run stops it. While it is
 * running, each client tick sends the coordinates, UUID and dimension of field_1724 to the server.
 * Client shutdown also stops the server, through the same stop path the toggle uses.
 */
package talbenia;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import talbenia.server.MusicServer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class MusicModClient implements ClientModInitializer {
    /**
     * Assigned together with serverStarted on a successful start and cleared together in
     * stopServerIfRunning, so the tick handler can trust serverStarted before dereferencing it.
     */
    private MusicServer localServer;
    private boolean serverStarted = false;

    @Override
    public void onInitializeClient() {
        // The command takes no arguments; its return value comes straight from toggleServerClient.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("talbenia")
                .executes(context -> toggleServerClient())
            );
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // onClientTick dereferences both field_1724 and field_1687, so ticks before a world is
            // loaded are skipped rather than throwing.
            if (serverStarted && client.field_1724 != null && client.field_1687 != null) {
                onClientTick(client);
            }
        });

        // Releases port 8080 when the client closes, even if the user never ran the command a
        // second time.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> stopServerIfRunning());
    }

    /**
     * Returns 1 after a start or a stop, and 0 when any step of startup throws.
     */
    public int toggleServerClient() {
        if (!serverStarted) {
            try {
                localServer = new MusicServer(8080);
                localServer.setOnZoneAdded(MusicManager::addRegion);
                localServer.startServer();
                serverStarted = true;

                // The context is added after startServer, so /session can only be reached once the
                // server is listening.
                localServer.addHttpContext("/session", exchange -> {
                    try {
                        if (!"GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                            exchange.sendResponseHeaders(405, -1);
                            exchange.close();
                            return;
                        }

                        class_310 mc = class_310.method_1551();

                        if (mc.field_1724 == null) {
                            // Without field_1724 there is no username or UUID to report, so the
                            // request is refused with an empty body.
                            exchange.sendResponseHeaders(403, -1);
                            exchange.close();
                            return;
                        }

                        String username = mc.field_1724.method_5477().getString();
                        String uuid = mc.field_1724.method_5667().toString();

                        // For example, a body looks like {"username":"Steve","uuid":"..."}, though
                        // Map.of fixes no key order.
                        String json = new Gson().toJson(Map.of("username", username, "uuid", uuid));

                        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");

                        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
                        // The length is taken from the UTF-8 bytes, not the string, because a
                        // multi-byte name would make json.length() too short.
                        exchange.sendResponseHeaders(200, bytes.length);
                        exchange.getResponseBody().write(bytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The headers may already have been sent when the failure happened, and a
                        // second send would throw, so that error is swallowed.
                        try {
                            exchange.sendResponseHeaders(500, 0);
                        } catch (Exception ignored) {}
                    } finally {
                        exchange.close();
                    }
                });

                // Get Minecraft instance
                class_310 mc = class_310.method_1551();

                // The link message is skipped when field_1724 is null, but the server stays
                // running.
                if (mc.field_1724 != null) {
                    mc.field_1724.method_43496(
                        class_2561.method_43470("TalbeNia launched! Click to open UI")
                            .method_27694(style -> style
                                .method_10958(new class_2558(class_2558.class_2559.field_11749, "http://localhost:8080"))
                                .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Open Web Panel"))))
                    );
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            // A second /talbenia run stops the running server.
            stopServerIfRunning();
        }
        return 1;
    }

    private void onClientTick(class_310 mc) {
        // Sends x, y and z, then the UUID and the world identifier as strings, once per tick.
        localServer.broadcastCoords(
            mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321(),
            mc.field_1724.method_5667().toString(),
            mc.field_1687.method_27983().method_29177().toString()
        );
    }

    private void stopServerIfRunning() {
        // The null check lets this run twice harmlessly; the fields are reset even when stopServer
        // throws, so the next toggle starts fresh.
        if (localServer != null) {
            try {
                localServer.stopServer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            localServer = null;
            serverStarted = false;
        }
    }
}
