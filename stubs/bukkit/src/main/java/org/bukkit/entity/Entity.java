// Stand-in for Bukkit's Entity: what takes part in a hit.
package org.bukkit.entity;

public class Entity {
}
