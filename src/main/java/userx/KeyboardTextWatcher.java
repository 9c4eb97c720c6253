/*
 * Reports text edits as keyboard clicks. After every change, if the soft keyboard looks visible, a
 * click event aimed at a placeholder "Keyboard" view is queued with UserXCore. The batch and the
 * view description are static and reused, so each send only restamps the batch's single event.
 */
package userx;

import android.text.Editable;
import android.text.TextWatcher;

import pro.userx.Bounds;

/**
 * При любом изменении текста проверяем, открыта ли клавиатура;
 * если открыта, то имитируем клик по клавиатуре.
 */
public class KeyboardTextWatcher implements TextWatcher {

    private static final ViewHit keyboardView = new ViewHit("", "Keyboard",
            "", false, false, new Bounds(0, 0, 0, 0), 0);

    /**
     * This one batch is shared by every watcher; sendInputKeyEvent updates its only item instead
     * of building a new batch.
     */
    private static final EventBatch clickEvent = new EventBatch(0, new SessionEvent(0, 0, 0L));

    /**
     * Exceptions are logged, not thrown, so a reporting failure cannot break text input.
     */
    public static void sendInputKeyEvent() {
        try {
            EventBatch batch = clickEvent;
            ((SessionEvent) batch.getItems().get(0)).setTimestamp(TimeUtils.getElapsedRealtime());
            ((UserXCore) UserXCore.getApi()).enqueueClick(batch, keyboardView);
        } catch (Exception e) {
            Logger.exception("UserXTextWatcher", "Error in sendInputKeyEvent!", e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Only this callback acts; the two callbacks above are left empty.
            if (ScreenshotUtils.isKeyboardVisible()) {
                Logger.debug("UserXTextWatcher", "looks like keyboard clicked, send CLICK event");
                sendInputKeyEvent();
            }
        } catch (Exception e) {
            Logger.exception("UserXTextWatcher", "Error in UserXTextWatcher!", e);
        }
    }
}
