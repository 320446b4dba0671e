// Stand-in for Bukkit's PlayerInventory: 36 slots (0 to 8 the hotbar) and the four armour slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	private ItemStack helmet, chestplate, leggings, boots;

	/** Empties every slot, the armour too. */
	public void clear() {
		Arrays.fill(slots, null);
		helmet = chestplate = leggings = boots = null;
	}

	/**
	 * Only slots 0 to 35 exist here, while Bukkit also maps slots 36 to 40 to the armour and
	 * off-hand slots.
	 */
	public void setItem(int slot, ItemStack item) { slots[slot] = item; }
	public void setHelmet(ItemStack item) { helmet = item; }
	public void setChestplate(ItemStack item) { chestplate = item; }
	public void setLeggings(ItemStack item) { leggings = item; }
	public void setBoots(ItemStack item) { boots = item; }

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder("inventory:");
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) s.append("\n  ").append(i).append(": ").append(slots[i]);
		}
		return s.append("\narmour: helmet ").append(helmet).append(", chestplate ").append(chestplate)
				.append(", leggings ").append(leggings).append(", boots ").append(boots).toString();
	}
}
