/*
 * Iterator over an ArrayWrapper that returns entries, keys or values depending on kind (0, 1, any
 * other). Each next checks for comodification, bounds-checks index against length, advances index,
 * records lastIndex and calls initNext.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayListIterator extends BufferCursor implements Iterator, IndexedCollection {
    
    public final byte kind;
    
    public ArrayListIterator(ArrayWrapper map, byte kind) {
	super(0);
	this.kind = kind;
	this.map = map;
	lastIndex = -1;
	// The map's modCount at creation is kept for checkForComodification; lastIndex -1 means
	// nothing has been returned yet.
	expectedModCount = map.modCount;
	initNext();
    }
    
    @Override
    public Object next() {
	switch (kind) {
	    case 0: {
		checkForComodification();
		int current = index;
		ArrayWrapper wrapper = (ArrayWrapper) map;
		if (current >= wrapper.length) throw new NoSuchElementException();
		index = current + 1;
		lastIndex = current;
		// The entry holds the wrapper and the position rather than a copied key and value.
		ArrayMapEntry mapentry0 = new ArrayMapEntry(wrapper, current);
		initNext();
		return mapentry0;
	    }
	    case 1: {
		checkForComodification();
		int current = index;
		ArrayWrapper wrapper = (ArrayWrapper) map;
		if (current >= wrapper.length) throw new NoSuchElementException();
		index = current + 1;
		lastIndex = current;
		Object object0 = wrapper.keys[current];
		initNext();
		return object0;
	    }
	    default: {
		checkForComodification();
		int current = index;
		ArrayWrapper wrapper = (ArrayWrapper) map;
		if (current >= wrapper.length) throw new NoSuchElementException();
		index = current + 1;
		lastIndex = current;
		Object[] arrayobject = wrapper.values;
		arrayobject.getClass();
		Object object = arrayobject[lastIndex];
		initNext();
		return object;
	    }
	}
    }
}
