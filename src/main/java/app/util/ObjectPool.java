/*
 * Fixed-capacity stack of idle objects: push adds on top and pop takes the newest. Both methods
 * hold the same lock, so concurrent callers never see a half-updated top index.
 */
package app.util;

/**
 * 对象池，空闲对象存放在固定容量的数组中，按栈的方式存取
 */
public class ObjectPool<V> {
    private int maxIndex;
    private int capacity;   //固定容量
    private V[] items;
    /**
     * Index of the newest idle object; -1 means the pool is empty.
     */
    private int top = -1;
    private Object lock;

    /**
     * 创建固定容量对象池
     * @param capacity 对象数量
     */
    public ObjectPool(int capacity) {
        this.capacity = capacity;
        maxIndex = capacity - 1;
        items = (V[]) new Object[capacity];
        lock = new Object();
    }

    /**
     * 从池中获取空闲对象
     * @return 空闲对象
     */
    public V pop() {
        V item = null;
        synchronized (lock) {
            if (top >= 0) {
                item = items[top--];
            }
        }
        return item;
    }

    /**
     * 给池中增加空闲对象
     * @param item 空闲对象
     */
    public void push(V item) {
        synchronized (lock) {
            // When the pool is full the pushed item is silently dropped. When it is empty, pop
            // returns null.
            if (top < maxIndex) {
                items[++top] = item;
            }
        }
    }
}
