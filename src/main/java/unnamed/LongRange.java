/*
 * Inclusive range of longs from first to last, iterated by LongRangeIterator. A range whose first
 * is greater than its last is empty; all empty ranges are equal to each other and hash to -1.
 */
package unnamed;

import java.util.Iterator;

public final class LongRange implements Iterable, IndexedCollection {
	public final long first;
    public final long last;
	
	public LongRange(long first, long last) {
		this.first = first;
		if (first < last) {
			// Any long modulo 1 is 0, so x is always 0 and last is stored as given.
			long remainder = last % 1L;
			if (remainder < 0L) {
				remainder += 1L;
			}
			long remainder2 = first % 1L;
			if (remainder2 < 0L) {
				remainder2 += 1L;
			}
			long x = (remainder - remainder2) % 1L;
			if (x < 0L) {
				x += 1L;
			}
			last -= x;
		}
		this.last = last;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof LongRange) {
			if (first > last) {
				LongRange longRange = (LongRange)obj;
				if (longRange.first > longRange.last) {
					return true;
				}
			}
			LongRange longRange2 = (LongRange)obj;
			return first == longRange2.first && last == longRange2.last;
		}
		return false;
	}

	@Override
	public int hashCode() {
		if (first > last) {
			return -1;
		}
		long temp = first;
		// Each bound folds its high 32 bits into its low 32 bits; e.g. the range 1..3 gives 31 * 1
		// + 3 = 34.
		int hash = (int)(31L * ((long)((temp >>> 32) ^ temp) & 0xFFFFFFFFL));
		long temp2 = last;
		return (int)(((long)((temp2 >>> 32) ^ temp2) & 0xFFFFFFFFL) + hash);
	}

	@Override
	public Iterator iterator() {
		return new LongRangeIterator(first, last);
	}

	@Override
	public String toString() {
		return first + ".." + last;
	}
}
