package com.obbenex.sdk.hashMap;

/**
 * Decides how ConcurrentLinkedHashMap orders its linked entries and which entry to evict. Every
 * method receives the list head, and implementations pick neighbours relative to it.
 */
public interface
EvictionPolicy
  {
    /**
     * Whether the entries are kept in access order.
     */
    boolean 
    accessOrder();
    
	/**
	 * 是否 采用插入顺序方式
	 */
    boolean 
    insertionOrder();

    /**
     * Performs whatever operations on the list are required to record a
     * cached item's insertion into the list.
     *
     * @param list
     *      the linked list of cached items
     * @param element
     *      the cached item that has been inserted
     */
    ConcurrentLinkedHashMap.Entry<?,?> 
    recordInsertion(ConcurrentLinkedHashMap.Entry<?,?> list, ConcurrentLinkedHashMap.Entry<?,?> element);

    /**
     * Performs whatever operations on the list are required to record a
     * cached item's access within the chosen policy.
     *
     * @param list
     *      the linked list of cached items
     * @param element
     *      the cached item that have been accessed
     */
    ConcurrentLinkedHashMap.Entry<?,?> 
    recordAccess(ConcurrentLinkedHashMap.Entry<?,?> list, ConcurrentLinkedHashMap.Entry<?,?> element);

    /**
     * Identifies the cached item that should be evicted if the cache grows
     * too large.
     *
     * @param list
     *      the linked list of cached items
     *
     * @return <tt>null</tt> if the operation is not applicable to the policy
     */
    ConcurrentLinkedHashMap.Entry<?,?> 
    evictElement(ConcurrentLinkedHashMap.Entry<?,?> list);
  }
