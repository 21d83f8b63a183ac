/*
 * An eviction policy that reports access order and chooses the entry directly before the head,
 * head.getBefore(), for eviction.
 */
package com.obbenex.sdk.hashMap;

public class
MRUPolicy
  implements EvictionPolicy
  {
    @Override
    public boolean
    accessOrder()
      {
        return true;
      }

		@Override
		public boolean insertionOrder() {
			return false;
		}
		
    @Override
    public ConcurrentLinkedHashMap.Entry<?,?>
    evictElement(ConcurrentLinkedHashMap.Entry<?,?> head)
      {
        return head.getBefore();
      }

    @Override
    public ConcurrentLinkedHashMap.Entry<?,?>
    recordInsertion(ConcurrentLinkedHashMap.Entry<?,?> head, ConcurrentLinkedHashMap.Entry<?,?> element)
      {
        // An insertion records nothing and returns null.
        return null;
      }
    
    @Override
    public ConcurrentLinkedHashMap.Entry<?,?>
    recordAccess(ConcurrentLinkedHashMap.Entry<?,?> head, ConcurrentLinkedHashMap.Entry<?,?> element)
      {
        // An access leaves the element untouched and returns the head it was given.
        return head;
      }
  }
