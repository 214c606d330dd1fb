/*
 * Holds the state of an element reader that turns up to eight big-endian bytes into a long, with a
 * stack of pending element records.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

// 大端字节序读取器
public final class BigEndianReader implements EbmlParser {

    public final byte[] scratchBuffer;

    public final ChunkBuffer buffer;

    // 元素信息栈
    public final ArrayDeque<ElementInfo> pendingElements;

    // 当前状态
    public int currentIdLength;
    public long currentValue;
    public int currentSize;

    public EbmlListener listener;

    public BigEndianReader() {
        this.scratchBuffer = new byte[8];
        this.buffer = new ChunkBuffer();
        this.pendingElements = new ArrayDeque<>();
    }


    // 从输入流中读取指定长度的字节并转换为长整型值
    public final long readBytesAsLong(ExtractorInput input, int length) throws IOException {
        input.readFully(scratchBuffer, 0, length); // 将输入流中的数据读取到缓冲区中
        long value = 0;
        // Each byte shifts the total left by eight bits, so bytes 0x01 0x02 give (1 << 8) | 2 =
        // 258. Length must be at most 8, the scratch buffer size, and with 8 bytes a set top bit
        // makes the result negative.
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (scratchBuffer[i] & 0xFF); // 将读取的字节转换为长整型值
        }
        return value; // 返回转换后的长整型值
    }

    // 元素信息类，存储元素的类型和数据大小
    public static final class ElementInfo {
        public final int typeId; // 元素类型 ID
        public final long dataSize; // 数据大小

        public ElementInfo(int typeId, long dataSize) {
            this.typeId = typeId;
            this.dataSize = dataSize;
        }
    }
}
