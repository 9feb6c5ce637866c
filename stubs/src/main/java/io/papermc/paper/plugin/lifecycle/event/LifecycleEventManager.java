// Stand-in for the Paper server API: keeps a plug-in's COMMANDS handlers until the server runs them.
package io.papermc.paper.plugin.lifecycle.event;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class LifecycleEventManager {

    public final List<Consumer<Commands>> handlers = new ArrayList<>();

    public void registerEventHandler(LifecycleEvents type, Consumer<Commands> handler) {
        handlers.add(handler);
    }
}
