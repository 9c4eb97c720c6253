/*
 * Abstract base implementing FlowManager without adding members.
 */
package kz.garroro.mobile.core.flow

abstract class FragmentFlowManager : FlowManager
