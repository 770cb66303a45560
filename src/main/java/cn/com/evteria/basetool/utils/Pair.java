package cn.com.evteria.basetool.utils;

/**
 * A key with a value that can be replaced, such as one header of a request.
 */
public class Pair<K, V>
{
    private final K key;
    private V value;
    
    public Pair(K key, V value)
    {
        this.key = key;
        this.value = value;
    }
    
    public K getKey()
    {
        return key;
    }
    
    public V getValue()
    {
        return value;
    }
    
    public void setValue(V value)
    {
        this.value = value;
    }
}
