// Stand-in for Bukkit's Enchantment: the enchantments these plug-ins put on items.
package org.bukkit.enchantments;

public enum Enchantment { DAMAGE_ALL, ARROW_DAMAGE, DURABILITY, PROTECTION_ENVIRONMENTAL }
