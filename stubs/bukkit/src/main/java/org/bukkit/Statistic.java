// Stand-in for Bukkit's Statistic: the counts the stand-in server keeps for each player.
package org.bukkit;

public enum Statistic { DEATHS, PLAYER_KILLS }
