/*
 * Exposes the unit held by __PcmUnitImpl, which is null until init has run.
 */
package kz.garroro.mobile.core.pcm

internal val pcmUnit: PcmUnitInterface? get() = __PcmUnitImpl.unit
