/*
 * Allocation hands out addresses that only grow, each the start of its own byte array in a static
 * sorted map. Every other method finds the block holding an address with floorEntry and uses the
 * offset from that block's key as the array index. The map and the counter are shared by every
 * chunk, so all methods synchronize on the class.
 */
package com.evromex.jsp.shadow;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.TreeMap;

/**
 * Host side of Fresco's native memory: the six native methods of NativeMemoryChunk over Java byte arrays, so that
 * images served by the stand-in load and decode under Robolectric.
 */
@Implements(NativeMemoryChunk.class)
public class ShadowNativeMemoryChunk {

    /**
     * Keyed by start address, so an address 16 past a block's start resolves to that block at
     * index 16.
     */
    private static final TreeMap<Long, byte[]> blocks = new TreeMap<>();
    private static long next = 0x1000;

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        long address = next;
        // The 16-byte gap keeps blocks apart, so an address one past the end of a block never
        // resolves to the start of the next; freed ranges are never handed out again.
        next += size + 16;
        blocks.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        blocks.remove(address);
    }

    @Implementation
    protected static synchronized void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        // The address must lie inside a live block; an address below every key gets a null entry.
        Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
        System.arraycopy(block.getValue(), (int) (address - block.getKey()), array, offset, count);
    }

    @Implementation
    protected static synchronized void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
        System.arraycopy(array, offset, block.getValue(), (int) (address - block.getKey()), count);
    }

    @Implementation
    protected static synchronized void nativeMemcpy(long destination, long source, int count) {
        Map.Entry<Long, byte[]> from = blocks.floorEntry(source);
        Map.Entry<Long, byte[]> to = blocks.floorEntry(destination);
        // Source and destination may sit in different blocks; within one array, System.arraycopy
        // copies overlapping ranges as if through a temporary copy.
        System.arraycopy(from.getValue(), (int) (source - from.getKey()), to.getValue(),
                (int) (destination - to.getKey()), count);
    }

    @Implementation
    protected static synchronized byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> block = blocks.floorEntry(address);
        return block.getValue()[(int) (address - block.getKey())];
    }
}
