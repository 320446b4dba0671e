// Stand-in for Bukkit's Damageable: an entity with health, dead at zero.
package org.bukkit.entity;

public class Damageable extends Entity {
	private double health = 20;

	public double getHealth() { return health; }
	/**
	 * Any value is taken; Bukkit rejects health below zero or above the maximum.
	 */
	public void setHealth(double health) { this.health = health; }
	public boolean isDead() { return health <= 0; }
}
