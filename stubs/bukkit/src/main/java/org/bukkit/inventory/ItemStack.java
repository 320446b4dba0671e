// Stand-in for Bukkit's ItemStack: material, amount, enchantments and meta. As in Bukkit,
// getItemMeta hands out a copy and setItemMeta keeps a copy of what it is given.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
	private ItemMeta meta;

	public ItemStack(Material type) { this(type, 1); }

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public void setAmount(int amount) { this.amount = amount; }
	/**
	 * Any level on any item is kept; Bukkit's addEnchantment rejects unsafe ones.
	 */
	public void addEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
	public ItemMeta getItemMeta() { return new ItemMeta(meta); }
	public void setItemMeta(ItemMeta meta) { this.meta = new ItemMeta(meta); }

	@Override
	public String toString() {
		String name = meta == null || meta.getDisplayName() == null ? "" : " \"" + meta.getDisplayName() + "\"";
		return type + " x" + amount + name + (enchantments.isEmpty() ? "" : " " + enchantments);
	}
}
