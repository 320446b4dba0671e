// Stand-in for Bukkit's Sound: the one sound these plug-ins play.
package org.bukkit;

public enum Sound { LEVEL_UP }
