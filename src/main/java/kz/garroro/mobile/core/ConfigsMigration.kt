/*
 * Base for a step that upgrades stored data from startVersion to endVersion.
 */
package kz.garroro.mobile.core

abstract class ConfigsMigration(val startVersion: Int, val endVersion: Int) {
    abstract fun migrate()
}
