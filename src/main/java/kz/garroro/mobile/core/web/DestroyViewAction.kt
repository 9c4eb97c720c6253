/*
 * A no-op parameterless callback object; invoking it has no effect.
 */
package kz.garroro.mobile.core.web

private object DestroyViewAction : () -> Unit {
    override fun invoke() {}
}
