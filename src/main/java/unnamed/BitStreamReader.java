/*
 * Reads bits from a byte array in one of three modes. Mode 1 reads most significant bit first with
 * a plain byte cursor. Mode 2 also reads most significant bit first, but steps over escape bytes
 * (a 3 after two zero bytes). Mode 0 reads least significant bit first and does not skip escapes
 * when reading. readBit, readBits, skipBits and advanceBit pick their arithmetic from mode and end
 * by calling checkInvariants, which tests the cursor against the limit through
 * Preconditions.checkState. bitsLeft, byteAlign, getBytePos, reset, seekToBit, skipBytes and the
 * byte-array reads use the mode 1 field roles whatever the mode.
 */
package unnamed;

public final class BitStreamReader {
  private static final int STATE_BYTE_ALIGNED = 1;
  private static final int STATE_RANGE = 0;
  private static final int STATE_SKIPPING_BITS = 2;

  public byte[] buffer;
  // The roles of these fields depend on the mode: in STATE_BYTE_ALIGNED, bytePos is the current
  // byte, bitOffset the bit within it and endPos the byte limit; in the other modes, bitOffset is
  // the current byte, endPos the bit within it and bytePos the byte limit.
  public int bitOffset;
  public int bytePos;
  public int endPos;
  public int mode;

  /**
   * endPos starts at 0, so nothing can be read until reset supplies a buffer and a limit.
   */
  public BitStreamReader() {
    mode = STATE_BYTE_ALIGNED;
    this.buffer = ArrayIndexUtils.EMPTY_BYTE_ARRAY;
  }

  /**
   * Mode 2 reader: offset is the first byte and limit the exclusive byte end. offset equal to
   * limit passes the check as an empty range, while a negative offset or one past the limit fails.
   */
  public BitStreamReader(byte[] buffer, int offset, int limit) {
    mode = STATE_SKIPPING_BITS;
    this.buffer = buffer;
    this.bitOffset = offset;
    this.bytePos = limit;
    this.endPos = 0;
    checkInvariants();
  }

  /**
   * Mode 1 reader over buffer[0, limit) from bit 0. Unlike the mode 2 constructor, it does not
   * check invariants.
   */
  public BitStreamReader(byte[] buffer, int limit) {
    mode = STATE_BYTE_ALIGNED;
    this.buffer = buffer;
    this.endPos = limit;
  }

  /**
   * The mode comes from offset. For 1, the whole array is the mode 1 range. For any other value,
   * bytePos becomes the mode 0/2 limit, so reading starts at byte 0 and may run to the array end.
   */
  public BitStreamReader(byte[] output, int offset, OverloadMarker unused) {
    this.mode = offset;
    if (offset != STATE_BYTE_ALIGNED){
      this.buffer = output;
      this.bytePos = buffer.length;
    } else{
      int len = output.length;
      this.mode = STATE_BYTE_ALIGNED;
      this.buffer = output;
      this.endPos = len;
    }
  }

  public final void checkInvariants() {

    switch (mode) {
      case STATE_BYTE_ALIGNED:
        // Example: with endPos 4, bytePos 4 and bitOffset 0 is allowed, meaning everything has
        // been read, but bytePos 4 and bitOffset 1 is not.
        boolean cond = bytePos >= 0 && (bytePos < endPos || (bytePos == endPos && bitOffset == 0));
        Preconditions.checkState(cond);
        break;
      case STATE_SKIPPING_BITS:
        // Fall through to the default behavior.
      case STATE_RANGE:
      default:
        cond = bitOffset >= 0 && (bitOffset < bytePos || (bitOffset == bytePos && endPos == 0));
        Preconditions.checkState(cond);
        break;
    }
  }

  /**
   * Example: endPos 10, bytePos 3 and bitOffset 5 give (10 - 3) * 8 - 5 = 51 bits.
   */
  public int bitsLeft() {
    return (endPos - bytePos) * 8 - bitOffset;
  }

  /**
   * Example: bytePos 2 with bitOffset 3 becomes bytePos 3 with bitOffset 0. An already aligned
   * cursor is left as is.
   */
  public void byteAlign() {
    if (bitOffset == 0) {
      return;
    }
    bitOffset = 0;
    bytePos++;
    checkInvariants();
  }

  /**
   * Answers, without moving, whether numBits can be skipped using the mode 2 roles, with escape
   * bytes counted.
   */
  public boolean canSkipBits(int numBits) {
    // Compute the expected end position, without accounting for escape bytes.
    int offset = bitOffset + numBits / 8;
    // Example: current byte 5, bit 6, numBits 11: offset 6 and remainingBits 9, which normalizes
    // to offset 7 and 1 bit. Each escape byte found among bytes 6 and 7 then pushes offset one
    // further.
    int remainingBits = endPos + numBits - 8 * (numBits / 8);
    if (remainingBits > 7) {
      offset++;
      remainingBits -= 8;
    }
    int byteOffset = bitOffset + 1;
    // Check each byte up to (but not including) the expected end position. Check whether it's an
    // escape byte (i.e. ...[0][0][3]...). If it is then we actually need to skip over 3 bytes. This
    // will change the end position, so will need to be considered when checking subsequent bytes.
    while (byteOffset <= offset && offset < bytePos) {
      if (isEscapeByte(byteOffset)) {
        // Ignore this byte by moving it to the end of the range.
        offset++;
        // Skip the two extra leading 0s in the 0s 0s 03 sequence.
        byteOffset += 2;
      }
      byteOffset++;
    }
    return offset < bytePos || (offset == bytePos && remainingBits == 0);
  }

  /**
   * Looks ahead by reading zero bits up to the first 1 or the limit. It restores bitOffset and
   * endPos, then asks canSkipBits whether a whole exp-Golomb code of 2 * count + 1 bits fits.
   * Example: bits 001 give count 2, so 5 bits must fit.
   */
  public boolean hasMoreData() {
    int currentBitOffset = bitOffset;
    int currentEndPos = endPos;
    int count = 0;
    while (bitOffset < bytePos && !readBit()) {
      count++;
    }
    boolean hasMoreData = bitOffset == bytePos;
    bitOffset = currentBitOffset;
    endPos = currentEndPos;
    return !hasMoreData && canSkipBits(count * 2 + 1);
  }

  /**
   * Valid only at bit 0 of a byte; checkState rejects a partial byte.
   */
  public int getBytePos() {
    Preconditions.checkState(bitOffset == 0);
    return bytePos;
  }

  /**
   * Absolute bit index. Example: mode 2 at byte 3, bit 5 gives 3 * 8 + 5 = 29.
   */
  public int getBitPos() {
    int currentBitPos = 0;
    switch (mode) {
      case STATE_RANGE:
      case STATE_SKIPPING_BITS:
        currentBitPos = bitOffset * 8;
        currentBitPos += endPos;
        break;
      case STATE_BYTE_ALIGNED:
      default:
        currentBitPos = bytePos * 8;
        currentBitPos += bitOffset;
        break;
    }
    return currentBitPos;
  }

  /**
   * Example: byte 0x40 at bit index 1 reads 1 in modes 1 and 2 (mask 128 >> 1), but 0 in mode 0
   * ((0x40 >> 1) & 1).
   */
  public boolean readBit() {
    boolean returnValue = false;
    switch (mode) {
      case STATE_RANGE:
        returnValue = ((buffer[bitOffset] & 0xFF) >> endPos & 1) == 1;
        skipBits(1);
        break;
      case STATE_BYTE_ALIGNED:
        returnValue = (buffer[bytePos] & (128 >> bitOffset)) != 0;
        advanceBit();
        break;
      case STATE_SKIPPING_BITS:
      default:
        returnValue = (buffer[bitOffset] & (128 >> endPos)) != 0;
        advanceBit();
    }
    return returnValue;
  }


  public int readBits(int numBits) {
    switch (mode) {
      case STATE_RANGE:
      {
        int value = 0;
        int byteOffset = bitOffset;
        // Mode 0 puts the first byte's bits lowest. Example: endPos 4, numBits 8, bytes 0xAB 0xCD.
        // The first byte gives 0xA, then 0xCD << 4 is added to make 0xCDA, and the 8-bit mask
        // leaves 0xDA.
        int booleanBitsRead = Math.min(numBits, 8 - endPos);
        value =
                ((buffer[byteOffset++] & 0xFF) >> endPos) & (0xFF >> (8 - booleanBitsRead));
        while (booleanBitsRead < numBits) {
          value |= (buffer[byteOffset++] & 0xFF) << booleanBitsRead;
          booleanBitsRead += 8;
        }
        value &= 0xFFFFFFFF >>> (32 - numBits);
        skipBits(numBits);
        return value;
      }
      case STATE_BYTE_ALIGNED:
        // Zero bits must return early: the mask below would shift by 32, which Java treats as 0,
        // so every bit would be kept.
        if (numBits == 0) {
          return 0;
        }
        // Example: bitOffset 6 and numBits 5. The last 2 bits of the current byte become the high
        // bits, the top 3 bits of the next byte the low bits, and bitOffset ends at 3.
        bitOffset += numBits;
        int value = 0;
        while (bitOffset > 8) {
          bitOffset -= 8;
          value |= (buffer[bytePos++] & 0xFF) << bitOffset;
        }
        value |= (buffer[bytePos] & 0xFF) >> (8 - bitOffset);
        value &= 0xFFFFFFFF >>> (32 - numBits);
        // Keeps bitOffset within 0 to 7 by moving to the next byte when a read ends exactly on a
        // byte edge.
        if (bitOffset == 8) {
          bitOffset = 0;
          bytePos++;
        }
        checkInvariants();
        return value;
      case STATE_SKIPPING_BITS:
      default:
        {
          endPos += numBits;
          value = 0;
          while (endPos > 8) {
            endPos -= 8;
            value |= (buffer[bitOffset] & 0xFF) << endPos;
            // Moving to the next byte steps past an escape byte, so its 3 never contributes bits.
            bitOffset += isEscapeByte(bitOffset + 1) ? 2 : 1;
          }
          value |= (buffer[bitOffset] & 0xFF) >> (8 - endPos);
          value &= 0xFFFFFFFF >>> (32 - numBits);
          if (endPos == 8) {
            endPos = 0;
            bitOffset += isEscapeByte(bitOffset + 1) ? 2 : 1;
          }
          checkInvariants();
          return value;
        }
    }

  }

  /**
   * length counts bits, not bytes. Example: length 12 fills output[offset] whole and writes 4 bits
   * into the high nibble of output[offset + 1], keeping that byte's low 4 bits.
   */
  public void readUnalignedBytes(byte[] output, int offset, int length) {
    int i = offset;
    int unalignedByteLength = length >> 3;
    int j = offset + unalignedByteLength;
    for (; i < j; i++) {
      // Each output byte joins the rest of the current byte with the top bitOffset bits of the
      // next. At bitOffset 0, the second part shifts by 8 and adds nothing.
      output[i] = (byte) (buffer[bytePos++] << bitOffset);
      output[i] |= (buffer[bytePos] & 0xFF) >> (8 - bitOffset);
    }
    int remainingBits = length & 0x7;
    if (remainingBits == 0) {
      return;
    }
    output[j] &= 0xFF >> remainingBits;
    // If the remainder crosses into the next byte, bitOffset briefly goes negative so that adding
    // remainingBits gives the bit position in that next byte.
    if (bitOffset + remainingBits > 8) {
      output[j] |= (buffer[bytePos++] & 0xFF) << bitOffset;
      bitOffset -= 8;
    }
    bitOffset += remainingBits;
    output[j] |= (buffer[bytePos] & 0xFF) >> (8 - bitOffset) << (8 - remainingBits);
    if (bitOffset == 8) {
      bitOffset = 0;
      bytePos++;
    }
    checkInvariants();
  }

  /**
   * Requires byte alignment, then copies length whole bytes and advances past them.
   */
  public void readAlignedBytes(byte[] output, int offset, int length) {
    Preconditions.checkState(bitOffset == 0);
    System.arraycopy(buffer, bytePos, output, offset, length);
    bytePos += length;
    checkInvariants();
  }

  /**
   * Example: bits 00110 give 2 leading zeros, so codeNum is 3; the next 2 bits "10" add 2, for a
   * result of 5.
   */
  public int readUnsignedExpGolomb() {
    int leadingZeros = 0;
    while (!readBit()) {
      leadingZeros++;
    }
    int codeNum = (1 << leadingZeros) - 1;
    return codeNum + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
  }

  /**
   * Maps unsigned values 0, 1, 2, 3, 4 to 0, 1, -1, 2, -2.
   */
  public int readSignedExpGolomb() {
    int value = readUnsignedExpGolomb();
    int multiplier = ((value % 2) == 0 ? -1 : 1);
    return multiplier * ((value + 1) / 2);
  }

  /**
   * Sets the mode 1 fields and leaves mode unchanged.
   */
  public void reset(byte[] buffer, int limit) {
    this.buffer = buffer;
    bytePos = 0;
    bitOffset = 0;
    this.endPos = limit;
  }

  /**
   * Example: bit 21 becomes byte 2, bit 5, using the mode 1 roles.
   */
  public void seekToBit(int bitPosition) {
    bytePos = bitPosition / 8;
    bitOffset = bitPosition - (bytePos * 8);
    checkInvariants();
  }

  public boolean isEscapeByte(int offset) {
    // offset must be at least 2 so both preceding bytes exist, and below the mode 2 limit held in
    // bytePos.
    return (offset >= 2 && offset < bytePos)
            && buffer[offset] == 3
            && buffer[offset - 2] == 0
            && buffer[offset - 1] == 0;
  }

  public void advanceBit() {
    switch (mode) {
      case STATE_BYTE_ALIGNED:
        bitOffset++;
        if (bitOffset == 8) {
          bitOffset = 0;
          bytePos++;
        }
        checkInvariants();
        break;
      case STATE_RANGE:
        // Fall through to the default behavior.
      case STATE_SKIPPING_BITS:
      // Modes 0 and 2 share this step, including the escape-byte skip.
      default:
        endPos++;
        if (endPos == 8) {
          endPos = 0;
          bitOffset += isEscapeByte(bitOffset + 1) ? 2 : 1;
        }
        checkInvariants();
    }
  }

  /** Advances the position by {@code numBits} bits. */
  public void skipBits(int numBits) {
    int previousOffset;
    int offset;
    int remainingBits;
    int skipBits;
    switch (mode) {
      case STATE_BYTE_ALIGNED:
        // Example: bytePos 2, bitOffset 6, 11 bits. One whole byte gives bytePos 3; 3 more bits
        // make bitOffset 9, which normalizes to bytePos 4, bitOffset 1.
        skipBits = numBits / 8;
        bytePos += skipBits;
        remainingBits = numBits - (8 * skipBits);
        bitOffset += remainingBits;

        if (bitOffset > 7) {
          bytePos++;
          bitOffset -= 8;
        }
        checkInvariants();
        break;
      // Mode 0 moves the same way on its own field roles, but never steps over escape bytes.
      case STATE_RANGE:
        skipBits = numBits / 8;
        bitOffset += skipBits;
        remainingBits = numBits - (8 * skipBits) + endPos;
        endPos = remainingBits;
        if (endPos > 7) {
          bitOffset++;
          endPos -= 8;
        }
        checkInvariants();
        break;
      case STATE_SKIPPING_BITS:
      default:
        previousOffset = bitOffset;
        skipBits = numBits / 8;
        bitOffset += skipBits;
        remainingBits = numBits - (8 * skipBits) + endPos;
        endPos = remainingBits;
        if (endPos > 7) {
          bitOffset++;
          endPos -= 8;
        }
        // Each escape byte passed over pushes the new byte position one further.
        offset = previousOffset;
        // The scan covers the bytes from just after the old position up to the new one, and it
        // extends as bitOffset grows.
        while (++offset <= bitOffset) {
          if (isEscapeByte(offset)) {
            bitOffset++;
            offset += 2;
          }
        }
        checkInvariants();
    }
  }

  public void skipBytes(int numBytes) {
    // Requires byte alignment and moves in the mode 1 roles.
    Preconditions.checkState(bitOffset == 0);
    bytePos += numBytes;
    checkInvariants();
  }
}
