package kz.garroro.mobile.modules.messenger.repos.messages

import kz.garroro.mobile.modules.messenger.repos.db.entities.MessageDb

// Orders messages newest first by creation time.
class LoadMessagesFromServerSortedByDescending1<T> : Comparator<T> {
    /**
     * Arguments are swapped so a later created sorts first; any element that is not a MessageDb
     * throws ClassCastException.
     */
    override fun compare(o1: T, o2: T): Int = compareValuesBy(o2, o1) { (it as MessageDb).created }
}
