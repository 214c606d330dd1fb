/*
 * Reads one byte from the stream, returning -1 at end of stream.
 */
package com.netease.boo.repository

import java.io.InputStream

internal suspend fun firstByteCoroutine1(input: InputStream): Int = input.read()
