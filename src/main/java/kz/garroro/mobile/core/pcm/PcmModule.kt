/*
 * Names a module together with a list of object id strings.
 */
package kz.garroro.mobile.core.pcm

class PcmModule(val name: String, val objectIds: List<String>)
