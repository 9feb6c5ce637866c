// Stand-in for the Paper server API: a player died.
package org.bukkit.event.entity;

import net.kyori.adventure.text.Component;

public record PlayerDeathEvent(Component deathMessage) {
}
