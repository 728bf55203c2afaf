/*
 * Builds every object up front with createObject and treats the slots below count as handed out;
 * pop and push move that boundary.
 */
package se.obdator.skoggylib.infrastructure;

public abstract class Pool<T> {

    Object[] items;
    int count;

    public Pool(int capacity){
        items = new Object[capacity];
        for(int i = 0;i<capacity;i++)
            items[i] = createObject();

        count = 0;
    }

    public int count(){
        return count;
    }

    public int capacity(){
        return items.length;
    }

    /**
     * Swaps slot index with the last live slot and then shrinks count. For example, with count 3,
     * push(0) puts item 2 in slot 0 and the freed object just past the live range.
     */
    public void push(int index){
        Object temp = items[count-1];
        items[count-1] = items[index];
        items[index] = temp;
        count--;
    }

    public T pop(){
        return (T)items[count++];
    }

    public void clear(){
        count = 0;
    }

    public T get(int index){
        return (T)items[index];
    }

    protected abstract T createObject();
}
