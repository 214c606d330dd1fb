/*
 * Byte queue for media sample data, held in a singly linked chain of fixed-size allocation nodes,
 * each covering [startPosition, endPosition) of one absolute byte stream. Writers call
 * prepareAllocation to make sure the write node has a block and to learn how many bytes fit, then
 * call advanceWritePosition after writing. Readers walk the chain from a node with readToArray or
 * readToBuffer, and discardTo returns fully consumed blocks to the allocator's free stack.
 * readEncryptionData parses the per-sample crypto header and copies the sample's main and
 * supplemental bytes into a decoder buffer, advancing the extras holder's offset and shrinking its
 * size. The allocator is cast to DefaultAllocator, and its free stack is only changed under its
 * monitor.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public class SampleDataQueue {

    /**
     * Scratch buffer for small header reads; readEncryptionData resets it to each needed size.
     */
    public final ParsableByteArray scratch;
    public final Allocator allocator;
    /**
     * Taken from the allocator, so every node spans exactly one block's worth of bytes.
     */
    public final int allocationLength;
    /**
     * firstAllocationNode is the oldest node kept, readAllocationNode is where reading resumes,
     * and writeAllocationNode receives writes. All three start at the same node at position 0.
     */
    public AllocationNode firstAllocationNode;
    public AllocationNode readAllocationNode;
    public AllocationNode writeAllocationNode;
    /**
     * Absolute count of bytes written; the next write lands at this position.
     */
    public long totalBytesWritten;

    public SampleDataQueue(Allocator allocator) {
        this.allocator = allocator;
        this.allocationLength = ((DefaultAllocator)allocator).allocationSize;
        this.scratch = new ParsableByteArray(32);
        AllocationNode initialNode = new AllocationNode(0L, this.allocationLength);
        this.firstAllocationNode = initialNode;
        this.readAllocationNode = initialNode;
        this.writeAllocationNode = initialNode;
    }

    public void discardTo(long absolutePosition) {
        // A position of -1 leaves the queue untouched.
        if (absolutePosition != -1) {
            // Frees every node that ends at or before the position. Example with 65536-byte nodes:
            // discardTo(140000) frees [0,65536) and [65536,131072) and keeps [131072,196608).
            while (absolutePosition >= this.firstAllocationNode.endPosition) {
                Allocator mAllocator = allocator;
                AllocationBlock block = this.firstAllocationNode.allocation;
                DefaultAllocator defaultAllocator = (DefaultAllocator)mAllocator;
                // The block is pushed on the free stack and waiters are woken, all under the
                // allocator's lock because that stack and its counters are shared state.
                synchronized(defaultAllocator) {
                    defaultAllocator.availableAllocations[defaultAllocator.availableCount++] = block;
                    defaultAllocator.allocatedCount -= 1;
                    defaultAllocator.notifyAll();
                }

                // Dropping the block and the next link detaches the freed node from the chain.
                this.firstAllocationNode.allocation = null;
                AllocationNode temp = firstAllocationNode.next;
                firstAllocationNode.next = null;
                firstAllocationNode = temp;
            }

            // A reader still pointing at a freed node is moved to the new first node.
            if(this.readAllocationNode.startPosition < this.firstAllocationNode.startPosition) {
                this.readAllocationNode = this.firstAllocationNode;
            }
        }
    }

    public final void advanceWritePosition(int bytesWritten) {
        this.totalBytesWritten += (long) bytesWritten;
        // When the write node is exactly full, writing steps to the next node that
        // prepareAllocation linked in. Callers must not write more than prepareAllocation
        // returned, or this equality is never met.
        if (this.totalBytesWritten == this.writeAllocationNode.endPosition) {
            this.writeAllocationNode = this.writeAllocationNode.next;
        }
    }

    /**
     * Reads the encryption header (if any) into the buffer's crypto info, then the sample data
     * and, where present, the supplemental data.
     */
    public static AllocationNode readEncryptionData(AllocationNode node, DecoderBuffer buffer, SampleQueue.SampleExtrasHolder extrasHolder, ParsableByteArray scratch) {

        AllocationNode accumulator = node;

        // The header begins at the sample offset with one signal byte: its low 7 bits give the IV
        // size and its top bit flags subsample encryption.
        if(buffer.isEncrypted()) {
            long absoluteOffset = extrasHolder.offset;
            scratch.reset(1);
            AllocationNode current = readToArray(accumulator, absoluteOffset, scratch.data, 1);
            long ivOffset = absoluteOffset + 1L;
            byte signalByte = scratch.data[0];
            int bytesOfIV = signalByte & 0x7f;
            boolean subsampleEncryption;
            if ((signalByte & 128) != 0) {
                subsampleEncryption = true;
            } else {
                subsampleEncryption = false;
            }
            SampleCryptoInfo cryptoInfo = buffer.cryptoInfo;
            byte[] mIV = cryptoInfo.iv;
            // The IV array is reused and zeroed, or created at 16 bytes, so a shorter IV such as 8
            // bytes ends up zero-padded.
            if(mIV == null) {
                cryptoInfo.iv = new byte[16];
            } else {
                Arrays.fill(mIV,(byte)0);
            }

            current = readToArray(current, ivOffset, cryptoInfo.iv, bytesOfIV);
            long absoluteOffset2 = ivOffset + (long)bytesOfIV;
            int subsampleCount;
            // With subsamples, a 2-byte unsigned count follows the IV; otherwise the whole sample
            // counts as one subsample.
            if (subsampleEncryption) {
                scratch.reset(2);
                current = readToArray(current, absoluteOffset2, scratch.data, 2);
                absoluteOffset2 += 2L;
                subsampleCount = scratch.readUnsignedShort();
            } else {
                subsampleCount = 1;
            }

            // Existing arrays are reused when they are large enough, so they may be longer than
            // subsampleCount, and numSubSamples tells readers how many entries are valid.
            int[] tempIntLength = cryptoInfo.numBytesOfClearData;
            if (tempIntLength == null || tempIntLength.length < subsampleCount) {
                tempIntLength = new int[subsampleCount];
            }

            int[] intLength = tempIntLength;
            tempIntLength = cryptoInfo.numBytesOfEncryptedData;
            if (tempIntLength == null || tempIntLength.length < subsampleCount) {
                tempIntLength = new int[subsampleCount];
            }

            int[] tempIntLength2 = tempIntLength;

            // Each subsample entry is 6 bytes, a 2-byte clear length and a 4-byte encrypted
            // length, so 3 subsamples read 18 bytes.
            if (subsampleEncryption) {
                bytesOfIV = 6 * subsampleCount;
                scratch.reset(bytesOfIV);
                current = readToArray(current, absoluteOffset2, scratch.data, bytesOfIV);
                absoluteOffset2 += (long)bytesOfIV;
                scratch.setPosition(0);

                for(bytesOfIV = 0; bytesOfIV < subsampleCount; ++bytesOfIV) {
                    intLength[bytesOfIV] = scratch.readUnsignedShort();
                    tempIntLength2[bytesOfIV] = scratch.readUnsignedIntToInt();
                }
            } else {
                // Without subsamples everything after the header is encrypted. Example: size 1000
                // with a 1-byte signal and an 8-byte IV leaves 991.
                intLength[0] = 0;
                tempIntLength2[0] = extrasHolder.size - (int)(absoluteOffset2 - extrasHolder.offset);
            }

            TrackOutput.CryptoData cryptoData = extrasHolder.cryptoData;
            int sdkInt = ArrayIndexUtils.sdkInt;
            byte[] key = cryptoData.encryptionKey;
            byte[] iv = cryptoInfo.iv;
            int mode = cryptoData.cryptoMode;
            int encryptedBlocks = cryptoData.encryptedBlocks;
            int clearBlocks = cryptoData.clearBlocks;
            cryptoInfo.numSubSamples = subsampleCount;
            cryptoInfo.numBytesOfClearData = intLength;
            cryptoInfo.numBytesOfEncryptedData = tempIntLength2;
            cryptoInfo.key = key;
            cryptoInfo.iv = iv;
            cryptoInfo.mode = mode;
            cryptoInfo.encryptedBlocks = encryptedBlocks;
            cryptoInfo.clearBlocks = clearBlocks;
            // The same values are mirrored into the platform MediaCodec.CryptoInfo.
            MediaCodec.CryptoInfo frameworkCryptoInfo = cryptoInfo.frameworkCryptoInfo;
            frameworkCryptoInfo.numSubSamples = subsampleCount;
            frameworkCryptoInfo.numBytesOfClearData = intLength;
            frameworkCryptoInfo.numBytesOfEncryptedData = tempIntLength2;
            frameworkCryptoInfo.key = key;
            frameworkCryptoInfo.iv = iv;
            frameworkCryptoInfo.mode = mode;

            // The encryption pattern is only set on API 24 and later, where CryptoInfo.setPattern
            // exists.
            if (ArrayIndexUtils.sdkInt >= 24) {
                SampleCryptoInfo.PatternHolder frameworkCryptoInfoV24 = cryptoInfo.patternHolder;
                Objects.requireNonNull(frameworkCryptoInfoV24);
                frameworkCryptoInfoV24.pattern.set(encryptedBlocks, clearBlocks);
                frameworkCryptoInfoV24.frameworkCryptoInfo.setPattern(frameworkCryptoInfoV24.pattern);
            }

            // The header is consumed from the extras: offset moves past it and size shrinks by it,
            // so the data reads below start after it.
            long writtenBytes = (long)((int)(absoluteOffset2 - extrasHolder.offset));
            extrasHolder.offset += writtenBytes;
            extrasHolder.size -= (int)writtenBytes;
            accumulator = current;
        }

        // Supplemental layout: a 4-byte length, that many bytes of main data, then the rest as
        // supplemental data.
        if(buffer.hasSupplementalData()) {
            scratch.reset(4);
            AllocationNode afterLength = readToArray(accumulator, extrasHolder.offset, scratch.data, 4);
            int subSampleDataLength = scratch.readUnsignedIntToInt();
            extrasHolder.offset += 4;
            extrasHolder.size -= 4;
            buffer.ensureSpaceForWrite(subSampleDataLength);
            accumulator = readToBuffer(afterLength, extrasHolder.offset, buffer.data, subSampleDataLength);
            extrasHolder.offset += subSampleDataLength;
            extrasHolder.size -= subSampleDataLength;
            ByteBuffer supplementalData = buffer.supplementalData;
            // The existing supplemental buffer is cleared and reused when it can hold the
            // remainder; otherwise a new one of exactly that size is allocated.
            if (supplementalData != null && supplementalData.capacity() >= extrasHolder.size) {
                ((Buffer) buffer.supplementalData).clear();
            } else {
                buffer.supplementalData = ByteBuffer.allocate(extrasHolder.size);
            }
            accumulator = readToBuffer(accumulator, extrasHolder.offset, buffer.supplementalData, extrasHolder.size);
        } else {
            // Without supplemental data, everything left is main sample data.
            buffer.ensureSpaceForWrite(extrasHolder.size);
            accumulator = readToBuffer(accumulator, extrasHolder.offset, buffer.data, extrasHolder.size);
        }

        // Returns the node where reading stopped, so the caller can resume from it.
        return accumulator;
    }

    public final int prepareAllocation(int length) {
        AllocationNode mWriteAllocationNode = writeAllocationNode;
        AllocationBlock block;
        AllocationNode newAllocationNode;
        // Only a write node without a block gets one; a node that already has one is filled until
        // full.
        if(mWriteAllocationNode.allocation == null) {
            Allocator mAllocator = allocator;
            DefaultAllocator defaultAllocator = (DefaultAllocator)mAllocator;
            synchronized(defaultAllocator) {
                // allocatedCount is raised first. Reuse pops the top of the free stack and nulls
                // its slot.
                ++defaultAllocator.allocatedCount;
                int freeIndexSize = defaultAllocator.availableCount;
                int allocatorBufferSize = defaultAllocator.allocationSize;
                if (freeIndexSize > 0) {
                    int index = --defaultAllocator.availableCount;
                    AllocationBlock reused = defaultAllocator.availableAllocations[index];
                    Objects.requireNonNull(reused);
                    defaultAllocator.availableAllocations[defaultAllocator.availableCount] = null;
                    block = reused;
                } else {
                    // With no free block a new one is made, and the free array doubles once
                    // allocatedCount exceeds its length, so every outstanding block has room there
                    // when discardTo returns it.
                    block = new AllocationBlock(new byte[allocatorBufferSize], 0);
                    freeIndexSize = defaultAllocator.allocatedCount;
                    AllocationBlock[] allocations = defaultAllocator.availableAllocations;
                    if (freeIndexSize > allocations.length) {
                        defaultAllocator.availableAllocations = Arrays.copyOf(allocations, allocations.length * 2);
                    }
                }
            }

            // The next node is linked now, starting where this one ends, so advanceWritePosition
            // can step onto it.
            newAllocationNode = new AllocationNode(this.writeAllocationNode.endPosition, this.allocationLength);
            mWriteAllocationNode.allocation = block;
            mWriteAllocationNode.next = newAllocationNode;
        }

        // Returns how many of the requested bytes fit in the current node. Example: node end
        // 65536, 65000 written and length 1000 give 536.
        return Math.min(length, (int)(this.writeAllocationNode.endPosition - this.totalBytesWritten));
    }

    public static AllocationNode readToBuffer(AllocationNode allocationNode, long absolutePosition, ByteBuffer target, int length) {
        AllocationNode localAllocationNode = allocationNode;
        // Skips nodes that end at or before the start; the chain must cover the whole range being
        // read.
        while(absolutePosition >= localAllocationNode.endPosition) {
            localAllocationNode = localAllocationNode.next;
        }

        // Copies node by node, crossing a boundary when needed. Example: node [0,65536), position
        // 65000 and length 1000 copy 536 bytes, then 464 bytes from the next node.
        while(length > 0) {
            int localPosition = (int)(localAllocationNode.endPosition - absolutePosition);
            int readLength = Math.min(length, localPosition);
            target.put(localAllocationNode.allocation.data, localAllocationNode.translateOffset(absolutePosition), readLength);
            length -= readLength;
            absolutePosition += (long)readLength;
            // Stepping on an exact end means the returned node holds the next unread byte.
            if(absolutePosition == localAllocationNode.endPosition) {
                localAllocationNode = localAllocationNode.next;
            }
        }

        return localAllocationNode;
    }

    public static AllocationNode readToArray(AllocationNode allocationNode, long absolutePosition, byte[] target, int length) {
        AllocationNode localAllocationNode = allocationNode;
        while(absolutePosition >= localAllocationNode.endPosition) {
            localAllocationNode = localAllocationNode.next;
        }

        int remainLength = length;
        while(remainLength > 0) {
            int localPosition = (int)(localAllocationNode.endPosition - absolutePosition);
            int readLength = Math.min(remainLength, localPosition);
            // The destination offset length - remainLength is the count already copied.
            System.arraycopy(localAllocationNode.allocation.data, localAllocationNode.translateOffset(absolutePosition), target,
                    length - remainLength, readLength);
            remainLength -= readLength;
            absolutePosition += (long)readLength;
            if(absolutePosition == localAllocationNode.endPosition) {
                localAllocationNode = localAllocationNode.next;
            }
        }

        return localAllocationNode;
    }

    /**
     * One fixed-size slice of the byte stream; allocation stays null until prepareAllocation gives
     * it a block.
     */
    public static final class AllocationNode {
        public long startPosition;
        public long endPosition;
        public AllocationBlock allocation;
        public AllocationNode next;

        public AllocationNode(long startPosition, int allocationLength) {
            this.initialize(startPosition, allocationLength);
        }

        public void initialize(long startPosition, int allocationLength) {
            // Reinitialising a node that still holds a block is rejected.
            Checks.checkState(this.allocation == null);
            this.startPosition = startPosition;
            this.endPosition = startPosition + (long)allocationLength;
        }

        public int translateOffset(long absolutePosition) {
            // Maps an absolute position to an index in the block's data. Example: position 65600
            // in a node starting at 65536 with block offset 0 gives 64.
            return (int)(absolutePosition - this.startPosition) + this.allocation.offset;
        }
    }
}
