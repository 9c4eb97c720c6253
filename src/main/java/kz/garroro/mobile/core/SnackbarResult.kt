package kz.garroro.mobile.core

/**
 * Outcome of showing a snackbar.
 */
sealed class SnackbarResult {

    /**
     * Used to indicate that the snackbar was shown.
     */
    object Shown : SnackbarResult()

    /**
     * Used to indicate that the snackbar action was clicked.
     */
    object ActionClicked : SnackbarResult()

    /**
     * Used to indicate that the snackbar was dismissed via a swipe.
     */
    object SwipeDismissed : SnackbarResult()
}
