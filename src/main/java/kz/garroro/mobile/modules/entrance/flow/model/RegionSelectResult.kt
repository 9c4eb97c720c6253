/*
 * Region selection result with a single case and no cancel case.
 */
package kz.garroro.mobile.modules.entrance.flow.model

sealed class RegionSelectResult {
    object RegionSelected : RegionSelectResult()
}
