// Stand-in for Bukkit's GameMode. The stand-in server lets players join in ADVENTURE.
package org.bukkit;

public enum GameMode { SURVIVAL, ADVENTURE }
