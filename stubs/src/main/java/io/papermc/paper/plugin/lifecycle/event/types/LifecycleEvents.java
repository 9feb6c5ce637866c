// Stand-in for the Paper server API: the lifecycle events a plug-in can handle.
package io.papermc.paper.plugin.lifecycle.event.types;

public enum LifecycleEvents {
    COMMANDS
}
