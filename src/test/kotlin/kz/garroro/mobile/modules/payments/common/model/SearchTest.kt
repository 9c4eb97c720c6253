package kz.garroro.mobile.modules.payments.common.model

import org.junit.Assert.assertEquals
import org.junit.Test

class SearchTest {
    /** What toJSObject writes (a select's search extension, kept with the template) READER reads back. */
    @Test
    fun writtenSearchReadsBack() {
        val search = Search(SearchMode.values().last(), 3, 300L, "city-search")
        assertEquals(search, Search.READER(search.toJSObject()))
    }
}
