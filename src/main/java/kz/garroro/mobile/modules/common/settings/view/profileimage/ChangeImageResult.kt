/*
 * The four choices the profile photo options dialog can report.
 */
package kz.garroro.mobile.modules.common.settings.view.profileimage

sealed class ChangeImageResult {
    object ChoosePhoto : ChangeImageResult()
    object TakePhoto : ChangeImageResult()
    object Deleted : ChangeImageResult()
    object Canceled : ChangeImageResult()
}
