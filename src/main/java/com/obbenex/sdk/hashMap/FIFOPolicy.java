/*
 * An eviction policy that keeps entries in neither access nor insertion order and does nothing
 * when an entry is inserted or accessed.
 */
package com.obbenex.sdk.hashMap;

public class
FIFOPolicy
  implements EvictionPolicy
  {

    @Override
    public boolean
    accessOrder()
      {
        return false;
      }

		@Override
		public boolean insertionOrder() {
			return false;
		}
		
    @Override
    public ConcurrentLinkedHashMap.Entry<?,?>
    evictElement(ConcurrentLinkedHashMap.Entry<?,?> head)
      {
        // The entry chosen for eviction is the one directly after the head, found by
        // head.getAfter().
        return head.getAfter();
      }

    @Override
    public ConcurrentLinkedHashMap.Entry<?,?>
    recordInsertion(ConcurrentLinkedHashMap.Entry<?,?> head, ConcurrentLinkedHashMap.Entry<?,?> element)
      {
        return null;
      }
    
    @Override
    public ConcurrentLinkedHashMap.Entry<?,?>
    recordAccess(ConcurrentLinkedHashMap.Entry<?,?> head, ConcurrentLinkedHashMap.Entry<?,?> element)
      {
        return null;
      }
  }
