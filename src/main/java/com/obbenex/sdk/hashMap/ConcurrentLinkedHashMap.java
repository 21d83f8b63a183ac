package com.obbenex.sdk.hashMap;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of at most capacity entries, linked in a circular list around a head entry. The
 * EvictionPolicy orders the list and names the entry to evict. Every operation holds the map's
 * lock, so it may be used from several threads.
 */
public class ConcurrentLinkedHashMap<K, V> {

	public static class Entry<K, V> {
		private final K key;
		private V value;
		private Entry<K, V> before;
		private Entry<K, V> after;

		Entry(K key, V value) {
			this.key = key;
			this.value = value;
		}

		public Entry<K, V> getBefore() {
			return before;
		}

		public Entry<K, V> getAfter() {
			return after;
		}
	}

	private final int capacity;
	private final EvictionPolicy policy;
	private final Map<K, Entry<K, V>> map = new HashMap<K, Entry<K, V>>();
	private final Entry<K, V> head = new Entry<K, V>(null, null);

	public ConcurrentLinkedHashMap(int capacity, EvictionPolicy policy) {
		this.capacity = capacity;
		this.policy = policy;
		head.before = head;
		head.after = head;
	}

	/**
	 * A new key goes in just before the head, after the policy's pick is evicted when the map is
	 * full; the policy may then move it. A known key only gets the new value.
	 */
	public synchronized V put(K key, V value) {
		Entry<K, V> entry = map.get(key);
		if (entry != null) {
			V old = entry.value;
			entry.value = value;
			return old;
		}
		if (map.size() >= capacity) {
			Entry<K, V> eldest = cast(policy.evictElement(head));
			map.remove(eldest.key);
			unlink(eldest);
		}
		entry = new Entry<K, V>(key, value);
		map.put(key, entry);
		linkBefore(entry, head);
		moveBefore(entry, policy.recordInsertion(head, entry));
		return null;
	}

	/** When the policy keeps access order, the entry moves to where recordAccess says. */
	public synchronized V get(K key) {
		Entry<K, V> entry = map.get(key);
		if (entry == null) {
			return null;
		}
		if (policy.accessOrder()) {
			moveBefore(entry, policy.recordAccess(head, entry));
		}
		return entry.value;
	}

	public synchronized V remove(K key) {
		Entry<K, V> entry = map.remove(key);
		if (entry == null) {
			return null;
		}
		unlink(entry);
		return entry.value;
	}

	public synchronized int size() {
		return map.size();
	}

	/** Null, or the entry itself, leaves it where it is. */
	private void moveBefore(Entry<K, V> entry, Entry<?, ?> position) {
		if (position != null && position != entry) {
			unlink(entry);
			linkBefore(entry, cast(position));
		}
	}

	private void linkBefore(Entry<K, V> entry, Entry<K, V> position) {
		entry.after = position;
		entry.before = position.before;
		position.before.after = entry;
		position.before = entry;
	}

	private void unlink(Entry<K, V> entry) {
		entry.before.after = entry.after;
		entry.after.before = entry.before;
	}

	@SuppressWarnings("unchecked")
	private Entry<K, V> cast(Entry<?, ?> entry) {
		return (Entry<K, V>) entry;
	}
}
