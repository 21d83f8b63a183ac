/*
 * Checks that ConcurrentLinkedHashMap stays within its capacity and evicts the entry chosen by its
 * FIFO or MRU policy.
 */
package com.obbenex.sdk.hashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The map evicts the entry its policy names. */
public class ConcurrentLinkedHashMapTest {

    @Test
    public void fifoEvictsTheOldestInsertionEvenAfterItWasRead() {
        ConcurrentLinkedHashMap<String, Integer> map = new ConcurrentLinkedHashMap<String, Integer>(2, new FIFOPolicy());
        map.put("a", 1);
        map.put("b", 2);
        assertEquals(Integer.valueOf(1), map.get("a"));
        // Reading a just before does not save it: FIFO still evicts a, the first entry inserted.
        map.put("c", 3);
        assertEquals(2, map.size());
        assertNull(map.get("a"));
        assertEquals(Integer.valueOf(2), map.get("b"));
        assertEquals(Integer.valueOf(3), map.get("c"));
    }

    @Test
    public void mruEvictsTheMostRecentlyReadEntry() {
        ConcurrentLinkedHashMap<String, Integer> map = new ConcurrentLinkedHashMap<String, Integer>(3, new MRUPolicy());
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        map.get("a");
        // At capacity 3, a was read last, so d evicts it and leaves b, c, d.
        map.put("d", 4);
        assertNull(map.get("a"));
        assertEquals(Integer.valueOf(2), map.remove("b"));
        assertEquals(2, map.size());
        map.put("e", 5);
        // After b is removed and e is put, the map holds c, d, e. Adding f evicts e, the entry
        // touched last, and c survives.
        map.put("f", 6);
        assertNull(map.get("e"));
        assertEquals(Integer.valueOf(3), map.get("c"));
    }
}
