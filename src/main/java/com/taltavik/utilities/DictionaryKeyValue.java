/*
 * Key-value store over a raw Hashtable that logs when put replaces a key and can list every key or
 * value as an array. Because Hashtable refuses nulls, a null key or value passed to put, or a null
 * key passed to get, remove or containsKey, throws NullPointerException.
 */
package com.taltavik.utilities;

import java.util.Enumeration;
import java.util.Hashtable;

public class DictionaryKeyValue
{
    public Hashtable hashtable = new Hashtable();

    public Object get(Object key)
    {
		return this.hashtable.get(key);
    }

    public void put(Object key, Object value)
    {
        if(this.hashtable.containsKey(key))
            Debug.print("DictionaryKeyValue: key (" + key + ") exists already, replacing");
        this.hashtable.put(key, value);
    }

    public Object remove(Object key)
    {
        return this.hashtable.remove(key);
    }
	
	public boolean containsKey(Object key)
	{
		return this.hashtable.containsKey(key);
	}
	
	public Object[] getAllValues()
	{
		Enumeration en = this.hashtable.elements();
		// The array is sized to the table first; the order follows the Hashtable's enumeration,
		// not the order of insertion.
		Object[] objects = new Object[this.hashtable.size()];
		
		for (int i=0; en.hasMoreElements(); i++)
		{
			objects[i] = en.nextElement();
		}
		
		return objects;
	}
	
	public Object[] getAllKeys()
	{
		// The order of keys here need not match the order of getAllValues.
		Enumeration en = this.hashtable.keys();
		Object[] objects = new Object[this.hashtable.size()];
		
		for (int i=0; en.hasMoreElements(); i++)
		{
			objects[i] = en.nextElement();
		}
		
		return objects;
	}
	
	public void clear()
	{
		this.hashtable.clear();
	}
}
