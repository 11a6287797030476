/*
 * A list guarded by a ReentrantReadWriteLock. get, getSize and toTypedArray take the shared read
 * lock, so several readers can run at once. add, remove and clear take the exclusive write lock,
 * which waits until all readers have left. Each locked method releases its lock in a finally
 * block, so an exception inside, such as an index error in get, cannot leave the lock held.
 */
package com.cydetec.common.vr.bridge;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SafeList<T> {
   
    /**
     * Used by the no-argument constructor. It is only a starting capacity, and the list grows past
     * it as needed.
     */
    private static final int INITIAL_CAPACITY = 20;
    private final List<T> array;

    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    private final Lock readLock = rwLock.readLock();

    private final Lock writeLock = rwLock.writeLock();
    
    public SafeList() {
        array = new ArrayList<T>(INITIAL_CAPACITY);
    }

    public SafeList(int initialCapacity) {
        // Zero or a negative capacity is rejected at once, so a SafeList is never built with such
        // a value.
        if (initialCapacity <= 0) {
            throw new IllegalArgumentException("Illegal Capacity: "+initialCapacity);
        }
        array = new ArrayList<T>(initialCapacity);
    }    
    
    /**
     * Copies the elements in order. A null array gives an empty list, and null entries are kept as
     * elements.
     */
    public SafeList(T[] mArray) {
        List<T> list = new ArrayList<T>();
        if (mArray != null) {
            for (int i = 0; i < mArray.length; i++) {
                list.add(mArray[i]);
            }
        }
        array = list;
    }
    
    @SuppressWarnings("unchecked")
    public T[] toTypedArray(Class<T> clazz) {
        readLock.lock();
        try {
            Object[] objs = array.toArray();
            T[] array = null;
            if(objs != null) {
                array = (T[]) Array.newInstance(clazz, objs.length);
                for(int i = 0;i < objs.length;i++) {
                    array[i] = (T) objs[i];
                }
            }
            return array;
        } finally {
            readLock.unlock();
        }
    }
    
    public void add(T object) {
        writeLock.lock();
        try {
            array.add(object);
        } finally {
            writeLock.unlock();
        }
        
    }
    
    public void clear() {
        writeLock.lock();
        try {
            array.clear();
        } finally {
            writeLock.unlock();
        }
       
    }
    
    public T get(int pos) {
        readLock.lock();
        try {
            // Throws IndexOutOfBoundsException when pos is below 0 or not less than the size. The
            // finally block still releases the read lock.
            return array.get(pos);
        } finally {
            readLock.unlock();
        }
    }

    public List getList() {
        return array;
    }
    
    public int getSize() {
        readLock.lock();
        try {
            return array.size();
        } finally {
            readLock.unlock();
        }
    }
    
    /**
     * Removes only the first element equal to object. It does nothing if there is no match.
     */
    public void remove(T object) {
        writeLock.lock();
        try {
            array.remove(object);
        } finally {
            writeLock.unlock();
        }
        
    }

}
