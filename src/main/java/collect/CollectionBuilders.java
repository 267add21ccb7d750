/*
 * Builds unmodifiable maps and sets from fixed arguments or arrays. With no elements the result is
 * the shared empty collection from Collections, and with one it is a singleton. Larger inputs are
 * copied into a fresh collection and wrapped with Collections.unmodifiable*. Up to 256 entries
 * that fresh collection is a CompactMap or CompactSet, and above that a HashMap or HashSet with
 * load factor 1. Duplicates follow the usual collection rules: a repeated map key keeps the later
 * value, and repeated set elements collapse.
 */
package collect;

import compact.CompactMap;
import compact.CompactSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class CollectionBuilders {

    /**
     * Arguments pair up as (a,b), (c,d), (e,f); if a equals c the map has two entries and a maps
     * to d.
     */
    public static Map mapOfThree(Object a, Object b, Object c, Object d, Object e, Object f)
    {
        Map map = newMapWithCapacity(3,false);
        map.put(a,b);
        map.put(c,d);
        map.put(e,f);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Keys and values pair by position and the arrays must be the same length, else
     * IllegalArgumentException. A repeated key keeps the value at the later index.
     */
    public static Map mapOfArrays(Object[] keys, Object[] values)
    {
        final int keyCapacity = keys.length;
        final int valueCapacity = values.length;
        if (keyCapacity != valueCapacity) {
            throw new IllegalArgumentException("Key and values array lengths not equal: "+keyCapacity+" != "+valueCapacity);
        }
        switch (keyCapacity) {
        case 0: {
            return Collections.EMPTY_MAP;
        }
        case 1: {
            return Collections.singletonMap(keys[0], values[0]);
        }
        default: {
            Map m = newMapWithCapacity(keyCapacity,false);
            for (int i = 0; i < keys.length; ++i) m.put(keys[i], values[i]);
            return Collections.unmodifiableMap(m);
        }
    }

    }

    public static Set setOfThree(Object a, Object b, Object c)
    {
        Set s = newSetWithCapacity(3,false);
        s.add(a);
        s.add(b);
        s.add(c);
        s = Collections.unmodifiableSet(s);
        return s;
    }

    /**
     * Each branch returns an unmodifiable set; ("x", "x") gives a set of size 1.
     */
    public static Set setOfAll(Object ... elements)
    {
        Set s = null;

        switch(elements.length)
        {
            case 0:
            {
                s = Collections.EMPTY_SET;
                break;
            }
            case 1:
            {
                s = Collections.singleton(elements[0]);
                break;
            }

            case 2:
            {
                s = newSetWithCapacity(2,false);
                s.add(elements[0]);
                s.add(elements[1]);
                s = Collections.unmodifiableSet(s);
                break;
            }
            case 3:
            {
                s = setOfThree(elements[0],elements[1],elements[2]);
                break;
            }

            case 4:
            {
                s = newSetWithCapacity(4,false);
                s.add(elements[0]);
                s.add(elements[1]);
                s.add(elements[2]);
                s.add(elements[3]);
                s = Collections.unmodifiableSet(s);
                break;
            }

            default:
            {
                s = newSetWithCapacity(elements.length,false);
                Collections.addAll(s,elements);
                s = Collections.unmodifiableSet(s);
            }
        }
        return s;
    }

    // Small maps use the compact implementation, larger ones a HashMap
    private static Map newMapWithCapacity(int newCapacity, boolean c)
    {
        Map result;
        // A request for 300 entries yields HashMap(300, 1f), which holds that many entries before
        // the table would grow.
        if (newCapacity <= 256)
        {
            result = new CompactMap(newCapacity);
        }
        else
        {
            result = new HashMap(newCapacity,1f);

        }
        return result;
    }

    private static Set newSetWithCapacity(int newCapacity, boolean c)
    {
        Set result;
        // With c true the limit is 128 and the load factor 0.75; with false, 256 and 1.
        int smallCapacity = c ? 128 : 256;
        if (newCapacity <= smallCapacity)
        {
            result = new CompactSet(newCapacity);
        }
        else
        {
            float loadFactor = c ? 0.75f : 1f;
            result = new HashSet(newCapacity,loadFactor);

        }
        return result;
    }

}
