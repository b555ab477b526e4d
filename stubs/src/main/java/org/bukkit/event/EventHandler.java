// Stand-in for the Spigot 1.16.5 API type org.bukkit.event.EventHandler, for running ThirstBar without a Minecraft server.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Unlike Spigot, this has no priority or ignoreCancelled elements.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
